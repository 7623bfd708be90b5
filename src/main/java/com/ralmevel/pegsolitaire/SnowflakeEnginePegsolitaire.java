/*
 * Runs single-player peg solitaire on a hexagonal board stored in a square Cell array. Rows 0 to 4
 * grow from 5 to 9 cells and rows 5 to 8 shrink back to 5, and every row starts at column 0. Cell
 * player 2 is a peg, 0 is empty and 3 marks a landing cell. isPosibleMove stores one peg's landing
 * cells in the shared moves list, and ValidMove, isValidMove and updateValidMove then read that
 * list, so isPosibleMove must run for the chosen peg first. Each turn, game rescans every peg to
 * flag the ones that can jump and to detect the end of the game.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class SnowflakeEnginePegsolitaire extends Engine {
	
    /**
     * Indexed grid[x][y], with x the column within a row and y the row; only the array reference
     * is volatile, not the cells in it.
     */
    private volatile Cell[][] grid;
    /**
     * Holds the landing cells from the latest isPosibleMove call that got past its checks; it is
     * null before the first such call.
     */
    private ArrayList<Cell> moves;
    /**
     * Four orthogonal steps, then four diagonals; isPosibleMove keeps only the two diagonals that
     * are hex neighbours in the current half of the board.
     */
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1, 0},{1, 1},{-1, -1},{-1,1},{1,-1}};
    
    public SnowflakeEnginePegsolitaire() {
        // These flags are static on Cell, so this constructor changes them for every Cell in the
        // program, not only this board's.
        Cell.hex = true;
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.star = false;
        Cell.rhombus = false;
        Cell.tri = false;
        Cell.trapeze = false;
        grid = new Cell[Cell.count][Cell.count];            
        for (int i = 0; i < Cell.count; i++) {
			for (int j = 0; j < Cell.count; j++) {
				grid[i][j] = new Cell(i, j, 0);
			}
		}
        // Count is raised before each row, so rows 0 to 4 get 5, 6, 7, 8 and 9 pegs from column 0.
        int count=4;
        for (int j = 0; j < 5; j++) {
        	count++;
        	for(int i=0;i<count;i++){
				grid[i][j].set_Player(2);
        	}
        }
        // Count is lowered before each row, so rows 5 to 8 get 8, 7, 6 and 5 pegs, mirroring the
        // top half.
        count=9;
        for (int j = 5; j < 9; j++) {
    		count--;
        	for(int i=0;i<count;i++){
				grid[i][j].set_Player(2);
        	}
        }
        // Six corner notches, which isGrid also rejects, and the centre (4,4), which stays as the
        // one playable empty hole.
        grid[2][0].set_Player(0);
        grid[0][2].set_Player(0);
        grid[6][2].set_Player(0);
        grid[2][8].set_Player(0);
        grid[0][6].set_Player(0);
        grid[6][6].set_Player(0);
        grid[4][4].set_Player(0);
    }

    @Override
    public Score getScore() {
        // Score is the number of pegs (player 2) left.
        int count = 0;
        for (int i = 0; i < Cell.count; ++i)
            for (int j = 0; j < Cell.count; ++j)
                if (grid[i][j].get_Player() == 2)
                    ++count;
        return new Score(count);
    }
    
    /**
     * Cells right of each row's end and the six notches are rejected before the bounds check; for
     * example, (5,0) fails because row 0 holds only columns 0 to 4.
     */
    public boolean isGrid(int x,int y){
		if (x == 5 && y == 0) {
			return false;
		} else if (x == 6 && y == 0) {
			return false;
		} else if (x == 7 && y == 0) {
			return false;
		} else if (x == 8 && y == 0) {
			return false;
		} else if (x == 6 && y == 1) {
			return false;
		} else if (x == 7 && y == 1) {
			return false;
		} else if (x == 8 && y == 1) {
			return false;
		} else if (x == 7 && y == 2) {
			return false;
		} else if (x == 8 && y == 2) {
			return false;
		} else if (x == 8 && y == 3) {
			return false;
		} else if (x == 5 && y == 8) {
			return false;
		} else if (x == 6 && y == 8) {
			return false;
		} else if (x == 7 && y == 8) {
			return false;
		} else if (x == 8 && y == 8) {
			return false;
		} else if (x == 6 && y == 7) {
			return false;
		} else if (x == 7 && y == 7) {
			return false;
		} else if (x == 8 && y == 7) {
			return false;
		} else if (x == 7 && y == 6) {
			return false;
		} else if (x == 8 && y == 6) {
			return false;
		} else if (x == 8 && y == 5) {
			return false;
		} else if (x == 2 && y == 0) {
			return false;
		} else if (x == 0 && y == 2) {
			return false;
		} else if (x == 6 && y == 2) {
			return false;
		} else if (x == 2 && y == 8) {
			return false;
		} else if (x == 0 && y == 6) {
			return false;
		} else if (x == 6 && y == 6) {
			return false;
		}
		return ((x >= 0 && x < Cell.count)&& (y >= 0 && y < Cell.count));
	}
    
    /**
     * Returns each of the player's cells that has a jump; every isPosibleMove call rebuilds moves,
     * so afterwards it holds the targets of the last peg checked.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> ret = new ArrayList<>();
        for (int x = 0; x < Cell.count; ++x) {
            for (int y = 0; y < Cell.count; ++y) {
                Cell cell = grid[x][y];
                if (cell.get_Player() == player) {
                    if (isPosibleMove(player, x, y)) {
                        ret.add(cell);
                    }
                }
            }
        }
        return ret;
    }

    @Override
     public void ValidMove() {
         if (!moves.isEmpty()) {
             for (int i = 0; i < moves.size(); ++i) {
                 moves.get(i).set_Player(3);
             }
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
             for (int i = 0; i < moves.size(); ++i) {
                 if (moves.get(i).get_Player() == 3) {
                     // Targets still marked 3 were not chosen, so they go back to empty.
                     moves.get(i).set_Player(0);
                 }
             }
         }
     }

     /**
      * Returns the cell if it is marked 3 or is a peg with a jump, else null; the jump test checks
      * player 2 whatever player is passed, and it replaces moves only when the cell holds a peg.
      */
     public Cell isValid(int player, int x, int y) {
     	if(isGrid(x, y)){
     	  Cell cell=get_GridCell(x, y);
          if (cell.get_Player()== 3 || isPosibleMove(2,x,y))
          return cell;
          else return null;
     	}
     	
          return null;
      }
     
     @Override
     public  boolean isPosibleMove(int player, int x, int y) {
    	 if(!isGrid(x, y)){
    		 return false;
    	 }
         if (grid[x][y].get_Player() != player){
             return false;
         }
         // A fresh list for each peg, so targets from a peg checked earlier are dropped.
         moves=new ArrayList<>();
        for (int i = 0; i<= 7; i++) {
        	int dx = direction[i][0];
            int dy = direction[i][1];
            // the diagonals that do not exist in the current half of the board are skipped
            boolean fromUpperHalf = true;
            // In the top half, cell x touches columns x and x+1 of the row below, so its diagonals
            // are (1,1) and (-1,-1); the bottom half uses (-1,1) and (1,-1); row 4 tries all eight
            // and leaves the bad ones to canMoved.
            if (y < 4) {
            	if ((dx == -1 && dy == 1) )
                    continue;
                if ((dx == 1 && dy == -1) )
                	 continue;
            } else if (y > 4) {
            	if ((dx == 1 && dy == 1) )
            		continue;
                if ((dx == -1 && dy == -1) )
                	 continue;
                fromUpperHalf = false;
            }
            int x1 = x + dx;
            int y1 = y + dy;           
            if (isGrid(x1, y1)) {
            	// crossing the middle row shifts the column of the jump
            	if(y1==4 && !fromUpperHalf){
		   		// Example: from (3,5) going (0,-1), the jumped cell is (3,4) and the landing
		   		// becomes (2,3).
		   		if(dx==0 && dy==-1){
			    	dx=-1;
			    }
		    	if(dx==1 && dy==-1){
			    	dx=0;
			    }
		     }else if(y1==4 && fromUpperHalf){
		    	 // Example: from (3,3) going (1,1), the jumped cell is (4,4) and dx becomes 0, so
		    	 // the landing is (4,5).
		    	 if(dx==0 && dy==1){
			    	dx=-1;
			    }
		    	 if(dx==1 && dy==1){
			    	dx=0;
			    }
		     }
                if (grid[x1][y1].get_Player() == player) {
                	Cell enemy=grid[x1][y1];
                    x1=x1+dx;
                    y1=y1+dy;
                    
                    // Refuses a landing whose second step uses a diagonal that the landing's half
                    // lacks; for example, from (2,4) going (1,1), the landing (4,6) is refused.
                    boolean canMoved = true;
                    if (y1 < 4){
                    	if ((dx == -1 && dy == 1) )
                            canMoved = false;
                        if ((dx == 1 && dy == -1) )
                        	 canMoved = false;
                    } else if (y1 > 4) {
                    	if ((dx == 1 && dy == 1) )
                    		canMoved = false;
                        if ((dx == -1 && dy == -1) )
                        	 canMoved = false;
                    }
                    if(canMoved){
                    	if(isGrid(x1, y1)){
                    		// A cell already marked 3 by ValidMove still counts as free.
                    		if(grid[x1][y1].get_Player() == 0
    								||grid[x1][y1].get_Player() == 3){
    							grid[x1][y1].enemy = enemy;
    							moves.add(grid[x1][y1]);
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
        // Returns null off the board, including at the six notches.
        if (isGrid(x,y)) {
            return grid[x][y];
        } else {
            return null;
        }
    }

    @Override
    public void set() {
        // Calls Cell.set on every array cell, including cells outside the board.
        for (int i = 0; i < Cell.count; ++i) {
            for (int j = 0; j < Cell.count; ++j) {
                grid[i][j].set();
            }
        }
    }
    
    @Override
    public void asingmentmove() {
        // Flags each peg that can jump; getPosibleMoves also leaves moves holding the last scanned
        // peg's targets.
        ArrayList<Cell> ret = getPosibleMoves(2);
        for (int i = 0; i < ret.size(); i++) {
        	ret.get(i).posible=true;
        }
    }
    /**
     * Clears every flag so pegs that have lost their jumps do not stay flagged.
     */
    public void asingmentnormal() {
        for (int i = 0; i < Cell.count; i++) {
        	for (int j = 0; j < Cell.count; j++) {
        		grid[i][j].posible=false;
        	}
        }
    }

    @Override
    public void game() {
    	// Clears the flags, ends the game when no peg can jump, then flags the pegs that can; once
    	// gameover is set, later calls do nothing.
    	if(!gameover){
    	asingmentnormal();
    	if(getPosibleMoves(2).isEmpty()){
        gameover=true;
    	}
    	asingmentmove();
    	}
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < Cell.count; ++i) {
            for (int j = 0; j < Cell.count; ++j) {
                // Cells with player 0 are skipped, including the notches and the empty centre set
                // above.
                if (grid[i][j].get_Player() != 0) {
                    grid[i][j].draw(canvas);
                }
            }
        }
    }
}
