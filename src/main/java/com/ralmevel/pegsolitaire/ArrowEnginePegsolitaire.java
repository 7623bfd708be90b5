/*
 * Runs an arrow-shaped peg board on a grid indexed [column][row], where only columns 0 to 3 are on
 * the board. Row 3 is a junction where jumps may bend. A peg with value 2 jumps over a
 * neighbouring peg along any of eight directions onto a cell holding 0 or 3. isPosibleMove filters
 * the diagonals by the row a jump starts and lands on, and it shifts the second step when a jump
 * crosses row 3. The landings go into the shared moves list that ValidMove, isValidMove and
 * updateValidMove act on, and game flags the movable pegs and detects the end of play.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class ArrowEnginePegsolitaire extends Engine {
    /**
     * Orthogonal steps first, then the four diagonals, as {dx, dy}. Whether each one is tried
     * depends on the row.
     */
    private final byte[][] direction = new byte[][]{{0, 1}, {1, 0}, {0, -1}, {-1, 0}, {1, 1}, {-1, -1},
            {-1, 1}, {1, -1}};
    private volatile Cell[][] grid;
    /**
     * Replaced by every isPosibleMove call, so it reflects only the last peg checked and is null
     * before the first call.
     */
    private ArrayList<Cell> moves;

    public ArrowEnginePegsolitaire() {
        Cell.hex = Cell.rhombus = Cell.tri = Cell.trapeze = Cell.star = Cell.tri2 = false;
        // Sets the shared static arrow flag, which the other engines clear.
        Cell.arrow = true;
        grid = new Cell[Cell.col][Cell.row];
        for (int i = 0; i < Cell.row; ++i)
            for (int j = 0; j < Cell.col; ++j) {
                grid[j][i] = new Cell(j, i, 0);
            }
        // Fills every cell, then empties columns 4 to 6 (which isGrid rejects) and the start hole
        // at (3,3).
        for (int j = 0; j < Cell.row; ++j)
            for (int k = 0; k < Cell.col; ++k)
                grid[k][j].set_Player(2);
        grid[4][0].set_Player(0);
        grid[5][0].set_Player(0);
        grid[6][0].set_Player(0);
        grid[4][1].set_Player(0);
        grid[5][1].set_Player(0);
        grid[6][1].set_Player(0);
        grid[4][2].set_Player(0);
        grid[5][2].set_Player(0);
        grid[6][2].set_Player(0);
        grid[4][3].set_Player(0);
        grid[5][3].set_Player(0);
        grid[6][3].set_Player(0);
        grid[4][4].set_Player(0);
        grid[5][4].set_Player(0);
        grid[6][4].set_Player(0);
        grid[4][5].set_Player(0);
        grid[5][5].set_Player(0);
        grid[6][5].set_Player(0);
        grid[4][6].set_Player(0);
        grid[5][6].set_Player(0);
        grid[6][6].set_Player(0);
        grid[3][3].set_Player(0);
    }

    /**
     * Rejects columns 4 to 6 in rows 0 to 6, then checks bounds against Cell.col and Cell.row.
     */
    public boolean isGrid(int x, int y) {
        if(x==4 && y ==0) return false;
        if(x==5 && y ==0) return false;
        if(x==6 && y ==0) return false;

        if(x==4 && y ==1) return false;
        if(x==5 && y ==1) return false;
        if(x==6 && y ==1) return false;

        if(x==4 && y ==2) return false;
        if(x==5 && y ==2) return false;
        if(x==6 && y ==2) return false;

        if(x==4 && y ==3) return false;
        if(x==5 && y ==3) return false;
        if(x==6 && y ==3) return false;

        if(x==4 && y ==4) return false;
        if(x==5 && y ==4) return false;
        if(x==6 && y ==4) return false;

        if(x==4 && y ==5) return false;
        if(x==5 && y ==5) return false;
        if(x==6 && y ==5) return false;

        if(x==4 && y ==6) return false;
        if(x==5 && y ==6) return false;
        if(x==6 && y ==6) return false;
        return ((x >= 0) && (x < Cell.col) && (y >= 0) && (y < Cell.row));
    }

    @Override
    public Score getScore() {
        int sum = 0;
        for (int i = 0; i < Cell.row; ++i)
            for (int j = 0; j < Cell.col; ++j)
                if (grid[j][i].get_Player() == 2) ++sum;
        return new Score(sum);
    }

    public ArrayList<Cell> getPosibleMoves(int p) {
        ArrayList<Cell> result = new ArrayList<Cell>();
        for (int i = 0; i < Cell.row; ++i)
            for (int j = 0; j < Cell.col; ++j) {
                Cell cell = grid[j][i];
                // Each isPosibleMove call overwrites moves, so after this scan moves holds the
                // landings of the last peg checked in row-major order.
                if (cell.get_Player() == p && isPosibleMove(p, j, i)) result.add(cell);
            }
        return result;
    }

    @Override
    public void ValidMove() {
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).set_Player(3);
            }
        }
    }
    @Override
    public boolean isValidMove(Cell cell) {
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).equal(cell)) return true;
            }
        }
        return false;
    }

    @Override
    public void updateValidMove() {
        if (!moves.isEmpty()) {
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).get_Player() == 3) moves.get(i).set_Player(0);
            }
        }
    }

    /**
     * p is ignored and value 2 is used instead. The call refreshes moves for this cell.
     */
    public Cell isValid(int p,int x,int y){
        if(isGrid(x, y)){
            Cell cell = get_GridCell(x, y);
            if(	cell.get_Player()== 3 || isPosibleMove(2,x,y))return cell;
        }
        return null;
    }
    @Override
    public boolean isPosibleMove(int p, int x, int y) {

        if (!isGrid(x, y)) return false;
        if (grid[x][y].get_Player() != p) return false;
        // Reset to true at the top of each direction, so a direction rejected earlier does not
        // block the next one.
        boolean allowed = false;
        moves = new ArrayList<Cell>();
        int x1, y1;
        for (int i = 0; i < direction.length; ++i) {
            allowed = true;
            byte dx = direction[i][0];
            byte dy = direction[i][1];

            // Row 3 is the middle row; diagonals are only allowed towards it
            if (y < 3) {
                // Above row 3, the steps (-1,1) and (1,-1) are refused. Below it, (1,1) and
                // (-1,-1) are refused. On row 3 itself, all eight are tried.
                if (dx == -1 && dy == 1) {
                    allowed = false;
                } else if (dx == 1 && dy == -1) {
                    allowed = false;
                } else allowed = true;
            } else if (y > 3) {
                if (dx == 1 && dy == 1) {
                    allowed = false;
                } else if (dx == -1 && dy == -1) {
                    allowed = false;
                } else allowed = true;
            } else allowed = true;

            if (allowed) {
                x1 = x + dx;
                y1 = y + dy;
                if (isGrid(x1, y1)) {
                    // Crossing the middle row shifts the column of the landing cell
                    if (y1 == 3 && y > 3) {
                        // dx changes after x1 is set, so only the second step bends. Example: a
                        // peg at (2,4) stepping (0,-1) jumps over (2,3) and then lands on (1,2).
                        if (dx == 0 && dy == -1) dx = -1;
                        if (dx == 1 && dy == -1) dx = 0;
                    } else if (y1 == 3 && y <= 3) {
                        // Only a step from row 2 down onto row 3 reaches this branch with dy of 1,
                        // so horizontal jumps along row 3 keep their dx. Example: a peg at (2,2)
                        // stepping (0,1) jumps over (2,3) and lands on (1,4).
                        if (dx == 0 && dy == 1) dx = -1;
                        if (dx == 1 && dy == 1) dx = 0;
                    }
                    if (grid[x1][y1].get_Player() == p) {
                        Cell enemy = grid[x1][y1];
                        x1 += dx;
                        y1 += dy;
                        // Applies the same diagonal rule to the landing row using the possibly
                        // bent dx. A bent step of (-1,-1) is accepted here when it lands above row
                        // 3.
                        if(y1 < 3){
                            if (dx == -1 && dy == 1) {
                                allowed = false;
                            } else if (dx == 1 && dy == -1) {
                                allowed = false;
                            } else allowed = true;
                        } else if(y1 > 3){
                            if (dx == 1 && dy == 1) {
                                allowed = false;
                            } else if (dx == -1 && dy == -1) {
                                allowed = false;
                            } else allowed = true;
                        } else allowed = true;
                        if (allowed) {
                            // The bounds test comes after the diagonal filter but before grid is
                            // indexed, which keeps x1 and y1 inside the array.
                            allowed = isGrid(x1, y1);
                            if (allowed) {
                                if (grid[x1][y1].get_Player() == 0 || grid[x1][y1].get_Player() == 3) {
                                    grid[x1][y1].enemy = enemy;
                                    moves.add(grid[x1][y1]);
                                }
                            }
                        }

                    }

                }
            }
        }
        return !moves.isEmpty();

    }


    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y)) return grid[x][y];
        return null;
    }

    @Override
    public void set() {
        for (int i = 0; i < Cell.row; ++i)
            for (int j = 0; j < Cell.col; ++j) {
                grid[j][i].set();
            }

    }

    @Override
    public void asingmentmove() {
        ArrayList<Cell> pegs =   getPosibleMoves(2);
        for(int i=0;i<pegs.size();++i)
            pegs.get(i).posible=true;
    }

    public void asingmentnormal()
    {
        for(int i=0;i<Cell.row;++i)
            for(int j=0;j<Cell.col;++j)
            {
                grid[j][i].posible=false;
            }
    }

    /**
     * Clears all posible flags, sets gameover when no peg can jump, and re-flags the pegs that
     * still can.
     */
    @Override
    public void game() {
        if(!gameover) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < Cell.row; ++i)
            for (int j = 0; j < Cell.col; ++j) {
                if (grid[j][i].get_Player() != 0) {
                    grid[j][i].draw(canvas);
                }
            }
    }


}
