/*
 * Holds the peg-solitaire board for the layout named by the static kind and answers the rule
 * queries the game loop makes. The constructor fills a Cell.count-square grid with empty cells
 * (value 0), then places pegs (value 2) in the shape for kind and leaves one hole; isGrid masks
 * off corners for the same kind. isPosibleMove finds orthogonal jumps over a neighbouring peg into
 * a hole and stores the landing cells in the shared moves list. ValidMove, isValidMove and
 * updateValidMove then read that list, so a jump check must run before them. game ends play when
 * no peg can jump and flags the pegs that can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class GameEnginePegsolitairegame extends Engine {

    /**
     * Compared against "English", "French", "German", "Asymmetric" and "Diamond". It is read both
     * by the constructor and by every isGrid call, so changing it after construction changes the
     * board mask without moving pegs. Any other value leaves no pegs and masks no corners, so the
     * first game call sets gameover.
     */
    public static String kind;
    /**
     * Offsets {dx, dy} for the four orthogonal jump directions; diagonal jumps are never checked.
     */
    private final byte[][] direction = new byte[][]{{0, 1},
                                                     {1, 0},
                                                     {0, -1},
                                                     {-1, 0}};
    /**
     * Indexed grid[x][y]. volatile applies only to the array reference, not to the cells inside
     * it.
     */
    private volatile Cell[][] grid = new Cell[Cell.count][Cell.count];
    /**
     * Landing holes found by the latest isPosibleMove call that passed its on-board and ownership
     * checks. Each such call replaces the list, and the list stays unassigned until the first such
     * call.
     */
    private ArrayList<Cell> moves;


    public GameEnginePegsolitairegame() {

        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                // Every position starts at 0, including positions that isGrid later treats as off
                // the board.
                grid[x][y] = new Cell(x, y, 0);
            }
        }

        //english
        if ("English".equals(kind)) {
            int x = 2;
            // The first loop fills second index 2..4 across every first index, and the next loop
            // fills first index 2..4 across every second index. Together they form a plus of
            // three-wide bands; the shared centre is simply set to 2 twice.
            for (x = 2; x < 5; x++) {
                for (int y = 0; y < Cell.count; y++) {
                    grid[y][x].set_Player(2);
                }
            }
            for (int y = 0; y < Cell.count; y++) {
                for (x = 2; x < 5; x++) {
                    grid[x][y].set_Player(2);
                }
            }
            // The centre is the single starting gap.
            grid[3][3].set_Player(0);
        }//french
        else if ("French".equals(kind)) {
            int x = 2;
            for (x = 2; x < 5; x++) {
                for (int y = 0; y < Cell.count; y++) {
                    grid[y][x].set_Player(2);
                }
            }
            for (int y = 0; y < Cell.count; y++) {
                for (x = 2; x < 5; x++) {
                    grid[x][y].set_Player(2);
                }
            }

            // French adds one peg diagonally inside each corner of the plus, and isGrid keeps
            // these four cells on the board.
            grid[1][1].set_Player(2);
            grid[1][5].set_Player(2);
            grid[5][1].set_Player(2);
            grid[5][5].set_Player(2);

            // The French start hole is (3,2), off the centre.
            grid[3][2].set_Player(0);
        }//german
        else if ("German".equals(kind)) {
            // German uses bands at indices 3..5, so its cross is centred on (4,4).
            int x = 3;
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
        }//Asymmetric
        else if ("Asymmetric".equals(kind)) {
            // The first band is first index 2..4 and the second is second index 3..5, so the cross
            // is shifted along the second axis and the hole is at (3,4).
            int x = 2;
            for (x = 2; x < 5; x++) {
                for (int y = 0; y < Cell.count; y++) {
                    grid[x][y].set_Player(2);
                }
            }
            for (int y = 0; y < Cell.count; y++) {
                for (x = 3; x < 6; x++) {
                    grid[y][x].set_Player(2);
                }
            }
            grid[3][4].set_Player(0);
        }//diamond
        else if ("Diamond".equals(kind)) {

            grid[0][4].set_Player(2);

            int start = 3;
            int end = 5;

            // Rows widen by one on each side: x=1 covers y 3..5, x=2 covers 2..6, x=3 covers 1..7
            // and x=4 covers 0..8, with the lone peg at (0,4) as the tip.
            for (int x = 1; x < 5; x++) {
                for (int y = start; y <= end; y++) {
                    grid[x][y].set_Player(2);
                }
                start--;
                end++;
            }

            grid[8][4].set_Player(2);

            start = 3;
            end = 5;

            // Mirrors the upper half: x=7 covers y 3..5, x=6 covers 2..6 and x=5 covers 1..7, with
            // (8,4) as the far tip.
            for (int x = 7; x >= 5; x--) {
                for (int y = start; y <= end; y++) {
                    grid[x][y].set_Player(2);
                }
                end++;
                start--;
            }

            grid[4][4].set_Player(0);

        }


    }

    /**
     * Returns false for positions outside the square and for the corner blocks cut out by the
     * current kind. Each branch only clears onboard, so no later check can put a position back.
     * English example: (1,0) falls in the block x 0..1, y 0..1 and is off the board; (2,0) is on
     * it.
     */
    public boolean isGrid(int x, int y) {
        boolean onboard = true;
        if ("English".equals(kind)) {
            if (((x >= 0) & (y >= 0)) & ((x <= 1) & (y <= 1))) {
                onboard = false;
            } else if (((x >= 5) & (y >= 0)) & ((x <= 6) & (y <= 1))) {
                onboard = false;
            } else if (((x >= 0) & (y >= 5)) & ((x <= 1) & (y <= 6))) {
                onboard = false;
            } else if (((x >= 5) & (y >= 5)) & ((x <= 6) & (y <= 6))) {
                onboard = false;
            }
        }//french
        else if ("French".equals(kind)) {
            // Cuts three cells from each corner. This leaves (1,1), (1,5), (5,1) and (5,5) on the
            // board for the extra French pegs.
            if (x == 0) {
                if (y == 0) {
                    onboard = false;
                } else if (y == 1) {
                    onboard = false;
                }
            } else if (x == 1) {
                if (y == 0) {
                    onboard = false;
                }
            } else if (x == 5) {
                if (y == 0) {
                    onboard = false;
                }
            } else if (x == 6) {
                if (y == 0) {
                    onboard = false;
                } else if (y == 1) {
                    onboard = false;
                }
            }

            // This is a separate chain, not an else of the first, because the same x must also be
            // tested against the far edge.
            if (x == 0) {
                if (y == 5) {
                    onboard = false;
                } else if (y == 6) {
                    onboard = false;
                }
            } else if (x == 1) {
                if (y == 6) {
                    onboard = false;
                }
            } else if (x == 5) {
                if (y == 6) {
                    onboard = false;
                }
            } else if (x == 6) {
                if (y == 5) {
                    onboard = false;
                } else if (y == 6) {
                    onboard = false;
                }
            }
        }//german
        else if ("German".equals(kind)) {
            if (((x >= 0) & (y >= 0)) & ((x <= 2) & (y <= 2))) {
                onboard = false;
            } else if (((x >= 6) & (y >= 0)) & ((x <= 8) & (y <= 2))) {
                onboard = false;
            } else if (((x >= 0) & (y >= 6)) & ((x <= 2) & (y <= 8))) {
                onboard = false;
            } else if (((x >= 6) & (y >= 6)) & ((x <= 8) & (y <= 8))) {
                onboard = false;
            }
        }//asymmetric
        else if ("Asymmetric".equals(kind)) {
            // The corner blocks are uneven: x 0..1 against x 5..7, and y 0..2 against y 6..7.
            if (((x >= 0) & (y >= 0)) & ((x <= 1) & (y <= 2))) {
                onboard = false;
            } else if (((x >= 0) & (y >= 6)) & ((x <= 1) & (y <= 7))) {
                onboard = false;
            } else if (((x >= 5) & (y >= 0)) & ((x <= 7) & (y <= 2))) {
                onboard = false;
            } else if (((x >= 5) & (y >= 6)) & ((x <= 7) & (y <= 7))) {
                onboard = false;
            }
        }//diamond 
        else if ("Diamond".equals(kind)) {
            // Stepped triangles cut off each corner. With y=0, only x=4 survives, which matches
            // the widest row the constructor fills.
            if (((x == 0) || (x == 1) || (x == 2) || (x == 3)) && (y == 0)) {
                onboard = false;
            } else if (((x == 0) || (x == 1) || (x == 2)) && (y == 1)) {
                onboard = false;
            } else if (((x == 0) || (x == 1)) && (y == 2)) {
                onboard = false;
            } else if ((x == 0) && (y == 3)) {
                onboard = false;
            }

            if (((x == 5) || (x == 6) || (x == 7) || (x == 8)) && (y == 0)) {
                onboard = false;
            } else if (((x == 6) || (x == 7) || (x == 8)) && (y == 1)) {
                onboard = false;
            } else if (((x == 7) || (x == 8)) && (y == 2)) {
                onboard = false;
            } else if ((x == 8) && (y == 3)) {
                onboard = false;
            }

            if (((x == 0) || (x == 1) || (x == 2) || (x == 3)) && (y == 8)) {
                onboard = false;
            } else if (((x == 0) || (x == 1) || (x == 2)) && (y == 7)) {
                onboard = false;
            } else if (((x == 0) || (x == 1)) && (y == 6)) {
                onboard = false;
            } else if ((x == 0) && (y == 5)) {
                onboard = false;
            }

            if (((x == 5) || (x == 6) || (x == 7) || (x == 8)) && (y == 8)) {
                onboard = false;
            } else if (((x == 6) || (x == 7) || (x == 8)) && (y == 7)) {
                onboard = false;
            } else if (((x == 7) || (x == 8)) && (y == 6)) {
                onboard = false;
            } else if ((x == 8) && (y == 5)) {
                onboard = false;
            }


        }

        // The bounds check runs last and overrides the shape result. Coordinates off the square,
        // such as a landing spot two steps past an edge in isPosibleMove, return false before grid
        // is ever indexed.
        if ((x < 0) || (x >= Cell.count) || (y < 0) || (y >= Cell.count)) {
            onboard = false;
        } else {
            return onboard;
        }

        return onboard;

    }


    @Override
    public Score getScore() {
        // Counts pegs (value 2) only; empty (0) and highlighted (3) holes are skipped. A board
        // finished with one peg left scores 1.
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
     * Collects each cell holding player that has at least one jump. Every isPosibleMove call made
     * here replaces moves, so afterwards moves holds the landing holes of the last cell of that
     * value scanned, and that list may be empty.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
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

    /**
     * Marks every landing hole in moves with 3, so that isValid and later jump checks treat them
     * as targets.
     */
    @Override
    public void ValidMove() {
        if (!(moves.isEmpty())) {
            for (int x = 0; x < moves.size(); x++) {
                moves.get(x).set_Player(3);
            }
        }
    }

    /**
     * True only if cell is one of the latest landing holes, compared with Cell.equal.
     */
    @Override
    public boolean isValidMove(Cell cell) {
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

    /**
     * Turns landing holes that still hold 3 back to 0. A hole whose value has already changed is
     * left alone.
     */
    @Override
    public void updateValidMove() {
        if (!(moves.isEmpty())) {
            for (int x = 0; x < moves.size(); x++) {
                if ((moves.get(x)).get_Player() == 3) {
                    moves.get(x).set_Player(0);
                }
            }
        }
    }

    /**
     * Returns the cell when it is a highlighted target (3) or a peg (2) that can jump, and null
     * otherwise, including for off-board positions. Checking a peg replaces moves with that peg's
     * landing holes. The highlighted branch leaves moves as it was, so isValidMove still sees the
     * selected peg's targets.
     */
    public Cell isValid(int player, int x, int y) {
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
     * The start cell must be on the board and hold player, and only then is moves replaced. In
     * each direction the neighbour must hold the same value, and the cell beyond it must be on the
     * board and hold 0 or 3. Example: with pegs at (3,1) and (3,2) and (3,3) empty, direction
     * {0,1} adds (3,3) with enemy (3,2).
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y) {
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
                        // Accepting 3 as well as 0 lets a hole still highlighted from an earlier
                        // selection count as a target.
                        if ((grid[ix][iy].get_Player() == 0) || (grid[ix][iy].get_Player() == 3)) {
                            // The landing cell records the peg the jump passes over. A later check
                            // from another peg that reaches the same hole overwrites it.
                            grid[ix][iy].enemy = enemy;
                            moves.add(grid[ix][iy]);
                        }
                    }
                }
            }
        }
        return !(moves.isEmpty());
    }

    /**
     * Returns null off the board, so callers must handle null.
     */
    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y)) {
            return grid[x][y];
        } else {
            return null;
        }
    }

    /**
     * Calls set on every position of the square, whether or not isGrid counts it as on the board.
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
     * Sets posible on each peg that can jump but never clears flags, so asingmentnormal must run
     * first. It also replaces moves, as getPosibleMoves does.
     */
    @Override
    public void asingmentmove() {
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
     * Does nothing once gameover is set. Otherwise it clears old flags, sets gameover when no peg
     * can jump, then flags the movable pegs. The jump scan runs twice per call, and each pass
     * overwrites moves.
     */
    @Override
    public void game() {
        if (!(gameover)) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();
        }
        
    }

    /**
     * Draw all cell from this engine to the screen
     */
    @Override
    public void draw(Canvas canvas) {
        // Cells holding 0 are skipped, so this loop leaves empty holes and untouched positions
        // undrawn while pegs and highlighted targets are drawn.
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                if (grid[x][y].get_Player() != 0) {
                    grid[x][y].draw(canvas);
                }
            }
        }
    }
}
