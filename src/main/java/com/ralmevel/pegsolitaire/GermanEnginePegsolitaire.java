/*
 * Runs peg solitaire on a fixed German cross board. The constructor clears the static Cell shape
 * flags, fills the grid with empty cells, places pegs in three-wide bands at indices 3..5 and
 * leaves (4,4) as the start hole. isPosibleMove records a peg's landing holes in the shared moves
 * list. ValidMove, isValidMove and updateValidMove then read that list, and game ends play once no
 * peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class GermanEnginePegsolitaire extends Engine {

    /**
     * Offsets {dx, dy} for the four orthogonal jump directions only.
     */
    private final byte[][] direction = new byte[][]{{0, 1},
                                                     {1, 0},
                                                     {0, -1},
                                                     {-1, 0}};
    /**
     * Indexed grid[x][y]; volatile covers only the array reference.
     */
    private volatile Cell[][] grid = new Cell[Cell.count][Cell.count];
    /**
     * Replaced by each isPosibleMove call that passes its first two checks, and unassigned until
     * then.
     */
    private ArrayList<Cell> moves;
    
    /**
     *
     * Build the grid
     */
    public GermanEnginePegsolitaire() {
        
        // These flags are static and so shared by every Cell; they are all false from here on
        // until something sets them again.
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri2 = false;
        Cell.rhombus = false;
        Cell.tri = false;
        Cell.trapeze = false;
        Cell.hex = false;
        
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                grid[x][y] = new Cell(x, y, 0);
            }
        }

        //grid
        int x = 3;
        // Second index 3..5 across every first index, then first index 3..5 across every second
        // index, forming the cross.
        for (x = 3; x < 6; x++) {
            for (int y = 0; y < Cell.count; y++) {
                grid[y][x].set_Player(2);
            }
        }
        for (int y = 0; y < Cell.count; y++) {
            for (x = 3; x < 6; x++) {
                grid[x][y].set_Player(2);
            }
        }
        grid[4][4].set_Player(0);
    }

    /**
     * Check this coordinate located in grid
     *
     * @param x
     * @param y
     * @return true is located in grid otherwise false
     */
    public boolean isGrid(int x, int y) {
        // Cuts a 3 by 3 block from each corner: (1,1) is off the board and (4,1) is on it. The
        // bounds check after the blocks overrides them for coordinates outside the square.
        boolean onboard = true;
        if (((x >= 0) & (y >= 0)) & ((x <= 2) & (y <= 2))) {
            onboard = false;
        } else if (((x >= 6) & (y >= 0)) & ((x <= 8) & (y <= 2))) {
            onboard = false;
        } else if (((x >= 0) & (y >= 6)) & ((x <= 2) & (y <= 8))) {
            onboard = false;
        } else if (((x >= 6) & (y >= 6)) & ((x <= 8) & (y <= 8))) {
            onboard = false;
        }
        if ((x < 0) || (x >= Cell.count) || (y < 0) || (y >= Cell.count)) {
            onboard = false;
        } else {
            return onboard;
        }

        return onboard;

    }

    /**
     * Get the number of pegs left on the board
     *
     * @return Score object
     */
    @Override
    public Score getScore() {
        // Counts value 2 only, so the score is the number of pegs left.
        int score = 0;
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                if (grid[x][y].get_Player() == 2) {
                    score++;
                }
            }
        }
        return new Score(score);
    }

    /**
     * Get posible moves of player
     *
     * @param player
     * @return Array of cells
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        // Each isPosibleMove call replaces moves, so afterwards moves holds the landing holes of
        // the last cell scanned that holds player.
        ArrayList<Cell> tmp = new ArrayList<Cell>();
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                Cell cell = grid[x][y];
                if (cell.get_Player() == player) {
                    if (isPosibleMove(player, x, y)) {
                        tmp.add(cell);
                    }
                }
            }
        }
        return tmp;
    }

    @Override
    public void ValidMove() {
        // Highlights each landing hole with 3 so that isValid accepts it.
        if (!(moves.isEmpty())) {
            for (int x = 0; x < moves.size(); x++) {
                moves.get(x).set_Player(3);
            }
        }
    }

    @Override
    public boolean isValidMove(Cell cell) {
        // Compares with Cell.equal and returns on the first match.
        boolean found = false;
        if (!(moves.isEmpty())) {
            for (int x = 0; x < moves.size(); x++) {
                if ((moves.get(x)).equal(cell)) {
                    found = true;
                    return found;
                }
            }
        }
        return found;
    }

    @Override
    public void updateValidMove() {
        // Holes still at 3 go back to 0; holes with any other value are untouched.
        if (!(moves.isEmpty())) {
            for (int x = 0; x < moves.size(); x++) {
                if ((moves.get(x)).get_Player() == 3) {
                    moves.get(x).set_Player(0);
                }
            }
        }
    }

    /**
     * Returns the cell if it is a highlighted target or a peg that can move
     *
     * @param player
     * @param x
     * @param y
     * @return Cell object, or null
     */
    public Cell isValid(int player, int x, int y) {
        // Checking a peg replaces moves, but a highlighted target does not, so the selected peg's
        // targets survive for isValidMove.
        Cell cell;
        if (isGrid(x, y)) {
            cell = get_GridCell(x, y);
            if (cell.get_Player() == 3) {
                return cell;
            } else if (isPosibleMove(2, x, y)) {
                return cell;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Verify posible move of the grid
     *
     * @param player
     * @param x
     * @param y
     * @return <code>true</code> if the peg can jump else
     * <code>false</code>.
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y) {
        // Example on the starting board: pegs at (4,2) and (4,3) with (4,4) empty, so direction
        // {0,1} adds (4,4) with enemy (4,3).
        int ix = x;
        int iy = y;
        if (!(isGrid(ix, iy))) {
            return false;
        }
        if (grid[ix][iy].get_Player() != player) {
            return false;
        }
        moves = new ArrayList<Cell>();

        for (int i = 0; i < 4; i++) {
            byte[] data = direction[i];
            int dx = data[0];
            int dy = data[1];
            ix = x + dx;
            iy = y + dy;

            if (isGrid(ix, iy)) {
                if (grid[ix][iy].get_Player() == player) {
                    Cell enemy = grid[ix][iy];
                    ix = ix + dx;
                    iy = iy + dy;
                    if (isGrid(ix, iy)) {
                        // A hole that is still highlighted (3) counts as empty.
                        if ((grid[ix][iy].get_Player() == 0) || (grid[ix][iy].get_Player() == 3)) {
                            grid[ix][iy].enemy = enemy;
                            moves.add(grid[ix][iy]);
                        }
                    }
                }
            }
        }
        return !(moves.isEmpty());
    }

    @Override
    public Cell get_GridCell(int x, int y) {
        // Returns null off the board.
        if (isGrid(x, y)) {
            return grid[x][y];
        } else {
            return null;
        }
    }

    /**
     * Update the state of the cell
     */
    @Override
    public void set() {
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                grid[x][y].set();
            }
        }
    }

    /**
     * Mark the pegs that have a posible move
     */
    @Override
    public void asingmentmove() {
        // Only sets flags, so asingmentnormal must run first to drop stale ones; it also
        // overwrites moves.
        ArrayList<Cell> tmp = getPosibleMoves(2);
        for (int x = 0; x < tmp.size(); x++) {
            tmp.get(x).posible = true;
        }

    }

    public void asingmentnormal() {
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                grid[x][y].posible = false;
            }
        }
    }

    /**
     * Run the game
     */
    @Override
    public void game() {
        // Skipped after gameover. Otherwise it sets gameover when no peg can jump, then flags
        // movable pegs.
        if (!(gameover)) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();
        }
        
    }

    /**
     * Draw all cell on the screen
     */
    @Override
    public void draw(Canvas canvas) {
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                // Skips cells holding 0, so empty holes are not drawn here.
                if (grid[x][y].get_Player() != 0) {
                    grid[x][y].draw(canvas);
                }
            }
        }
    }
}
