/*
 * Runs peg solitaire on a square board covering the whole Cell.count by Cell.count array, where
 * every cell starts as a peg (player 2) except for one hole at (3,3). Jumps go in straight
 * orthogonal lines over one peg into an empty or marked cell. isPosibleMove fills the shared moves
 * list for one peg, and ValidMove, isValidMove and updateValidMove work on that list, so
 * isPosibleMove must be called for the selected peg first. Each turn, game rescans all pegs to
 * flag the ones that can move and ends the game when none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class SquareEnginePegsolitaire extends Engine {

    /**
     * Indexed grid[x][y]; any in-bounds cell is on the board.
     */
    private volatile Cell[][] grid;
    /**
     * Holds the landing cells of the last peg that reached isPosibleMove's scan; it is null until
     * that first happens.
     */
    private ArrayList<Cell> moves;
    
    /**
     * Orthogonal steps only, so pegs never jump diagonally.
     */
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1, 0}};
    
    public SquareEnginePegsolitaire() {
        // Shape flags are static on Cell, so all of them are reset here, hex included, in case
        // another engine set them.
        Cell.arrow = false;
        Cell.tri2 = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex=false;
        grid = new Cell[Cell.count][Cell.count];
           
        for (int i = 0; i < Cell.count; i++) {
			for (int j = 0; j < Cell.count; j++) {
				grid[i][j] = new Cell(i, j, 0);
			}
		}
        // Fills the board with pegs, then empties (3,3) as the starting hole.
        for (int j = 0; j < Cell.count; j++) {
        	for(int i=0;i<Cell.count;i++){
				grid[i][j].set_Player(2);
        	}
        }
        grid[3][3].set_Player(0);
    }

    @Override
    public Score getScore() {
        // Score is the number of pegs left; an n by n board starts at n*n-1.
        int count = 0;
        for (int i = 0; i < Cell.count; ++i)
            for (int j = 0; j < Cell.count; ++j)
                if (grid[i][j].get_Player() == 2)
                    ++count;
        return new Score(count);
    }
    
    public boolean isGrid(int x,int y){
		// Plain bounds check, because every in-range cell is playable.
		return ((x >= 0 && x < Cell.count)&& (y >= 0 && y < Cell.count));
	}
    
    /**
     * Returns each of the player's cells that has a jump; every isPosibleMove call rebuilds moves,
     * so it ends up holding the last such peg's targets.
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
                 // Marks each target with 3 so it is shown as a landing cell.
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
                     // Targets left at 3 were not taken and are reset to empty.
                     moves.get(i).set_Player(0);
                 }
             }
         }
     }

     /**
      * Returns the cell when it is marked 3 or is a peg that can jump, else null; the check uses
      * player 2 whatever player is passed, and it replaces moves only if the cell holds a peg.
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
         // New list per peg, so the targets of an earlier peg are discarded.
         moves=new ArrayList<>();
        for (int i = 0; i<= 3; i++) {
        	int dx = direction[i][0];
            int dy = direction[i][1];
            int x1 = x + dx;
            int y1 = y + dy;           
            // Example: a peg at (5,3) with a peg at (4,3) and the hole at (3,3) gives landing
            // (3,3), with enemy (4,3).
            if (isGrid(x1, y1)) {
                if (grid[x1][y1].get_Player() == player) {
                	Cell enemy=grid[x1][y1];
                    x1=x1+dx;y1=y1+dy;
                    if(isGrid(x1, y1)){
                    	// A landing already marked 3 still counts as free.
                    	if(grid[x1][y1].get_Player() == 0
								||grid[x1][y1].get_Player() == 3){
							grid[x1][y1].enemy = enemy;
							moves.add(grid[x1][y1]);
						}
                    }
                }
            }
        }
        return !moves.isEmpty();
    }
    
    @Override
    public Cell get_GridCell(int x, int y) {
        // Returns null for out-of-range positions.
        if (isGrid(x,y)) {
            return grid[x][y];
        } else {
            return null;
        }
    }

    @Override
    public void set() {
        for (int i = 0; i < Cell.count; ++i) {
            for (int j = 0; j < Cell.count; ++j) {
                grid[i][j].set();
            }
        }
    }
    
    @Override
    public void asingmentmove() {
        // Marks each peg that can jump; moves is left with the last scanned peg's targets.
        ArrayList<Cell> ret = getPosibleMoves(2);
        for (int i = 0; i < ret.size(); i++) {
        	ret.get(i).posible=true;
        }
    }
    public void asingmentnormal() {
        // Clears all flags so that stale ones do not remain.
        for (int i = 0; i < Cell.count; i++) {
        	for (int j = 0; j < Cell.count; j++) {
        		grid[i][j].posible=false;
        	}
        }
    }

    @Override
    public void game() {
    	// Clears the flags, sets gameover when no peg can jump, then reflags movable pegs; the
    	// method does nothing once gameover is true.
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
                // Cells with player 0 are skipped.
                if (grid[i][j].get_Player() != 0) {
                    grid[i][j].draw(canvas);
                }
            }
        }
    }
}
