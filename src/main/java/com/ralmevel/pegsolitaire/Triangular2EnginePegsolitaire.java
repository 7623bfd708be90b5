/*
 * Runs peg solitaire on a triangular board with extra side cells, cut by isGrid out of a square
 * Cell.count array. The constructor places a peg (value 2) on every in-grid cell except the hole
 * at (2,3). A jump needs a same-valued neighbour in one of six lattice directions and an empty (0)
 * or marked (3) cell two steps beyond. isPosibleMove rebuilds the shared moves list that
 * ValidMove, isValidMove and updateValidMove read, so it must run for the selected cell before
 * them. game() resets each peg's posible flag and sets gameover when no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Triangular2EnginePegsolitaire extends Engine {
    private final byte[][] direction;
    private volatile Cell[][] grid;
    /**
     * Landing cells of the latest isPosibleMove call that got past its guards; null until then.
     */
    private ArrayList<Cell> moves;

    /**
     * Counts pegs over the whole square; with Cell.count of 8 the start gives 21 triangle pegs + 6
     * extra - 1 hole = 26.
     */
    public Score getScore() {
        int score = 0;
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                if (grid[i][j].get_Player() == 2) score++;
            }
        }
        return new Score(score);
    }

    public Triangular2EnginePegsolitaire() {
        // Four orthogonal steps plus only the (1,1) and (-1,-1) diagonals, giving six jump
        // directions.
        direction = new byte[][]{
                new byte[]{0, 1},
                new byte[]{1, 0},
                new byte[]{0, -1},
                new byte[]{-1, 0},
                new byte[]{1, 1},
                new byte[]{-1, -1},
        };

        // Static flags, so the most recently constructed engine sets the shape for every Cell.
        Cell.tri2 = true;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        // The indices used below reach 7, so Cell.count must be at least 8.
        grid = new Cell[Cell.count][Cell.count];

        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j] = new Cell(i, j, 0);
            }
        }
        // Row j, from 1 to count-2, gets columns 1 to j, so row 1 gets one peg and row 5 gets
        // five.
        int a = 0;
        for (int j = 1; j < Cell.count - 1; j++) {
            a++;
            for (int i = 1; i < a + 1; i++) {
                grid[i][j].set_Player(2);
            }
        }
        // These cells complete rows 0, 6 and 7; with Cell.count of 8, every cell that isGrid
        // accepts then starts filled.
        grid[0][0].set_Player(2);
        grid[1][0].set_Player(2);
        grid[0][6].set_Player(2);
        grid[7][6].set_Player(2);
        grid[1][7].set_Player(2);
        grid[7][7].set_Player(2);

        // (2,3) is the starting hole; the peg at (2,5) can jump over (2,4) into it along (0,-1).
        grid[2][3].set_Player(0);
    }

    /**
     * Each isPosibleMove call overwrites moves, so afterwards moves reflects only the last peg
     * scanned.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> cells = new ArrayList<>();
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                Cell temp = grid[i][j];
                if (temp.get_Player() == player) {
                    if (isPosibleMove(player, i, j)) cells.add(temp);
                }
            }
        }
        return cells;
    }

    @Override
    public void ValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).set_Player(3);
            }
    }

    @Override
    public boolean isValidMove(Cell c) {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(c)) return true;
            }
        return false;
    }

    /**
     * Reverts ValidMove by setting cells still at 3 back to 0; other values are left.
     */
    public void updateValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
    }

    /**
     * A cell already marked 3 is accepted directly; otherwise it must be a peg with a jump, which
     * also refreshes moves.
     */
    public Cell isValid(int player, int i, int j) {
        if (isGrid(i, j)) {
            Cell target = get_GridCell(i, j);
            if (target.get_Player() == 3 || isPosibleMove(2, i, j)) {
                return target;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isPosibleMove(int player, int x, int y) {
        if (!isGrid(x, y)) return false;
        if (grid[x][y].get_Player() != player) return false;
        // A new list per call, so landing cells never accumulate across pegs.
        moves = new ArrayList<>();
        for (int u = 0; u < 6; u++) {
            byte dx = direction[u][0];
            byte dy = direction[u][1];
            int nx = x + dx;
            int ny = y + dy;
            if (isGrid(nx, ny)) {
                if (grid[nx][ny].get_Player() == player) {
                    Cell enemy = grid[nx][ny];
                    int ax = nx + dx;
                    int ay = ny + dy;
                    if (isGrid(ax, ay)) {
                        // The landing cell may be empty or already marked 3; the jumped-over cell
                        // is recorded in its enemy field.
                        if (grid[ax][ay].get_Player() == 0 || grid[ax][ay].get_Player() == 3) {
                            grid[ax][ay].enemy = enemy;
                            moves.add(grid[ax][ay]);
                        }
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

    /**
     * Besides bounds, rejects column 0 and every column past the row index in rows 1 to 5, columns
     * 2 to 7 of row 0, and all but columns 1 and 7 of row 7.
     */
    public boolean isGrid(int x, int y) {

        if (x == 2 && y == 1) return false;
        if (x == 3 && y == 1) return false;
        if (x == 4 && y == 1) return false;
        if (x == 5 && y == 1) return false;
        if (x == 6 && y == 1) return false;
        if (x == 7 && y == 1) return false;
        if (x == 3 && y == 2) return false;
        if (x == 4 && y == 2) return false;
        if (x == 5 && y == 2) return false;
        if (x == 6 && y == 2) return false;
        if (x == 7 && y == 2) return false;
        if (x == 4 && y == 3) return false;
        if (x == 5 && y == 3) return false;
        if (x == 6 && y == 3) return false;
        if (x == 7 && y == 3) return false;
        if (x == 5 && y == 4) return false;
        if (x == 6 && y == 4) return false;
        if (x == 7 && y == 4) return false;
        if (x == 6 && y == 5) return false;
        if (x == 7 && y == 5) return false;
        if (x == 0 && y == 1) return false;
        if (x == 0 && y == 2) return false;
        if (x == 0 && y == 3) return false;
        if (x == 0 && y == 4) return false;
        if (x == 0 && y == 5) return false;

        if (x == 2 && y == 0) return false;
        if (x == 3 && y == 0) return false;
        if (x == 4 && y == 0) return false;
        if (x == 5 && y == 0) return false;
        if (x == 6 && y == 0) return false;
        if (x == 7 && y == 0) return false;

        if (x == 0 && y == 7) return false;
        if (x == 2 && y == 7) return false;
        if (x == 3 && y == 7) return false;
        if (x == 4 && y == 7) return false;
        if (x == 5 && y == 7) return false;
        if (x == 6 && y == 7) return false;

        return x >= 0 && x < Cell.count && y >= 0 && y < Cell.count;
    }

    @Override
    public void set() {
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j].set();
            }
        }
    }

    public void asingmentmove() {
        ArrayList<Cell> cells = getPosibleMoves(2);
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).posible = true;
        }
    }

    public void asingmentnormal() {
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j].posible = false;
            }
        }
    }

    @Override
    public void game() {
        if (!gameover) {
            asingmentnormal();
            // Flags are cleared first so stale marks disappear; asingmentmove then repeats the
            // scan to mark the pegs that can jump.
            if (getPosibleMoves(2).isEmpty()) gameover = true;
            asingmentmove();
        }
    }

    public void draw(Canvas c) {
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                // Value 0 cells are not drawn, including off-grid cells the constructor leaves
                // empty.
                if (!(grid[i][j].get_Player() == 0)) grid[i][j].draw(c);
            }
        }
    }
}
