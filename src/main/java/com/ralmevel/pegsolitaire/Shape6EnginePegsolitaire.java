/*
 * Holds a peg-solitaire board whose four corners are each cut by three cells, stored as a grid of
 * Cell objects with player 0 for empty, 2 for a peg and 3 for a highlighted landing hole.
 * isPosibleMove collects one peg's orthogonal jumps into the shared moves list. ValidMove
 * highlights those targets, isValidMove tests a tapped cell against them and updateValidMove
 * clears the highlights, so all three depend on an earlier isPosibleMove. game recomputes which
 * pegs can move and ends play when none can, getScore counts the pegs left, and draw paints every
 * non-empty cell.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape6EnginePegsolitaire extends Engine{
	
	//**************************Chip********************************************

	private volatile Cell[][] grid;
	
	//***************************************************************************
	
	public Shape6EnginePegsolitaire(){
		
		// These flags are static on Cell, so this board turns all seven off before any cell is
		// built.
		Cell.arrow=false;
		Cell.tri2=false;
		Cell.star=false;
		Cell.tri=false;
		Cell.rhombus=false;
		Cell.trapeze=false;
		Cell.hex=false;
		
		// Every cell starts empty, including the corner cells that isGrid rejects.
		grid=new Cell[Cell.count][Cell.count];
		for (int row=0;row<Cell.count;row++){
			for (int col=0;col<Cell.count;col++){
				grid[row][col]=new Cell(row,col,0);
			}
		}
		
		// Four 2x2 blocks of pegs plus the centre (3,3) give 17 pegs at the start; the cross
		// between the blocks stays empty.
		grid[1][1].set_Player(2);
		grid[1][2].set_Player(2);
		
		grid[2][1].set_Player(2);
		grid[2][2].set_Player(2);
		
		grid[4][1].set_Player(2);
		grid[4][2].set_Player(2);

		grid[5][1].set_Player(2);
		grid[5][2].set_Player(2);
		
		grid[3][3].set_Player(2);
		
		grid[1][4].set_Player(2);
		grid[1][5].set_Player(2);
		
		grid[2][4].set_Player(2);
		grid[2][5].set_Player(2);
		
		grid[4][4].set_Player(2);
		grid[4][5].set_Player(2);

		grid[5][4].set_Player(2);
		grid[5][5].set_Player(2);
		
		
	}
	
	/**
	 * Each corner loses an L of three cells, such as (0,0), (0,1) and (1,0); the final range test
	 * also rejects negative and too-large indices.
	 */
	public boolean isGrid(int row,int col){
		
		if(row==0 && col==0)
			return false;
		if(row==0 && col==1)
			return false;
		if(row==1 && col==0)
			return false;
		if(row==5 && col==0)
			return false;
		if(row==6 && col==0)
			return false;
		if(row==6 && col==1)
			return false;
		
		if(row==0 && col==5)
			return false;
		if(row==0 && col==6)
			return false;
		if(row==1 && col==6)
			return false;
		if(row==5 && col==6)
			return false;
		if(row==6 && col==5)
			return false;
		if(row==6 && col==6)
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
	 * After this scan, moves belongs to the last peg checked, not to any peg the caller selected
	 * earlier.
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
	
	/**
	 * Marking each target 3 makes draw show it and lets isValid accept it.
	 */
	@Override
	public void ValidMove(){
		
   		if(!moves.isEmpty())
			for(int i=0;i<moves.size();i++){
				(moves.get(i)).set_Player(3);
				
			}
		
   	}
	
	/**
	 * Cells are compared with Cell.equal against the list left by the latest isPosibleMove.
	 */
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
		
   		if(!moves.isEmpty())
			for(int i=0;i<moves.size();i++){
				if (moves.get(i).get_Player()==3)
				  (moves.get(i)).set_Player(0);
			}
		
   	}

	/**
	 * Testing a peg calls isPosibleMove, which overwrites moves as a side effect.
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
		
		// A fresh list on every call that passes the checks, replacing the previous peg's targets.
		moves=new ArrayList<Cell>();
		
		   for (int i=0;i<4;i++){
			   
		        byte xPlus=direction[i][0];
		    	byte yPlus=direction[i][1];
		    	
		    	int x=row+xPlus;
		    	int y=col+yPlus;
		        Cell enemy=null;
		        
		        
		        // Example: from (1,1), right finds a peg at (1,2) and an empty (1,3); down finds
		        // (2,1) and an empty (3,1); left and up leave the grid. moves ends as (1,3) then
		        // (3,1), in the order of the direction table.
		        if(isGrid(x,y) && get_GridCell(x,y).get_Player()==player){
		        	enemy=get_GridCell(x,y);
		        	x+=xPlus;
		        	y+=yPlus;
		        	// The landing cell keeps the jumped peg in enemy so the move can remove it
		        	// later.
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

	/**
	 * gameover is set when no peg can jump; asingmentmove then marks those that can, and it runs
	 * even on the call that ends the game.
	 */
	@Override
	public  void game(){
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
		// Skipping player 0 leaves empty holes undrawn, while highlighted targets (3) are drawn.
		for (int row=0;row<Cell.count;row++){
			 for (int col=0;col<Cell.count;col++){
				    if(grid[row][col].get_Player()!=0)
				    grid[row][col].draw(canvas);
			}
		}
		
	}
	
	}
