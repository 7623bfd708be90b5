/*
 * Holds the cross-shaped peg-solitaire board, whose four corners are each cut by three cells, as a
 * grid of Cell objects: player 0 is empty, 2 a peg and 3 a highlighted landing hole. isPosibleMove
 * works out one peg's orthogonal jumps and stores the landing cells in the shared moves field.
 * ValidMove, isValidMove and updateValidMove then act on that field, so they only describe the peg
 * most recently checked. game clears and reassigns the posible flags after each move and sets
 * gameover when no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape7EnginePegsolitaire extends Engine{
	
	//**************************Chip********************************************

	private volatile Cell[][] grid;
	
	//***************************************************************************
	
	public Shape7EnginePegsolitaire(){
		
		// Static shape flags on Cell are all reset so this board is not drawn with another
		// engine's shape.
		Cell.arrow=false;
		Cell.tri2=false;
		Cell.star=false;
		Cell.tri=false;
		Cell.rhombus=false;
		Cell.trapeze=false;
		Cell.hex=false;
		
		// The fixed indices below reach row and column 6, so Cell.count must be at least 7 or the
		// setup goes past the array.
		grid=new Cell[Cell.count][Cell.count];
		for (int row=0;row<Cell.count;row++){
			for (int col=0;col<Cell.count;col++){
				grid[row][col]=new Cell(row,col,0);
			}
		}
		
		 // First fills columns 2 to 4 in every row and rows 2 to 4 in every column; the clears
		 // that follow cut this down to the start position.
		 for (int col=2;col<5;col++){
			     for (int row=0;row<Cell.count;row++){
		               grid[row][col].set_Player(2);
		             }
		           }
		           for (int col=0;col<Cell.count;col++){
				     for (int row=2;row<5;row++){
			                  grid[row][col].set_Player(2);
			                      }
			                        }
		            grid[1][1].set_Player(2);
		            grid[1][5].set_Player(2);

		            grid[5][1].set_Player(2);
		            grid[5][5].set_Player(2);
		            
		      // With Cell.count at 7, the clears below leave a plus of 20 pegs in rows and columns
		      // 1 to 5 around the empty centre.
		      grid[3][3].set_Player(0);

		     grid[0][2].set_Player(0);
	         grid[0][3].set_Player(0);
		     grid[0][4].set_Player(0);
		            
		     grid[6][2].set_Player(0);
	         grid[6][3].set_Player(0);
		     grid[6][4].set_Player(0);
		            
		     grid[2][0].set_Player(0);
		     grid[3][0].set_Player(0);
		     grid[4][0].set_Player(0);
		            
		     grid[2][6].set_Player(0);
		     grid[3][6].set_Player(0);
		     grid[4][6].set_Player(0);
		     
		     // These four cells were set to pegs above and are emptied again here, so they start
		     // as open holes that pegs can jump into.
		     grid[1][1].set_Player(0);
		     grid[5][1].set_Player(0);

		     grid[1][5].set_Player(0);
		     grid[5][5].set_Player(0);
		            
		            
	                      
		
	}
	
	/**
	 * Excluded cells are the three-cell L at each corner; (1,1) and its mirrors stay playable.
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
	 * Because isPosibleMove replaces moves each time, after this loop moves holds only the last
	 * peg's targets.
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
	
	
	/**
	 * Null until the first isPosibleMove call that passes its checks.
	 */
	private ArrayList<Cell> moves=null;
	
	@Override
	public void ValidMove(){
		
   		if(!moves.isEmpty())
			for(int i=0;i<moves.size();i++){
				(moves.get(i)).set_Player(3);
				
			}
		
   	}
	
	/**
	 * Membership is tested with Cell.equal against the targets of the last peg examined.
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
	 * Returns the cell when it is a highlighted target or a peg that can jump; testing the peg
	 * replaces moves with its targets.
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
		
		// Built fresh only after both checks pass, so a rejected cell keeps the previous peg's
		// list.
		moves=new ArrayList<Cell>();
		
		   for (int i=0;i<4;i++){
			   
		        byte xPlus=direction[i][0];
		    	byte yPlus=direction[i][1];
		    	
		    	int x=row+xPlus;
		    	int y=col+yPlus;
		        Cell enemy=null;
		        
		        
		        // Example: the peg at (1,3) finds (1,5) going right, (3,3) going down and (1,1)
		        // going left, each past a neighbouring peg; up reaches the empty (0,3), so moves
		        // holds three cells in that order.
		        if(isGrid(x,y) && get_GridCell(x,y).get_Player()==player){
		        	enemy=get_GridCell(x,y);
		        	x+=xPlus;
		        	y+=yPlus;
		        	// Cells already marked 3 still count as landing holes, so checking a peg again
		        	// keeps its highlighted targets.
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
	
	/**
	 * Runs its own scan, so the moves field afterwards reflects the last peg found here.
	 */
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
	 * Clearing every posible flag first keeps pegs that can no longer jump from staying marked.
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
		// Only player 0 is skipped, so pegs and highlighted targets are both painted.
		for (int row=0;row<Cell.count;row++){
			 for (int col=0;col<Cell.count;col++){
				    if(grid[row][col].get_Player()!=0)
				    grid[row][col].draw(canvas);
			}
		}
		
	}
	
	}
