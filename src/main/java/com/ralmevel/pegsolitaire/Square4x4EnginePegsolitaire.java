/*
 * Runs peg solitaire on a square board that fills the whole Cell.count by Cell.count array and
 * starts full of pegs (player 2) except for one hole at (1,1). A peg jumps orthogonally over a
 * neighbouring peg into an empty cell. isPosibleMove stores the chosen peg's landing cells in the
 * shared moves list, which ValidMove, isValidMove and updateValidMove read, so it must run first.
 * Each turn, game rescans all pegs to flag the ones that can move and to detect the end of the
 * game.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Square4x4EnginePegsolitaire extends Engine {

    /**
     * Indexed grid[x][y]; every in-bounds cell is part of the board.
     */
    private volatile Cell[][] grid;
    /**
     * Holds the targets from the most recent isPosibleMove call that reached its scan; it is null
     * before the first such call.
     */
    private ArrayList<Cell> moves;
    

    /**
     * Only the four orthogonal steps are allowed, with no diagonal jumps.
     */
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1, 0}};
    
    public Square4x4EnginePegsolitaire() {
        // Clearing every static shape flag on Cell, hex included, undoes whatever another engine's
        // constructor set.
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
        // Every cell starts as a peg, then (1,1) is emptied so that the first jump is possible.
        for (int j = 0; j < Cell.count; j++) {
        	for(int i=0;i<Cell.count;i++){
				grid[i][j].set_Player(2);
        	}
        }
        grid[1][1].set_Player(0);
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
		// There are no holes or notches, so any in-range index is playable.
		return ((x >= 0 && x < Cell.count)&& (y >= 0 && y < Cell.count));
	}
    
    /**
     * Returns each of the player's cells that has a jump; afterwards, moves belongs to the last
     * cell that passed isPosibleMove's checks.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> ret = new ArrayList<Cell>();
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
                 // 3 marks a cell the selected peg can land on.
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
                     // Targets that were not chosen and are still at 3 go back to empty.
                     moves.get(i).set_Player(0);
                 }
             }
         }
     }

     /**
      * Returns the cell when it is marked 3 or is a peg with a jump; the jump test checks player 2
      * whatever player is passed, and it replaces moves only if the cell holds a peg.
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
         // Rebuilt for each peg checked, so the targets of a peg checked earlier are lost.
         moves=new ArrayList<>();
        for (int i = 0; i<= 3; i++) {
        	int dx = direction[i][0];
            int dy = direction[i][1];
            int x1 = x + dx;
            int y1 = y + dy;           
            // Example: a peg at (3,1) with a peg at (2,1) and the hole at (1,1) gives landing
            // (1,1), with enemy (2,1).
            if (isGrid(x1, y1)) {
                if (grid[x1][y1].get_Player() == player) {
                	Cell enemy=grid[x1][y1];
                    x1=x1+dx;y1=y1+dy;
                    if(isGrid(x1, y1)){
                    	// A cell already marked 3 is still free to land on.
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
        // Returns null outside the array bounds.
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
        // Flags each peg that can jump and, as a side effect, leaves moves with the last scanned
        // peg's targets.
        ArrayList<Cell> ret = getPosibleMoves(2);
        for (int i = 0; i < ret.size(); i++) {
        	ret.get(i).posible=true;
        }
    }
    public void asingmentnormal() {
        // Clears every flag before the next scan.
        for (int i = 0; i < Cell.count; i++) {
        	for (int j = 0; j < Cell.count; j++) {
        		grid[i][j].posible=false;
        	}
        }
    }

    @Override
    public void game() {
    	// Clears the flags, ends the game when no peg can jump, then flags the movable pegs again;
    	// once gameover is set, nothing happens.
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
                // Empty cells (player 0) are not drawn.
                if (grid[i][j].get_Player() != 0) {
                    grid[i][j].draw(canvas);
                }
            }
        }
    }
}
