/*
 * Runs peg solitaire on a square array with its four 2x2 corner blocks cut out, starting with pegs
 * only along row 3 and column 3. A peg may jump an adjacent peg, orthogonally, into an empty or
 * marked cell two steps away. isPosibleMove finds those landings for one peg and stores them in
 * the shared moves list, which ValidMove, isValidMove and updateValidMove then read. game clears
 * and recomputes each peg's posible flag and sets gameover once no peg can jump, and getScore
 * counts the pegs left.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class PlusSignEnginePegsolitaire extends Engine {

    /**
     * Four orthogonal unit steps as {dx, dy}, tried in this order by isPosibleMove.
     */
    private final byte direction[][] = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
    private volatile Cell[][] grid;

    /**
     * Holds the landing cells from the latest isPosibleMove call. It stays null until that method
     * first runs, so the three methods that read it must come after it.
     */
    private ArrayList<Cell> moves;

    /**
     * A cell is off the board if it lies outside the count-by-count square, or inside a corner
     * block where both coordinates fall in 0..1 or in 5..6.
     */
    public boolean isGrid(int x, int y) {
        if (x >= 0 && y >= 0 && x <= 1 && y <= 1) return false;

        if (x >= 5 && y >= 0 && x <= 6 && y <= 1) return false;

        if (x >= 0 && y >= 5 && x <= 1 && y <= 6) return false;

        if (x >= 5 && y >= 5 && x <= 6 && y <= 6)
            return false;

        return x >= 0 && x < Cell.count && y >= 0 && y < Cell.count;
    }

    @Override
    public Score getScore() {
        int playerScore = 0;
        for (int x = 0; x < Cell.count; x++)
            for (int y = 0; y < Cell.count; y++)
                if (grid[x][y].get_Player() == 2) playerScore++;

        return new Score(playerScore);
    }

    /**
     * Each peg checked here replaces moves, so afterwards moves holds only the landings of the
     * last peg scanned, in x-then-y order.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> arr = new ArrayList<>();

        for (int x = 0; x < Cell.count; x++)
            for (int y = 0; y < Cell.count; y++) {
                Cell tmp = grid[x][y];
                if (tmp.get_Player() != player) continue;

                if (isPosibleMove(player, x, y)) arr.add(tmp);
            }

        return arr;
    }

    /**
     * Turns every current landing into a marked target (3), which draw then shows.
     */
    @Override
    public void ValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                moves.get(i).set_Player(3);
    }

    /**
     * Answers whether the touched cell is one of the current landings, compared with Cell.equal.
     */
    @Override
    public boolean isValidMove(Cell validcell) {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).equal(validcell)) return true;

        return false;
    }

    /**
     * Returns landings still marked 3 to empty; a landing already set to another value is left
     * alone.
     */
    @Override
    public void updateValidMove() {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
    }

    /**
     * Always tests with peg value 2, whatever player is passed. A marked target is returned at
     * once; otherwise a peg is returned only if it can jump, and that check also refills moves.
     */
    public Cell isValid(int player, int x, int y) {
        if (isGrid(x, y)) {
            Cell tmp = get_GridCell(x, y);
            if ((tmp.get_Player() == 3) || isPosibleMove(2, x, y)) return tmp;
        }

        return null;
    }

    /**
     * Worked case from the start: a peg at (3,2) stepping (0,-1) finds a peg at (3,1) and an empty
     * (3,0), so (3,0) is added with enemy set to the peg at (3,1).
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y) {
        if (!isGrid(x, y)) return false;

        if (grid[x][y].get_Player() != player) return false;


        // Reset before the scan, so a peg with no jump leaves moves empty.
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

                    if (!isGrid(nx, ny)) continue;

                    // Accepting 3 as well as 0 keeps landings that are already marked valid when
                    // the same peg is checked again.
                    if ((grid[nx][ny].get_Player() == 0) || (grid[nx][ny].get_Player() == 3)) {
                        // Stores the jumped peg on the landing cell, so the capture can be found
                        // from whichever target is chosen.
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
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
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
        for (int x2 = 0; x2 < Cell.count; x2++)
            for (int y2 = 0; y2 < Cell.count; y2++) grid[x2][y2].posible = false;
    }

    /**
     * Order matters: flags are cleared first, the game-over test uses a fresh scan, and flags are
     * set last. Once gameover is true, later calls do nothing.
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
        for (int x = 0; x < Cell.count; x++) {
            for (int y = 0; y < Cell.count; y++) {
                // Empty cells are skipped, so only pegs and marked targets are drawn.
                if (grid[x][y].get_Player() != 0) grid[x][y].draw(canvas);
            }
        }

    }

    /**
     * The shape flags are static on Cell, so the engine built last decides them for every cell.
     */
    public PlusSignEnginePegsolitaire() {

        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;

        grid = new Cell[Cell.count][Cell.count];

        // 0 => Empty
        // 2 => Peg
        // 3 => Marked move target
        for (int px = 0; px < Cell.count; px++)
            for (int py = 0; py < Cell.count; py++)
                grid[px][py] = new Cell(px, py, 0);

        // Fills row 3 from index 1 to count-2; the next loop does the same for column 3, and both
        // pass through (3,3).
        for (int px = 1; px < Cell.count - 1; px++) grid[px][3].set_Player(2);

        for (int py = 1; py < Cell.count - 1; py++) grid[3][py].set_Player(2);
    }
}
