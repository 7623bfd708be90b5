/*
 * Runs peg solitaire on a trapezoid board. The constructor fills rows of 4, 5, 6 and 7 pegs and
 * empties one hole, and isGrid cuts the matching corner out of the rectangular Cell array. Cells
 * hold 0 when empty, 2 for a peg and 3 for a highlighted landing cell. isPosibleMove rebuilds the
 * shared moves list that ValidMove, isValidMove and updateValidMove read, so it must run for the
 * selected cell first. game() refreshes each peg's posible flag and sets gameover once no peg can
 * jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class TrapezeEnginePegsolitaire extends Engine{

    /**
     * Six lattice offsets: the four orthogonal steps plus only the (1,1) and (-1,-1) diagonals, so
     * no jump along (1,-1) or (-1,1) is ever generated.
     */
    private final byte[][] direction;
    private volatile Cell[][] grid;
    /**
     * Landing cells found by the latest isPosibleMove call that got past its guards; null until
     * then.
     */
    private ArrayList<Cell> moves;

    @Override
    public Score getScore(){
        // Counts cells holding 2; the starting layout gives 4+5+6+7-1 = 21.
        int score = 0;
        for (int j = 0; j < Cell.row ; j++) {
            for (int i = 0; i < Cell.col ; i++) {
                if(grid[i][j].get_Player() == 2) score ++;
            }
        }
        return new Score(score);
    }
    public TrapezeEnginePegsolitaire() {
        direction = new byte[][]{
                new byte[]{0, 1},
                new byte[]{1, 0},
                new byte[]{0, -1},
                new byte[]{-1, 0},
                new byte[]{1, 1},
                new byte[]{-1, -1},
        };

        // These Cell flags are static, so constructing this engine switches the shape for every
        // Cell.
        Cell.tri = false;
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.rhombus = false;
        Cell.trapeze = true;
        Cell.hex = false;
        grid = new Cell[Cell.col][Cell.row];

        for (int j = 0; j < Cell.row ; j++) {
            for (int i = 0; i <Cell.col; i++) {
                grid[i][j] = new Cell(i,j, 0);
            }
        }
        // a becomes 4, 5, 6, 7 for rows 0 to 3, filling columns 0 to a-1; this needs at least 7
        // columns and 4 rows.
        int a = 3;
        for (int j = 0; j < 4; j++) {
            a++;
            for (int i = 0; i < a; i++) {
                grid[i][j].set_Player(2);
            }
        }
        // (0,0) is the only empty hole at the start.
        grid[0][0].set_Player(0);
    }
    /**
     * The six excluded pairs are the upper-right cells the constructor leaves unfilled, so the
     * in-grid rows have 4, 5, 6 and 7 cells.
     */
    public boolean isGrid(int i, int j) {
        if( i == 4 && j == 0) return false;
        if( i == 5 && j == 0) return false;
        if( i == 6 && j == 0) return false;
        if( i == 5 && j == 1) return false;
        if( i == 6 && j == 1) return false;
        if( i == 6 && j == 2) return false;
        return i >= 0 && i < Cell.col && j >= 0 && j < Cell.row;
    }
    /**
     * Each isPosibleMove call here replaces moves, so afterwards moves holds only the landing
     * cells of the last peg scanned.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> cells = new ArrayList<>();
        for (int j = 0; j < Cell.row; j++) {
            for (int i = 0; i < Cell.col ; i++) {
                Cell temp = grid[i][j];
                if (temp.get_Player() == player) {
                    if (isPosibleMove(player, i, j)) cells.add(temp);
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
    /**
     * Reverts ValidMove by setting cells still at 3 back to 0; landing cells that meanwhile took
     * another value are left as they are.
     */
    public void updateValidMove(){
        if(!moves.isEmpty()) for (int i = 0;i < moves.size();i++) if(moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
    }
    /**
     * A cell already marked 3 is accepted directly; otherwise it must be a peg with a jump, and
     * that check also refreshes moves.
     */
    public Cell isValid(int player, int i , int j) {
        if (isGrid(i,j)){
            Cell target = get_GridCell(i,j);
            if (target.get_Player() == 3 || isPosibleMove(2,i,j)) {
                return target;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    public boolean isPosibleMove(int player, int i, int j) {
        if (!isGrid(i,j)) return false;
        if (grid[i][j].get_Player() != player) return false;
        // A new list per call, so landing cells never accumulate across pegs.
        moves = new ArrayList<>();
        for (int u = 0; u < 6; u++) {
            byte dx = direction[u][0];
            byte dy = direction[u][1];
            int nx = i + dx;
            int ny = j + dy;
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
    public Cell get_GridCell(int i, int j) {
        if (isGrid(i,j)) return grid[i][j];
        return null;
    }
    public void set() {
        for (int j = 0; j < Cell.row; j++) {
            for (int i = 0; i < Cell.col ; i++) {
                grid[i][j].set();
            }
        }
    }
    public void asingmentmove(){
        ArrayList<Cell> cells = getPosibleMoves(2);
        for(int i = 0; i < cells.size();i++){
            cells.get(i).posible = true;
        }
    }
    public void asingmentnormal(){
        for (int j = 0; j < Cell.row; j++) {
            for (int i = 0; i < Cell.col; i++) {
                grid[i][j].posible = false;
            }
        }
    }
    @Override
    public void game(){
        if (!gameover) {
            asingmentnormal();
            // The flags are cleared before any are set, so a peg that lost its jump also loses its
            // mark; asingmentmove then scans the board again.
            if(getPosibleMoves(2).isEmpty())gameover = true;
            asingmentmove();
        }
    }
    public void draw(Canvas c) {
        for (int j = 0; j < Cell.row; j++) {
            for (int i = 0; i <Cell.col; i++) {
                // Cells at 0 are skipped, including off-grid cells the constructor never fills.
                if(!(grid[i][j].get_Player() == 0 ))grid[i][j].draw(c);
            }
        }
    }
}
