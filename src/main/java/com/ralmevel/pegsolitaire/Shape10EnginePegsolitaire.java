/*
 * Runs peg solitaire on one board shape, held in a Cell.col by Cell.row grid from which isGrid
 * cuts the corner blocks. The cell player codes drive the game: 0 is an empty hole, 2 is a peg and
 * 3 is a highlighted landing spot. isPosibleMove finds one peg's jumps and stores their landing
 * cells in the shared moves list. ValidMove, isValidMove and updateValidMove read that list, so
 * they act on the latest isPosibleMove call that started on a matching peg. game flags the pegs
 * that can jump and ends the game when none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape10EnginePegsolitaire extends Engine {

    /**
     * Indexed [x][y]; cells outside the board shape also exist but keep player 0, so they are
     * never drawn.
     */
    private volatile Cell[][] grid;

    /**
     * Null until isPosibleMove first runs on a matching peg, so the methods that read it need that
     * call first; each such call replaces the list instead of clearing it.
     */
    private ArrayList<Cell> moves;

    /**
     * Clears the Cell shape flags, then puts pegs on rows 2 up to Cell.row - 2 in every column,
     * and on columns 3 to 5 in rows 0, 1 and 5. The centre hole at x 4, y 3 is left empty. These
     * fixed indices need Cell.col and Cell.row to be at least 6.
     */
    public Shape10EnginePegsolitaire() {


        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        grid = new Cell[Cell.col][Cell.row];

        for (int y = 0; y < Cell.row; y++)
            for (int x = 0; x < Cell.col; x++)
                grid[x][y] = new Cell(x, y, 0);

        for (int y = 2; y < Cell.row - 1; y++)
            for (int x = 0; x < Cell.col; x++)
                grid[x][y].set_Player(2);

        grid[3][0].set_Player(2);
        grid[4][0].set_Player(2);
        grid[5][0].set_Player(2);

        grid[3][1].set_Player(2);
        grid[4][1].set_Player(2);
        grid[5][1].set_Player(2);

        grid[3][5].set_Player(2);
        grid[4][5].set_Player(2);
        grid[5][5].set_Player(2);

        grid[4][3].set_Player(0);
    }

    /**
     * Excludes columns 0 to 2 and 6 to 8 in rows 0, 1 and 5, then applies the grid bounds; for
     * example, (1,0) and (7,5) are outside, while (4,0) and (1,3) are inside.
     */
    public boolean isGrid(int x, int y) {// 是否在棋盘内

        if (x >= 0 && x <= 2) {
            if (y >= 0 && y <= 1) {
                return false;
            }
        }
        if (x >= 6 && x <= 8) {
            if (y >= 0 && y <= 1) {
                return false;
            }
        }
        if (x >= 0 && x <= 2) {
            if (y == 5) return false;
        }

        if (x >= 6 && x <= 8) {
            if (y == 5) return false;
        }

        return !(x < 0 || x >= Cell.col || y < 0 || y >= Cell.row);
    }

    /**
     * The score is the number of pegs still on the grid.
     */
    public Score getScore() {// 获取分数

        int count = 0;

        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                if (grid[x][y].get_Player() == 2) count++;
            }
        }

        return new Score(count);
    }

    /**
     * Steps as (dx, dy) pairs: down, right, up, left.
     */
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    /**
     * Calls isPosibleMove for each of the player's pegs, so afterwards the moves field holds only
     * the landings of the last matching peg in the row-by-row scan.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {// 获取可以移动的棋子

        ArrayList<Cell> moves = new ArrayList<Cell>();
        Cell c;
        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                c = grid[x][y];
                if (c.get_Player() == player) {
                    if (isPosibleMove(player, x, y)) moves.add(c);
                }
            }
        }

        return moves;
    }

    /**
     * Marks each landing of the current peg as 3, so it is drawn and accepted by isValid.
     */
    public void ValidMove() {// 可以有效移动
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).set_Player(3);
            }
        }
    }

    public boolean isValidMove(Cell cell) {// 是否有效

        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets landings still marked 3 back to empty; a landing that has since taken another value
     * keeps it.
     */
    @Override
    public void updateValidMove() {// 更新可以移动的点

        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).get_Player() == 3) {
                    moves.get(i).set_Player(0);
                }

            }
        }
    }

    /**
     * Returns the cell at (x, y) when it is a marked landing or a peg with at least one jump,
     * otherwise null.
     */
    public Cell isValid(int player, int x, int y) {// 判断是否有效

        Cell c;
        if (isGrid(x, y)) {
            c = get_GridCell(x, y);
            // The test for 3 comes first, so tapping a marked landing short-circuits and leaves
            // moves holding the selected peg's targets; tapping a peg calls isPosibleMove and
            // replaces them.
            if (c.get_Player() == 3 || isPosibleMove(2, x, y)) {
                return c;
            }
        }
        return null;
    }

    /**
     * A jump needs an adjacent peg of the same player and, beyond it, an in-board cell that is
     * empty or marked; the landing cell's enemy is set to the peg that would be jumped. At the
     * start, (4,1) jumps over (4,2) into (4,3), and (2,3) jumps over (3,3) into (4,3). Because
     * pegs can share a landing, its enemy is correct only for the peg of the latest call.
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y) {

        Cell enemy;

        if (isGrid(x, y)) {
            if (grid[x][y].get_Player() == player) {
                moves = new ArrayList<Cell>();
                for (int i = 0; i < 4; i++) {// 对四个方向进行测试

                    byte x1 = direction[i][0];
                    byte y1 = direction[i][1];
                    int nx = x + x1;
                    int ny = y + y1;
                    if (isGrid(nx, ny)) {
                        if (grid[nx][ny].get_Player() == player) {
                            enemy = grid[nx][ny];
                            nx += x1;
                            ny += y1;
                            if (isGrid(nx, ny)) {
                                if (grid[nx][ny].get_Player() == 0 || grid[nx][ny].get_Player() == 3) {
                                    grid[nx][ny].enemy = enemy;
                                    moves.add(grid[nx][ny]);
                                }
                            }
                        }
                    }
                }
                if (!moves.isEmpty()) return true;
            }
        }

        return false;

    }

    /**
     * Returns null outside the board shape, which SaveGame uses to write and match records only
     * for board cells.
     */
    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y)) {
            return grid[x][y];
        }
        return null;
    }

    /**
     * Forwards to set on every cell in the array, including cells outside the board.
     */
    @Override
    public void set() {
        for (int y = 0; y < Cell.row; y++)
            for (int x = 0; x < Cell.col; x++)
                grid[x][y].set();
    }

    public void asingmentmove() {// 分配可以移动

        ArrayList<Cell> pegs = getPosibleMoves(2);
        for (int i = 0; i < pegs.size(); i++) {
            pegs.get(i).posible = true;
        }
    }

    public void asingmentnormal() {// 分配正常

        for (int y = 0; y < Cell.row; y++) {
            for (int x = 0; x < Cell.col; x++) {
                grid[x][y].posible = false;
            }
        }
    }

    /**
     * All posible flags are cleared first because asingmentmove only sets them; without the reset,
     * pegs that lost their jumps would stay flagged. Once gameover is set, later calls change
     * nothing.
     */
    @Override
    public void game() {// 游戏逻辑引擎

        if (!gameover) {

            asingmentnormal();// 分配正常

            if (getPosibleMoves(2).isEmpty()) {// 如果不能再走了

                gameover = true;// 游戏结束
            }

            asingmentmove();// 分配可以移动

        }

    }

    /**
     * Skips empty holes and cells outside the board; pegs and marked landings are drawn.
     */
    @Override
    public void draw(Canvas canvas) {// 绘制

        for (int y = 0; y < Cell.row; y++)
            for (int x = 0; x < Cell.col; x++)
                if (grid[x][y].get_Player() != 0) grid[x][y].draw(canvas);

    }


}
