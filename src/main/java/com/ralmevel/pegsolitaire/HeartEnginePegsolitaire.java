/*
 * Runs peg solitaire on a heart-shaped board stored in a Cell.col by Cell.row grid. In that grid,
 * value 2 is a peg, 0 is an empty hole or a cell outside the heart, and 3 is a hole marked as a
 * landing spot. isPosibleMove finds a peg's orthogonal jumps over a neighbouring peg into a free
 * hole and keeps them in the shared moves field, which ValidMove, isValidMove and updateValidMove
 * read afterwards. game re-flags the pegs that can jump and ends the game when none can, and
 * getScore counts the pegs left.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class HeartEnginePegsolitaire extends Engine {

    private final byte direction[][] = {
            {0, 1},
            {1, 0},
            {0, -1},
            {-1, 0},
    };
    private volatile Cell grid[][];
    /**
     * Landing cells from the latest isPosibleMove call that passed its ownership check. Each such
     * call replaces the list, so it describes one peg only. It starts null, so ValidMove,
     * isValidMove and updateValidMove need such a call first.
     */
    private ArrayList<Cell> moves;

    public HeartEnginePegsolitaire() {
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        // The grid is indexed [column][row]. The fixed indices below reach column 8 and row 6, so
        // Cell.col must be at least 9 and Cell.row at least 7.
        grid = new Cell[Cell.col][Cell.row];
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                grid[j][i] = new Cell(j, i, 0);
            }
        for (int i = 0; i < Cell.row; i++) {
            for (int j = 0; j < Cell.col; j++) {
                grid[j][i].set_Player(2);
            }
        }
        grid[0][0].set_Player(0);
        grid[8][0].set_Player(0);

        grid[0][3].set_Player(0);
        grid[8][3].set_Player(0);

        grid[0][4].set_Player(0);
        grid[8][4].set_Player(0);
        grid[1][4].set_Player(0);
        grid[7][4].set_Player(0);

        grid[0][5].set_Player(0);
        grid[8][5].set_Player(0);
        grid[1][5].set_Player(0);
        grid[7][5].set_Player(0);
        grid[2][5].set_Player(0);
        grid[6][5].set_Player(0);

        grid[0][6].set_Player(0);
        grid[8][6].set_Player(0);
        grid[1][6].set_Player(0);
        grid[7][6].set_Player(0);
        grid[2][6].set_Player(0);
        grid[6][6].set_Player(0);
        grid[3][6].set_Player(0);
        grid[5][6].set_Player(0);

        // This is the only hole inside the heart at the start; a peg at (1,2), (5,2) or (3,4) can
        // jump into it.
        grid[3][2].set_Player(0);

    }


    /**
     * Off-heart cells are rejected before the bounds test, so get_GridCell returns null for them
     * and isPosibleMove never lands there.
     */
    public boolean isGrid(int col, int row) {
        // cells outside the heart shape
        if ((col == 0) && (row == 0)) return false;
        if ((col == 8) && (row == 0)) return false;
        if ((col == 0) && (row == 3)) return false;
        if ((col == 8) && (row == 3)) return false;
        if ((col == 0) && (row == 4)) return false;
        if ((col == 8) && (row == 4)) return false;
        if ((col == 1) && (row == 4)) return false;
        if ((col == 7) && (row == 4)) return false;
        if ((col == 0) && (row == 5)) return false;
        if ((col == 8) && (row == 5)) return false;
        if ((col == 1) && (row == 5)) return false;
        if ((col == 7) && (row == 5)) return false;
        if ((col == 2) && (row == 5)) return false;
        if ((col == 6) && (row == 5)) return false;
        if ((col == 0) && (row == 6)) return false;
        if ((col == 8) && (row == 6)) return false;
        if ((col == 1) && (row == 6)) return false;
        if ((col == 7) && (row == 6)) return false;
        if ((col == 2) && (row == 6)) return false;
        if ((col == 6) && (row == 6)) return false;
        if ((col == 3) && (row == 6)) return false;
        if ((col == 5) && (row == 6)) return false;


        return !(col < 0 || col >= Cell.col || row < 0 || row >= Cell.row);
    }

    @Override
    public Score getScore() {
        int count = 0;
        int i, j;
        for (i = 0; i < Cell.row; i++)
            for (j = 0; j < Cell.col; j++)
                if (grid[j][i].get_Player() == 2) {
                    count++;
                }
        return new Score(count);
    }

    public ArrayList<Cell> getPosibleMoves(int player) {
        // Scans row by row. Each isPosibleMove call replaces the moves field, so afterwards the
        // field holds the jumps of the last peg examined, not of any peg the caller picks.
        ArrayList<Cell> moves = new ArrayList<Cell>();
        int i, j; // row , col
        for (i = 0; i < Cell.row; i++)
            for (j = 0; j < Cell.col; j++) {
                Cell cell = grid[j][i];
                if (cell.get_Player() == player) {
                    if (isPosibleMove(player, j, i)) {
                        moves.add(cell);
                    }
                }
            }

        return moves;
    }

    @Override
    public void ValidMove() {
        // Marks every landing cell of the current moves list with 3, setting them apart from
        // ordinary holes.
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++)
                moves.get(i).set_Player(3);
        }
    }

    @Override
    public boolean isValidMove(Cell cell) {
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateValidMove() {
        // Only cells still marked 3 go back to 0; a landing cell that has since been filled keeps
        // its value.
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).get_Player() == 3)
                    moves.get(i).set_Player(0);
            }
        }
    }

    /**
     * Returns the cell if it is a marked landing cell or a peg that can jump; for a peg, the
     * isPosibleMove call also refreshes the moves list. Anything else gives null.
     */
    public Cell isValid(int player, int col, int row) {
        if (isGrid(col, row)) {
            Cell cell = get_GridCell(col, row);
            if (cell.get_Player() == 3) {
                return cell;
            } else {
                if (isPosibleMove(2, col, row)) return cell;
            }
        }
        return null;
    }

    @Override
    public boolean isPosibleMove(int player, int col, int row) {
        // The ownership check runs before moves is replaced, so a call on a hole or a foreign cell
        // keeps the previous list.
        if (!isGrid(col, row)) return false;
        if (grid[col][row].get_Player() != player) return false;

        moves = new ArrayList<Cell>();

        for (int k = 0; k < 4; k++) {
            byte dirX = direction[k][0];
            byte dirY = direction[k][1];
            int x = col + dirX;
            int y = row + dirY;
            if (isGrid(x, y)) {
                if (grid[x][y].get_Player() == player) {
                    Cell enemy = grid[x][y];
                    x += dirX;
                    y += dirY;
                    if (!isGrid(x, y)) continue;
                    // A landing cell is free when it is empty (0) or already marked (3), and the
                    // jumped peg is stored on it as enemy. Example: from (3,0) going {0,1}, (3,1)
                    // holds a peg and (3,2) is the starting hole, so (3,2) is added with enemy
                    // (3,1).
                    if (grid[x][y].get_Player() == 0 || grid[x][y].get_Player() == 3) {
                        grid[x][y].enemy = enemy;
                        moves.add(grid[x][y]);
                    }
                }
            }
        }

        return !(moves.isEmpty());
    }

    @Override
    public Cell get_GridCell(int col, int row) {
        return isGrid(col, row) ? grid[col][row] : null;
    }

    @Override
    public void set() {

        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                grid[j][i].set();
            }

    }

    @Override
    public void asingmentmove() {
        ArrayList<Cell> moves = getPosibleMoves(2);
        for (int i = 0; i < moves.size(); i++)
            moves.get(i).posible = true;
    }

    public void asingmentnormal() {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[j][i].posible = false;
    }

    @Override
    public void game() {
        if (!gameover) {

            // Flags are cleared first so a peg that lost its jumps stops being flagged. Once
            // gameover is set, later calls change nothing.
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();

        }
    }

    @Override
    public void draw(Canvas canvas) {


        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                // Cells holding 0, both empty holes and off-heart cells, are skipped, so the board
                // bitmap shows through there.
                if (grid[j][i].get_Player() != 0)
                    grid[j][i].draw(canvas);
            }


    }

}
