/*
 * Holds one fixed peg-solitaire layout as a grid of Cell objects, where player value 0 is an empty
 * hole, 2 a peg and 3 a highlighted landing hole. isPosibleMove finds one peg's orthogonal jumps
 * and leaves the landing cells in the shared moves list. ValidMove, isValidMove and
 * updateValidMove read that list, so isPosibleMove must have filled it first. game refreshes each
 * cell's posible flag and sets gameover once no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape5EnginePegsolitaire extends Engine{
	
	//**************************Chip********************************************

	private volatile Cell[][] grid;
	
	//***************************************************************************
	
	public Shape5EnginePegsolitaire(){
		
		// The shape flags are static on Cell, so each engine resets all seven to keep a flag set
		// by another board from carrying over.
		Cell.tri2=false;
		Cell.arrow=false;
		Cell.star=false;
		Cell.tri=false;
		Cell.rhombus=false;
		Cell.trapeze=false;
		Cell.hex=false;
		
		// Every cell, playable or not, starts empty; only the cells set below get pegs.
		grid=new Cell[Cell.count][Cell.count];
		for (int row=0;row<Cell.count;row++){
			for (int col=0;col<Cell.count;col++){
				grid[row][col]=new Cell(row,col,0);
			}
		}
		
		// Counting every cell set below, the board starts with 12 pegs, and the hole at (3,3) is
		// empty.
		for (int col=1;col<4;col++)
		    grid[2][col].set_Player(2);
		
		for (int col=1;col<6;col++)
		    grid[3][col].set_Player(2);
		
		grid[3][3].set_Player(0);
		
		grid[1][2].set_Player(2);
		grid[1][3].set_Player(2);

		grid[4][3].set_Player(2);
		grid[4][4].set_Player(2);
		grid[5][3].set_Player(2);
		
	}
	
	/**
	 * The four 2x2 corner blocks are rejected first, then anything outside 0..Cell.count-1, so
	 * negative or too-large indices give false instead of reaching the array.
	 */
	public boolean isGrid(int row,int col){
		
		
			    
			    //1,1
				if (row<2 && col<2 && row>=0 && col>=0)
					    return false;
				
			    //1,7
				if (row<7 && col<2 && row>=5 && col>=0)
					    return false;
			    //7,1
				if (row<2 && col<7 && row>=0 && col>=5)
					    return false;
			    //7,7
				if (row<7 && col<7 && row>=5 && col>=5)
					    return false;

				
			    if (row>=0 && row<Cell.count && col>=0&& col<Cell.count)
			    return true;
			    else return false;
	 }
	
	@Override
	public Score getScore(){
			int count =0;
			for (int row=0;row<Cell.count;row++){
				 for (int col=0;col<Cell.count;col++){
					 if(grid[row][col].get_Player()==2){
						 count++;
				   }
				 }
			  }
			return new Score(count);
		}
	
	/**
	 * Each isPosibleMove call replaces moves, so after this scan moves holds only the targets of
	 * the last peg checked.
	 */
	public ArrayList<Cell> getPosibleMoves(int player){
		ArrayList<Cell> moves=new ArrayList<Cell>();
		for (int row=0;row<Cell.count;row++){
				 for (int col=0;col<Cell.count;col++){
					 Cell cell=grid[row][col];
					 if(cell.get_Player()==player){
						  if(isPosibleMove(player,row,col)){
							  moves.add(cell);
						  }
				   }
				 }
			  }
		return moves;
	}
	
	
	private ArrayList<Cell> moves=null;
	
	@Override
	public void ValidMove(){
		
   		if(!moves.isEmpty())
			for(int i=0;i<moves.size();i++){
				(moves.get(i)).set_Player(3);
				
			}
		
   	}
	
	@Override
	public boolean isValidMove(Cell cell){
		
		if (!moves.isEmpty()){
			for(int i=0;i<moves.size();i++)
				if(moves.get(i).equal(cell))
					return true;
			}
   			
		return false;
   	}
	
	@Override
	public void updateValidMove(){
		
   		// Only cells still marked 3 go back to empty; a target that has since received a peg keeps
   		// it.
   		if(!moves.isEmpty())
			for(int i=0;i<moves.size();i++){
				if (moves.get(i).get_Player()==3)
				  (moves.get(i)).set_Player(0);
			}
		
   	}

	/**
	 * Checking a peg here calls isPosibleMove, which replaces moves with that peg's targets;
	 * off-board or other cells give null.
	 */
	public Cell isValid(int player,int row,int col){
    	Cell cell=null;
    	if(isGrid(row,col)){
    		 cell=get_GridCell(row,col);
    		 if(cell.get_Player()==3||isPosibleMove(2,row,col))
    			 return cell;
    		
    	 }
		return null;
    }
	
	private final byte [][] direction={
			{+0,+1},//right
			{+1,+0},//bottom
			{+0,-1},//left
			{-1,+0},//top
		};
		
	@Override
	public boolean isPosibleMove(int player,int row,int col){
		
        if(!isGrid(row,col))
        	return false;
		
		if(grid[row][col].get_Player()!=player)
		    return false;
		
		// Rebuilt only after both checks above pass, so a rejected cell leaves the previous list
		// in place.
		moves=new ArrayList<Cell>();
		
		   for (int i=0;i<4;i++){
			   
		        byte xPlus=direction[i][0];
		    	byte yPlus=direction[i][1];
		    	
		    	int x=row+xPlus;
		    	int y=col+yPlus;
		        Cell enemy=null;
		        
		        
		        // Example: the peg at (3,1), looking right, sees a peg at (3,2) and an empty
		        // (3,3), so (3,3) records (3,2) as its enemy and joins moves.
		        if(isGrid(x,y) && get_GridCell(x,y).get_Player()==player){
		        	enemy=get_GridCell(x,y);
		        	x+=xPlus;
		        	y+=yPlus;
		        	// A cell already marked 3 still counts as free, so examining a peg again while
		        	// its targets are highlighted finds them again.
		        	if(isGrid(x,y) && (grid[x][y].get_Player()==0||grid[x][y].get_Player()==3)){
		        		grid[x][y].enemy=enemy;
		        		moves.add(grid[x][y]);
		        		
		        	}
		        	
		        	
		        }
		     }
		   
		if(moves.isEmpty())
			return false;
		else
			return true;
		
	}
	
			
	@Override	
	public Cell get_GridCell(int row,int col){
		
		if(isGrid(row,col))
			return grid[row][col];
		else return null;
	
	}
	
	@Override
	public void set(){
		for (int row=0;row<Cell.count;row++){
			for (int col=0;col<Cell.count;col++){
				grid[row][col].set();
			}
		}
	}
	
	@Override
	public  void asingmentmove(){
		
		ArrayList<Cell> pegs=getPosibleMoves(2);
		for(int i=0;i<pegs.size();i++)
			(pegs.get(i)).posible=true;
	}
	
	public void asingmentnormal(){
        for (int row=0;row<Cell.count;row++){
		    for (int col=0;col<Cell.count;col++){
		    	grid[row][col].posible=false;
		         }
	      }
		                
    }

	@Override
	public  void game(){
		// The flags are cleared before the scan so a peg that lost its last jump stops being
		// marked.
		if(!gameover){
			
			asingmentnormal();
			
			if(getPosibleMoves(2).isEmpty())
			     gameover=true;
			
			 asingmentmove();

			}
	}

	@Override
	public  void draw(Canvas canvas)
	{
		for (int row=0;row<Cell.count;row++){
			 for (int col=0;col<Cell.count;col++){
				    if(grid[row][col].get_Player()!=0)
				    grid[row][col].draw(canvas);
			}
		}
		
	}
	
	}
