/*
 * Runs peg solitaire on a triangular board kept in the lower-left half of a square Cell.count
 * array, where row j holds columns 0 to j. Every cell starts with a peg (value 2) except the hole
 * at (0,0). A jump needs a same-valued neighbour in one of six lattice directions and an empty (0)
 * or marked (3) cell two steps beyond. isPosibleMove rebuilds the shared moves list that
 * ValidMove, isValidMove and updateValidMove read, so it must run for the selected cell first.
 * game() resets the posible flags and ends the game when no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class TriangularEnginePegsolitaire extends Engine {
    /**
     * Landing cells of the latest isPosibleMove call that got past its guards; null until then.
     */
    private ArrayList<Cell> moves;
    /**
     * Orthogonal steps plus only the (1,1) and (-1,-1) diagonals, matching the triangle's three
     * lines of jumps.
     */
    private final byte[][] direction;
    private volatile Cell[][] grid;


    public TriangularEnginePegsolitaire() {
        direction = new byte[][]{
                new byte[]{0, 1},
                new byte[]{1, 0},
                new byte[]{0, -1},
                new byte[]{-1, 0},
                new byte[]{1, 1},
                new byte[]{-1, -1},

        };

        // Static flags, so constructing this engine sets the shape for every Cell.
        Cell.tri = true;
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        grid = new Cell[Cell.count][Cell.count];

        for (int j = 0; j < Cell.count; j++) {
            for (int i = 0; i < Cell.count; i++) {
                grid[i][j] = new Cell(i, j, 0);
            }
        }

        // Row j gets columns 0 to j, so with Cell.count of 5 the board holds 1+2+3+4+5 = 15 pegs,
        // 14 after the hole.
        int a=0;
        for (int j = 0; j < Cell.count; j++) {
            a++;
            for (int i = 0; i < a; i++) {
                grid[i][j].set_Player(2);
            }
        }
        // With (0,0) empty, the peg at (0,2) can jump over (0,1) along (0,-1), and the peg at
        // (2,2) can jump over (1,1) along (-1,-1).
        grid[0][0].set_Player(0);
    }

    /**
     * Excludes cells above the diagonal only up to index 4; any larger index is limited by the
     * bounds check alone.
     */
    public boolean isGrid(int i, int j) {
        if (i == 1 && j == 0) return false;
        if (i == 2 && j == 0) return false;
        if (i == 3 && j == 0) return false;
        if (i == 4 && j == 0) return false;

        if (i == 2 && j == 1) return false;
        if (i == 3 && j == 1) return false;
        if (i == 4 && j == 1) return false;

        if (i == 3 && j == 2) return false;
        if (i == 4 && j == 2) return false;

        if (i == 4 && j == 3) return false;
        return i >= 0 && i < Cell.count && j >= 0 && j < Cell.count;
    }
    /**
     * Counts cells at 2 across the whole square; off-grid cells start at 0.
     */
    public Score getScore(){
        int score = 0;
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                if(grid[i][j].get_Player() == 2) score ++;
            }
        }
        return new Score(score);
    }

    /**
     * Each isPosibleMove call overwrites moves, so afterwards moves holds only the last peg's
     * landing cells.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> cells = new ArrayList<>();
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                Cell temp = grid[i][j];
                if (temp.get_Player() == player) {
                    if (isPosibleMove(player, i, j)) {
                        cells.add(temp);
                    }
                }
            }
        }
        return cells;
    }

    @Override
    public void ValidMove(){
        if(!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).set_Player(3);
            }
    }
    @Override
    public boolean isValidMove(Cell c) {
        if(!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(c)) return true;
            }
        return false;
    }
    @Override
    public void updateValidMove(){
        if(!moves.isEmpty()) for (int i = 0;i < moves.size();i++) if(moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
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
                            // The landing cell may be empty or marked 3; the jumped-over cell is
                            // stored in its enemy field.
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

    @Override
    public void set() {
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j].set();
            }
        }
    }
    @Override
    public void asingmentmove(){
        ArrayList<Cell> cells = getPosibleMoves(2);
        for(int i = 0; i < cells.size();i++){
            cells.get(i).posible = true;
        }
    }
    public void asingmentnormal(){
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
            grid[i][j].posible = false;
            }
        }
    }
    @Override
    public void game(){
        if (!gameover) {
            asingmentnormal();
              if(getPosibleMoves(2).isEmpty())gameover = true;
            asingmentmove();
        }
    }
    @Override
    public void draw(Canvas c) {
        for (int i = 0; i < Cell.count; i++) {
            for (int j = 0; j < Cell.count; j++) {
                if(!(grid[i][j].get_Player() == 0 ))grid[i][j].draw(c);
            }
        }
    }
}
