package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * A full rectangle of Cell.col columns by Cell.row rows, with grid indexed [column][row].
 */
public class Rectangle8x4EnginePegsolitaire extends Engine {

    private final byte direction[][] = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
    private volatile Cell[][] grid;

    private ArrayList<Cell> moves;

    public boolean isGrid(int x, int y) {
        return x >= 0 && x < Cell.col && y >= 0 && y < Cell.row;
    }

    @Override
    public Score getScore() {
        int playerScore = 0;
        // Here x walks rows and y walks columns, hence grid[y][x].
        for (int x = 0; x < Cell.row; x++)
            for (int y = 0; y < Cell.col; y++)
                if (grid[y][x].get_Player() == 2) playerScore++;

        return new Score(playerScore);
    }

    public ArrayList<Cell> getPosibleMoves(int cell) {
        ArrayList<Cell> arr = new ArrayList<>();

        for (int x = 0; x < Cell.row; x++)
            for (int y = 0; y < Cell.col; y++) {
                Cell tmp = grid[y][x];
                if (tmp.get_Player() != cell) continue;

                // The arguments are passed as (column, row) to match isPosibleMove and the grid
                // order. Each call replaces moves, so afterwards it holds only the last peg's
                // targets.
                if (isPosibleMove(cell, y, x)) arr.add(tmp);
            }

        return arr;
    }

    @Override
    public void ValidMove() {
        // Requires an earlier isPosibleMove call, because moves stays null until the first one.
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

    @Override
    public void updateValidMove() {
        // Only cells still marked 3 are reset, so a target that has since become a peg keeps its
        // value.
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
    }

    /**
     * The mark is checked first so that moves is not rebuilt, and the selected peg's target list
     * survives a tap on one of its targets.
     */
    public Cell isValid(int cell, int x, int y) {
        if (isGrid(x, y)) {
            Cell tmp = get_GridCell(x, y);
            if ((tmp.get_Player() == 3) || isPosibleMove(2, x, y)) return tmp;
        }

        return null;
    }

    @Override
    public boolean isPosibleMove(int cell, int x, int y) {
        if (!isGrid(x, y)) return false;

        if (grid[x][y].get_Player() != cell) return false;


        moves = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            byte x2 = direction[i][0];
            byte y2 = direction[i][1];

            Cell currenttop = null;
            int top_x = x + x2;
            int top_y = y + y2;

            if (isGrid(top_x, top_y)) {

                // A move jumps an adjacent cell of the same value into the free cell beyond it,
                // e.g. from column 0 over column 1 to column 2 in one row.
                if (grid[top_x][top_y].get_Player() == cell) {

                    // the jumped-over peg
                    currenttop = grid[top_x][top_y];

                    top_x += x2;
                    top_y += y2;

                    if (!isGrid(top_x, top_y)) continue;

                    // Cells already marked 3 still count as free, so recomputing after ValidMove
                    // yields the same targets.
                    if ((grid[top_x][top_y].get_Player() == 0) || (grid[top_x][top_y].get_Player() == 3)) {
                        // enemy records the peg to remove when this target is taken.
                        grid[top_x][top_y].enemy = currenttop;
                        moves.add(grid[top_x][top_y]);
                    }

                } else {
                    if (!isGrid(top_x, top_y)) continue;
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
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                grid[y][x].set();
            }
        }
    }

    @Override
    public void asingmentmove() {

        ArrayList<Cell> listmail = getPosibleMoves(2);

        for (int i = 0; i < listmail.size(); i++) listmail.get(i).posible = true;
    }

    public void asingmentnormal() {
        for (int x2 = 0; x2 < Cell.row; x2++) {
            for (int y2 = 0; y2 < Cell.col; y2++) {
                grid[y2][x2].posible = false;
            }
        }
    }

    @Override
    public void game() {
        if (gameover) return;

        // Flags are cleared before the check and set after it, so when no peg can move no cell
        // stays flagged.
        asingmentnormal();

        ArrayList<Cell> listmail = getPosibleMoves(2);

        if (listmail.isEmpty()) gameover = true;

        asingmentmove();
    }

    @Override
    public void draw(Canvas canvas) {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                if (grid[y][x].get_Player() != 0) grid[y][x].draw(canvas);
            }
        }
    }

    public Rectangle8x4EnginePegsolitaire() {

        // These shape flags are static on Cell and shared by every engine, so each engine resets
        // them.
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

        // Every cell starts as a peg except the single hole at column 2, row 2. This needs at
        // least 3 columns and 3 rows.
        grid[2][2].set_Player(0);
    }
}
