/*
 * Runs peg solitaire on a full col-by-row rectangle that starts with every cell pegged except
 * (2,2). For one peg, isPosibleMove collects orthogonal jumps over an adjacent peg into an empty
 * or marked cell, storing landing cells in the shared moves list. ValidMove, isValidMove and
 * updateValidMove work on that list in turn. game resets and reassigns each peg's posible flag and
 * sets gameover when no jump remains, while getScore counts pegs.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Rectangle8x4EnginePegsolitaire extends Engine {

    /**
     * Orthogonal {dx, dy} steps only; diagonal jumps are not tried.
     */
    private final byte direction[][] = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
    private volatile Cell[][] grid;

    /**
     * Replaced by every isPosibleMove call, and null until the first one, so marking or testing
     * moves must follow a check.
     */
    private ArrayList<Cell> moves;

    /**
     * Bounds checked in the [x][y] layout: x against Cell.col, y against Cell.row.
     */
    public boolean isGrid(int x, int y) {
        return x >= 0 && x < Cell.col && y >= 0 && y < Cell.row;
    }

    @Override
    public Score getScore() {
        int playerScore = 0;
        for (int y = 0; y < Cell.row; y++)
            for (int x = 0; x < Cell.col; x++)
                if (grid[x][y].get_Player() == 2) playerScore++;

        return new Score(playerScore);
    }

    /**
     * Scans row by row; each movable peg overwrites moves, leaving only the last one's landings.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> arr = new ArrayList<>();

        for (int y = 0; y < Cell.row; y++)
            for (int x = 0; x < Cell.col; x++) {
                Cell tmp = grid[x][y];
                if (tmp.get_Player() != player) continue;

                if (isPosibleMove(player, x, y)) arr.add(tmp);
            }

        return arr;
    }

    /**
     * Marks the current landings with 3 so they become visible targets.
     */
    @Override
    public void ValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                moves.get(i).set_Player(3);
    }

    @Override
    public boolean isValidMove(Cell validcell) {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).equal(validcell)) return true;

        return false;
    }

    /**
     * Sets marked landings back to 0, leaving any landing that no longer holds 3 untouched.
     */
    @Override
    public void updateValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
    }

    /**
     * Checks with value 2 regardless of player. A marked cell is returned as is; a peg is returned
     * only when it has a jump, which also rebuilds moves.
     */
    public Cell isValid(int player, int x, int y) {
        if (isGrid(x, y)) {
            Cell tmp = get_GridCell(x, y);
            if ((tmp.get_Player() == 3) || isPosibleMove(2, x, y)) return tmp;
        }

        return null;
    }

    /**
     * Worked case from the start: the peg at (0,2) stepping (1,0) sees a peg at (1,2) and the
     * empty (2,2), so (2,2) is listed with enemy set to (1,2).
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y) {
        if (!isGrid(x, y)) return false;

        if (grid[x][y].get_Player() != player) return false;


        moves = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            byte dx = direction[i][0];
            byte dy = direction[i][1];

            Cell enemy = null;
            int nx = x + dx;
            int ny = y + dy;

            if (isGrid(nx, ny)) {

                if (grid[nx][ny].get_Player() == player) {

                    // the jumped-over peg
                    enemy = grid[nx][ny];

                    nx += dx;
                    ny += dy;

                    // An off-board landing skips this direction but not the others.
                    if (!isGrid(nx, ny)) continue;

                    // Value 3 is accepted so that cells already marked stay listed when the peg is
                    // checked again.
                    if ((grid[nx][ny].get_Player() == 0) || (grid[nx][ny].get_Player() == 3)) {
                        // The landing remembers the jumped peg so the capture can be applied
                        // later.
                        grid[nx][ny].enemy = enemy;
                        moves.add(grid[nx][ny]);
                    }

                }

            }
        }

        return !moves.isEmpty();
    }


    @Override
    public Cell get_GridCell(int i, int j) {
        if (isGrid(i, j)) return grid[i][j];

        return null;
    }

    @Override
    public void set() {
        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                grid[x][y].set();
            }
        }
    }

    @Override
    public void asingmentmove() {

        ArrayList<Cell> pegs = getPosibleMoves(2);

        for (int i = 0; i < pegs.size(); i++) pegs.get(i).posible = true;
    }

    public void asingmentnormal() {
        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                grid[x][y].posible = false;
            }
        }
    }

    /**
     * Does nothing once gameover is set; otherwise it clears flags, tests for any jump, then
     * reflags pegs that can move.
     */
    @Override
    public void game() {
        if (gameover) return;

        asingmentnormal();

        if (getPosibleMoves(2).isEmpty()) gameover = true;

        asingmentmove();
    }

    @Override
    public void draw(Canvas canvas) {
        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                // Skips empty cells when drawing.
                if (grid[x][y].get_Player() != 0) grid[x][y].draw(canvas);
            }
        }
    }

    /**
     * Cell shape flags are static, so constructing this engine resets them for all cells.
     */
    public Rectangle8x4EnginePegsolitaire() {

        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;

        grid = new Cell[Cell.col][Cell.row];

        // 0 => Empty
        // 2 => Peg
        // 3 => Marked move target
        for (int py = 0; py < Cell.row; py++)
            for (int px = 0; px < Cell.col; px++)
                grid[px][py] = new Cell(px, py, 0);

        for (int py = 0; py < Cell.row; py++)
            for (int px = 0; px < Cell.col; px++) grid[px][py].set_Player(2);

        // The only empty cell at the start.
        grid[2][2].set_Player(0);
    }
}
