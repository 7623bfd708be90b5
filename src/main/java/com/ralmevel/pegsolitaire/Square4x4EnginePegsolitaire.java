package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Orthogonal peg solitaire on a full Cell.count square. States are 0 empty, 2 peg and 3 marked
 * landing target.
 */
public class Square4x4EnginePegsolitaire extends Engine {

    private volatile Cell[][] grid;
    private ArrayList<Cell> moves;
    

    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1, 0}};
    
    public Square4x4EnginePegsolitaire() {
        // Static Cell flags, so this constructor resets the shape for every cell, whichever engine
        // set it before.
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
        // Every cell starts as a peg. With Cell.count 4, emptying (1,1) leaves 15 pegs.
        for (int j = 0; j < Cell.count; j++) {
        	for(int i=0;i<Cell.count;i++){
				grid[i][j].set_Player(2);
        	}
        }
        grid[1][1].set_Player(0);
    }

    @Override
    public Score getScore() {
        int player = 0;
        for (int i = 0; i < Cell.count; ++i)
            for (int j = 0; j < Cell.count; ++j)
                if (grid[i][j].get_Player() == 2)
                    ++player;
        Score ScoreP1 = new Score(player);
        return ScoreP1;
    }
    
    public boolean isGrid(int x,int y){
		return ((x >= 0 && x < Cell.count)&& (y >= 0 && y < Cell.count));
	}
    
    /**
     * Scanning replaces moves on every peg checked, so it ends up holding only the last one's
     * targets.
     */
    public ArrayList<Cell> getPosibleMoves(int id) {
        ArrayList<Cell> ret = new ArrayList<Cell>();
        for (int x = 0; x < Cell.count; ++x) {
            for (int y = 0; y < Cell.count; ++y) {
                Cell a = grid[x][y];
                if (a.get_Player() == id) {
                    if (isPosibleMove(id, x, y)) {
                        ret.add(a);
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
     public boolean isValidMove(Cell grid) {
         if (!moves.isEmpty()) {
             for (int i = 0; i < moves.size(); i++) {
                 if (moves.get(i).equal(grid)) {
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
                     moves.get(i).set_Player(0);
                 }
             }
         }
     }

     /**
      * Non-null for a marked target or a state-2 peg that can jump. The peg check replaces moves.
      */
     public Cell isValid(int id, int x, int y) {
     	if(isGrid(x, y)){
     	  Cell a=get_GridCell(x, y);
          if (a.get_Player()== 3 || isPosibleMove(2,x,y))
          return a;
          else return null;
     	}
     	
          return null;
      }
     
     @Override
    public  boolean isPosibleMove(int id, int x, int y) {
    	 if(!isGrid(x, y)){
    		 return false;
    	 }
         if (grid[x][y].get_Player() != id){
             return false;
         }
         moves=new ArrayList<>();
        for (int i = 0; i<= 3; i++) {
        	int a = direction[i][0];
            int b = direction[i][1];
            int x1 = x + a;
            int y1 = y + b;           
            if (isGrid(x1, y1)) {
                if (grid[x1][y1].get_Player() == id) {
                	Cell z=grid[x1][y1];
                    x1=x1+a;y1=y1+b;
                    if(isGrid(x1, y1)){
                    	if(grid[x1][y1].get_Player() == 0
								||grid[x1][y1].get_Player() == 3){
							// Records the jumped peg on the landing cell.
							grid[x1][y1].enemy = z;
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
        ArrayList<Cell> ret = getPosibleMoves(2);
        for (int i = 0; i < ret.size(); i++) {
        	ret.get(i).posible=true;
        }
    }
    public void asingmentnormal() {
        for (int i = 0; i < Cell.count; i++) {
        	for (int j = 0; j < Cell.count; j++) {
        		grid[i][j].posible=false;
        	}
        }
    }

    @Override
    public void game() {
    	// After this runs, moves belongs to the last peg scanned, not to any selected peg.
    	if(!gameover){
    	asingmentnormal();
    	ArrayList<Cell> mov2=getPosibleMoves(2);
    	if(mov2.isEmpty()){
        gameover=true;
    	}
    	asingmentmove();
    	}
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < Cell.count; ++i) {
            for (int j = 0; j < Cell.count; ++j) {
                // Empty holes are state 0 and are not drawn.
                if (grid[i][j].get_Player() != 0) {
                    grid[i][j].draw(canvas);
                }
            }
        }
    }
}
