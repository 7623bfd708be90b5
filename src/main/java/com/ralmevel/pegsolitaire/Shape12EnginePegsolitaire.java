/*
 * Runs a peg-jumping game on a grid where value 2 is a peg, 0 is an empty hole or an off-board
 * square, and 3 is a hole marked as a jump target. The constructor fills every cell with a peg,
 * then clears the four 2x2 corner blocks and the centre, and isGrid keeps those same corners out
 * of play. isPosibleMove checks the orthogonal jumps from one peg, links each landing cell to the
 * peg it would pass over, and rebuilds the shared moves list. ValidMove, isValidMove and
 * updateValidMove then read that list. game recomputes which pegs can move and ends the game when
 * none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape12EnginePegsolitaire extends Engine {

    /**
     * Offsets as {dx, dy} for the four orthogonal neighbours only, so jumps are never diagonal.
     */
    private final byte direction[][] = {{0, +1}, {+1, 0}, {0, -1}, {-1, 0}};
    /**
     * Indexed [x][y], as the loops' grid[j][i] shows; volatile covers only the array reference.
     */
    private volatile Cell grid[][];
    /**
     * Landing cells from the latest isPosibleMove call that passed its guards; it stays null until
     * such a call, so the methods that read it need one first.
     */
    private ArrayList<Cell> moves;


    public Shape12EnginePegsolitaire() {
        super();
        // These flags are static, so clearing them affects every Cell, not only this board's.
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        grid = new Cell[Cell.col][Cell.row];
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                grid[j][i] = new Cell(j, i, 0);

            }

        // A peg goes everywhere first; the holes below are then cut out, including off-board
        // squares, which stay 0 and so are neither counted nor drawn.
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[j][i].set_Player(2);

        // Top-left 2x2 block, matching the first exclusion in isGrid; the next three groups match
        // the other three.
        grid[0][0].set_Player(0);
        grid[1][0].set_Player(0);
        grid[0][1].set_Player(0);
        grid[1][1].set_Player(0);

        grid[7][0].set_Player(0);
        grid[8][0].set_Player(0);
        grid[7][1].set_Player(0);
        grid[8][1].set_Player(0);

        grid[0][7].set_Player(0);
        grid[1][7].set_Player(0);
        grid[0][8].set_Player(0);
        grid[1][8].set_Player(0);

        grid[7][7].set_Player(0);
        grid[8][7].set_Player(0);
        grid[7][8].set_Player(0);
        grid[8][8].set_Player(0);

        // The only starting hole, so each opening move lands here, e.g. peg (4,2) jumping over
        // (4,3); (4,6), (2,4) and (6,4) give the other three.
        grid[4][4].set_Player(0);
    }

    /**
     * Corner blocks are rejected before the bounds test, e.g. (8,1) falls in the top-right block
     * and gives false, while (4,0) falls in none and passes if it is in range.
     */
    public boolean isGrid(int x, int y) {
        if ((x >= 0 && x <= 1) && (y >= 0 && y <= 1))
            return false;
        if ((x >= 7 && x <= 8) && (y >= 0 && y <= 1))
            return false;
        if ((x >= 0 && x <= 1) && (y >= 7 && y <= 8))
            return false;
        if ((x >= 7 && x <= 8) && (y >= 7 && y <= 8))
            return false;
        return x >= 0 && x < Cell.col && y >= 0 && y < Cell.row;
    }

    @Override
    public Score getScore() {
        int count = 0;
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                if (grid[j][i].get_Player() == 2)
                    count++;
            }
        return new Score(count);
    }

    /**
     * Each isPosibleMove call replaces the moves field, so afterwards that field holds the targets
     * of the last peg checked, not of every peg listed.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> moves = new ArrayList<>();
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                Cell c = grid[j][i];
                if (c.get_Player() == player)
                    if (isPosibleMove(player, j, i))
                        moves.add(c);
            }

        return moves;
    }

    @Override
    public void ValidMove() {

        // Marks the current targets as 3, which isPosibleMove still treats as a legal landing.
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).set_Player(3);
            }
    }

    @Override
    public boolean isValidMove(Cell c) {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(c))
                    return true;
            }
        return false;

    }

    @Override
    public void updateValidMove() {
        // Clears only targets still marked 3; a target that has since taken another value is left
        // as it is.
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                Cell c = moves.get(i);
                if (c.get_Player() == 3) {
                    c.set_Player(0);
                }
            }
    }

    /**
     * Gives back a marked target, or a peg that can jump (which also rebuilds moves for that peg),
     * and null for any other square.
     */
    public Cell isValid(int player, int x, int y) {
        if (isGrid(x, y)) {
            Cell cell = get_GridCell(x, y);
            if (cell.get_Player() == 3)
                return cell;
            if (isPosibleMove(2, x, y))
                return cell;
        }
        return null;
    }

    @Override
    public boolean isPosibleMove(int player, int x, int y) {
        if (!isGrid(x, y))
            return false;
        if (grid[x][y].get_Player() != player)
            return false;
        // Reset only after both guards, so a call that fails them leaves the previous list in
        // place.
        moves = new ArrayList<Cell>();

        for (int i = 0; i < 4; i++) {
            int dx = direction[i][0];
            int dy = direction[i][1];
            int x2 = x + dx;
            int y2 = y + dy;
            if (isGrid(x2, y2)) {
                if (grid[x2][y2].get_Player() == player) {
                    Cell temp = grid[x2][y2];
                    x2 = x2 + dx;
                    y2 = y2 + dy;
                    if (isGrid(x2, y2)) {
                        if (grid[x2][y2].get_Player() == 0 || grid[x2][y2].get_Player() == 3) {
                            // Links the landing cell to the peg that would be jumped; a later
                            // check from another peg landing on the same cell overwrites this
                            // link.
                            grid[x2][y2].enemy = temp;
                            moves.add(grid[x2][y2]);
                        }

                    }


                }
            }

        }
        return !moves.isEmpty();
    }

    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y))

            return grid[x][y];
        return null;
    }

    @Override
    public void set() {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[j][i].set();

    }

    @Override
    public void asingmentmove() {
        // Flags every peg that has at least one jump.
        ArrayList<Cell> temp = getPosibleMoves(2);
        for (int i = 0; i < temp.size(); i++)
            temp.get(i).posible = true;
    }

    public void asingmentnormal() {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[j][i].posible = false;
    }

    @Override
    public void game() {

        if (!gameover) {
            // Clearing comes first so that a peg which has lost its last jump drops its flag
            // before the movable pegs are flagged again.
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty())
                gameover = true;
            asingmentmove();
        }

    }

    @Override
    public void draw(Canvas c) {

        // Cells with value 0 are skipped, so only pegs and marked targets are drawn.
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                if (grid[j][i].get_Player() != 0)
                    grid[j][i].draw(c);
    }
}
