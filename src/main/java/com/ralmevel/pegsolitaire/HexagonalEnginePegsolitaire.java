/*
 * Runs peg solitaire on a nine-row hexagonal board stored left-aligned in a square Cell.count
 * grid. Value 2 is a peg, 0 is a hole or an unused slot, and 3 is a hole marked as a landing spot.
 * isPosibleMove tries up to eight directions. It drops the diagonals that do not fit the starting
 * row's half of the board, bends jumps that pass over the middle row, and keeps the landing cells
 * in the shared moves field that ValidMove, isValidMove and updateValidMove read. game re-flags
 * the jumpable pegs and sets gameover when none remain.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class HexagonalEnginePegsolitaire extends Engine {

    /**
     * Four orthogonal unit steps, then four diagonals; isPosibleMove skips two of the diagonals
     * depending on the half of the board.
     */
    private final byte direction[][] = {
            {0, 1},
            {1, 0},
            {0, -1},
            {-1, 0},
            {1, 1},
            {-1, -1},
            {-1, 1},
            {1, -1}
    };
    private volatile Cell grid[][];
    /**
     * Landing cells from the latest isPosibleMove call that passed its ownership check. It starts
     * null, so ValidMove, isValidMove and updateValidMove need such a call first.
     */
    private ArrayList<Cell> moves;

    public HexagonalEnginePegsolitaire() {
        Cell.hex = true;
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.rhombus = false;
        Cell.tri = false;
        Cell.trapeze = false;
        // The grid is indexed [column][row]. The fixed indices reach 8, so Cell.count must be at
        // least 9.
        grid = new Cell[Cell.count][Cell.count];
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j] = new Cell(i, j, 0);
            }
        // Rows 0 to 4 get 5, 6, 7, 8 and 9 pegs starting at column 0, and rows 5 to 8 get 8, 7, 6
        // and 5, which matches the cells isGrid keeps. That makes 61 pegs, and emptying (4,4)
        // leaves 60.
        int len = 4;
        for (int i = 0; i < 5; i++) {
            len++;
            for (int j = 0; j < len; j++) {
                grid[j][i].set_Player(2);
            }
        }
        len = 9;
        for (int i = 5; i < 9; i++) {
            len--;
            for (int j = 0; j < len; j++) {
                grid[j][i].set_Player(2);
            }
        }
        grid[4][4].set_Player(0);

    }


    public boolean isGrid(int col, int row) {
        // cells outside the hexagon shape
        if ((col == 5) && (row == 0)) return false;
        if ((col == 6) && (row == 0)) return false;
        if ((col == 7) && (row == 0)) return false;
        if ((col == 8) && (row == 0)) return false;
        if ((col == 6) && (row == 1)) return false;
        if ((col == 7) && (row == 1)) return false;
        if ((col == 8) && (row == 1)) return false;
        if ((col == 7) && (row == 2)) return false;
        if ((col == 8) && (row == 2)) return false;
        if ((col == 8) && (row == 3)) return false;

        if ((col == 5) && (row == 8)) return false;
        if ((col == 6) && (row == 8)) return false;
        if ((col == 7) && (row == 8)) return false;
        if ((col == 8) && (row == 8)) return false;
        if ((col == 6) && (row == 7)) return false;
        if ((col == 7) && (row == 7)) return false;
        if ((col == 8) && (row == 7)) return false;
        if ((col == 7) && (row == 6)) return false;
        if ((col == 8) && (row == 6)) return false;
        if ((col == 8) && (row == 5)) return false;


        return !(col < 0 || col >= Cell.count || row < 0 || row >= Cell.count);
    }

    @Override
    public Score getScore() {
        int count = 0;
        int i, j;
        for (i = 0; i < Cell.count; i++)
            for (j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() == 2) {
                    count++;
                }
        return new Score(count);
    }

    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> moves = new ArrayList<Cell>();
        int i, j; // col , row
        for (i = 0; i < Cell.count; i++)
            for (j = 0; j < Cell.count; j++) {
                Cell cell = grid[i][j];
                if (cell.get_Player() == player) {
                    // Scans column by column. Each isPosibleMove call replaces the moves field, so
                    // afterwards it holds the jumps of the last peg examined.
                    if (isPosibleMove(player, i, j)) {
                        moves.add(cell);
                    }
                }
            }

        return moves;
    }

    @Override
    public void ValidMove() {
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
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).get_Player() == 3)
                    moves.get(i).set_Player(0);
            }
        }
    }

    public Cell isValid(int player, int col, int row) {
        if (isGrid(col, row)) {
            Cell cell = get_GridCell(col, row);
            if (cell.get_Player() == 3) {
                return cell;
            } else {
                // A peg counts only if it can jump, and this call also refreshes the moves list
                // for that peg.
                if (isPosibleMove(2, col, row)) return cell;
            }
        }
        return null;
    }

    @Override
    public boolean isPosibleMove(int player, int col, int row) {
        if (!isGrid(col, row)) return false;
        if (grid[col][row].get_Player() != player) return false;

        moves = new ArrayList<Cell>();

        byte dirX;
        byte dirY;

        // dirX and dirY are reloaded from the table on each pass, so the middle-row adjustment
        // below never carries into the next direction.
        for (int k = 0; k < 8; k++) {

            dirX = direction[k][0];
            dirY = direction[k][1];

            // fromUpperHalf is true when the move starts on or above the middle row.
            boolean fromUpperHalf = false;

            // rows above and below the middle row are shifted, so some diagonals don't exist
            if (row < 4) {
                if ((dirX == -1) && (dirY == 1)) continue;
                if ((dirX == 1) && (dirY == -1)) continue;
                fromUpperHalf = true;
            } else if (row > 4) {
                if ((dirX == 1) && (dirY == 1)) continue;
                if ((dirX == -1) && (dirY == -1)) continue;
            } else {
                fromUpperHalf = true;
            }

            int x = col + dirX;
            int y = row + dirY;
            if (isGrid(x, y)) {
                // Only the second step bends, because the first step has already chosen the jumped
                // peg. When that peg sits on row 4, the column shifts by one. Example: from (2,3)
                // going {0,1}, the jumped peg is (2,4), dirX becomes -1, and the landing is (1,5).
                if ((y == 4) && (!fromUpperHalf)) {
                    if ((dirX == 0) && (dirY == -1)) dirX = -1;
                    if ((dirX == 1) && (dirY == -1)) dirX = 0;
                } else if ((y == 4) && (fromUpperHalf)) {
                    if ((dirX == 0) && (dirY == 1)) dirX = -1;
                    if ((dirX == 1) && (dirY == 1)) dirX = 0;
                }


                if (grid[x][y].get_Player() == player) {
                    Cell enemy = grid[x][y];
                    x += dirX;
                    y += dirY;

                    // The possibly adjusted direction must also be allowed at the landing row,
                    // using the same rule as at the start. For example, (4,4) going {1,1} over
                    // (5,5) to (6,6) is dropped.
                    if (y < 4) {
                        if ((dirX == -1) && (dirY == 1)) continue;
                        if ((dirX == 1) && (dirY == -1)) continue;
                    } else if (y > 4) {
                        if ((dirX == 1) && (dirY == 1)) continue;
                        if ((dirX == -1) && (dirY == -1)) continue;
                    }

                    if (!isGrid(x, y)) continue;
                    // A landing cell is free when empty (0) or already marked (3); the jumped peg
                    // is stored on it as enemy.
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

        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++) {
                grid[i][j].set();
            }

    }

    @Override
    public void asingmentmove() {
        ArrayList<Cell> moves = getPosibleMoves(2);
        for (int i = 0; i < moves.size(); i++)
            moves.get(i).posible = true;
    }

    public void asingmentnormal() {
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j].posible = false;
    }

    @Override
    public void game() {
        if (!gameover) {

            // Flags are cleared first so pegs that lost their jumps stop being flagged; once
            // gameover is set, later calls do nothing.
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();

        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++) {
                // Holes and unused slots (value 0) are not drawn.
                if (grid[i][j].get_Player() != 0)
                    grid[i][j].draw(canvas);
            }
    }

}
