/*
 * Runs a peg-solitaire board that starts as a 19-peg octagon with two holes beside the centre, on
 * a square Cell grid whose four 2x2 corner blocks are off the board. isPosibleMove lists the
 * orthogonal jumps of one peg into the shared moves list. The ValidMove, isValidMove and
 * updateValidMove methods work only on that list, so isPosibleMove must run first. game() is the
 * per-turn step: it clears and re-sets each peg's posible flag and sets gameover once no peg can
 * jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape3EnginePegsolitaire extends Engine 
{

	/**
	 * Rows come first, columns second, as in every (j, i) call.
	 */
	private volatile Cell[][] grid;
	 /**
	  * Four orthogonal unit steps as {dx, dy}, so diagonal jumps are never generated.
	  */
	 private final byte[][] direction= {{0,1},{1,0},{0,-1},{-1,0}};
	// cell states: 0 empty, 2 peg, 3 highlighted jump target
	 private ArrayList<Cell> moves;
	 
	 public Shape3EnginePegsolitaire()
	{
			// Static flags on Cell, so this reset is seen by all cells.
			Cell.tri2=false;
			Cell.arrow=false;
			Cell.star=false;
			Cell.tri=false;
			Cell.rhombus=false;
			Cell.trapeze=false;
			Cell.hex=false;
	
			grid=new Cell[Cell.count][Cell.count];
		
			for(int j=0;j<Cell.count;j++)
				for(int i=0;i<Cell.count;i++)
			{
				// All cells start at 0, empty, before the layout is filled in.
				grid[j][i]=new Cell(j,i,0);
			}
		
			// Rows 1 and 5 get columns 2-4 and rows 2-4 get columns 1-5, 21 pegs in all; the two
			// holes cleared below leave 19.
			for(int i=2;i<5;i++)
				grid[1][i].set_Player(2);
			
			for(int i=1;i<6;i++)
				grid[2][i].set_Player(2);
			
			for(int i=1;i<6;i++)
				grid[3][i].set_Player(2);
			
			for(int i=1;i<6;i++)
				grid[4][i].set_Player(2);
			
			for(int i=2;i<5;i++)
				grid[5][i].set_Player(2);
			
			// Emptying (3,2) and (3,4) gives the opening jumps, such as (1,2) over (2,2) into
			// (3,2).
			grid[3][2].set_Player(0);
			grid[3][4].set_Player(0);
	}

	/**
	 * Returns false for cells in any of the four 2x2 corner blocks and for anything outside
	 * 0..Cell.count-1; the blocks are symmetric, so argument order does not matter.
	 */
	public boolean isGrid(int i,int j)
	{
		if (i>=0 && j>=0  && i<=1 && j<=1)
			return false;
		if (i>=5 && j>=0  && i<=6 && j<=1)
			return false;
		if (i>=0 && j>=5  && i<=1 && j<=6)
			return false;
		if (i>=5 && j>=5  && i<=6 && j<=6)
			return false;
		return i >= 0 && i < Cell.count && j >= 0 && j < Cell.count;
	}

	@Override
	public Score getScore()
	{
		int count=0;
		for(int j=0;j<Cell.count;j++)
			for(int i=0;i<Cell.count;i++)
		{
			// Only pegs (2) count toward the score.
			if (grid[j][i].get_Player()==2)
				count++;
		}
		return new Score(count);
	}
	
	/**
	 * Every isPosibleMove call here overwrites moves, leaving only the final peg's targets in it.
	 */
	public ArrayList<Cell> getPosibleMoves(int player) 
	{
		ArrayList<Cell> results = new ArrayList<Cell>();
		for(int j=0;j<Cell.count;j++)
			for(int i=0;i<Cell.count;i++)
		{
			Cell cell =grid[j][i];
			if( cell.get_Player()== player)
			{
				if ( isPosibleMove(player, j, i) )
					results.add(cell);
			}
		}
		return results;
	}

	@Override
	public void ValidMove() 
	{
		// Requires moves to have been filled by isPosibleMove.
		if(!moves.isEmpty())
		for(int k=0;k<moves.size();k++)
		{
			moves.get(k).set_Player(3);
		}
	}

	@Override	
	public boolean isValidMove(Cell cell)
	{
		if(!moves.isEmpty())
		for(int k=0;k<moves.size();k++)
		{
			// Matches through Cell.equal rather than by reference.
			if( moves.get(k).equal(cell))
				return true;
		}
		return false;
	}
	
	
	@Override
	public void updateValidMove()
	{
		if(!moves.isEmpty())
			for(int k=0;k<moves.size();k++)
		{
				// Leaves any target whose state has changed since it was highlighted.
				if(moves.get(k).get_Player()==3)
					moves.get(k).set_Player(0);
		}
	}

	/**
	 * A highlighted target is returned directly; otherwise the cell is returned only when it is a
	 * peg with a jump, tested as value 2 whatever player is passed.
	 */
	public Cell isValid(int player, int j, int i) 
	{
		if ( isGrid(j,i) )
		{
			Cell cell =get_GridCell(j,i);
			if(cell.get_Player()==3) return cell;
			
		
			if ( isPosibleMove( 2,j, i) )
				return cell;
		}
		return null;
	}

	@Override
	public  boolean isPosibleMove(int player, int j , int i) 
	{
	
		if ( !isGrid(j,i) )
			return false;
	
		if ( grid[j][i].get_Player() != player )
			return false;

		// Each call starts an empty list, so only this peg's jumps remain.
		moves = new ArrayList<Cell>();
		
		for ( int z=0;z<4;z++)
		{
			byte dx = direction[z][0];
			byte dy = direction[z][1];
			int k = j + dx;
			int l = i + dy;
			if ( isGrid(k,l))
			{
				// A jump needs a peg next door and an on-board landing two steps on that is empty
				// or highlighted; (1,2) with step {1,0} passes (2,2) and lands in the empty (3,2).
				if (grid[k][l].get_Player() == player )
				{
					Cell cell = grid[k][l];
					k+=dx;
					l+=dy;
					if(!isGrid(k,l)) continue;
					if (grid[k][l].get_Player() == 0 ||grid[k][l].get_Player() ==3)
					{
						// The jumped-over peg is stored on the landing cell.
						grid[k][l].enemy=cell;
						moves.add(grid[k][l]);
					}
				}
			}
		}
		return !moves.isEmpty();
	}
	
	@Override
	public Cell get_GridCell(int j,int i)
	{ 
		if (isGrid(j,i))
			return grid[j][i];
		return null;
	}

	@Override
	public void set()
	{
		for(int j=0;j<Cell.count;j++)
			for(int i=0;i<Cell.count;i++)
		{
			grid[j][i].set();
		}
	}
	
	@Override
	public void asingmentmove() 
	{
		ArrayList<Cell> results = getPosibleMoves(2);
		for(int i=0;i<results.size();i++)
		{
			results.get(i).posible=true;
		}
	}

	public void asingmentnormal()
	{
		for(int j=0;j<Cell.count;j++)
			for(int i=0;i<Cell.count;i++)
		{
			grid[j][i].posible=false;
		}
	}

	@Override
	public void game()
	{
		// Once gameover is set, later calls do nothing; otherwise flags are cleared before
		// re-marking so stale ones vanish.
		if(gameover==false)
		{
			asingmentnormal();
			if(getPosibleMoves(2).isEmpty())gameover=true;
			asingmentmove();
		}
	}

	@Override
	public void draw(Canvas canvas) 
	{
		for(int j=0;j<Cell.count;j++)
			for(int i=0;i<Cell.count;i++)
		{
		    // Both pegs and highlighted targets are drawn, since only 0 is skipped.
		    if (grid[j][i].get_Player()!=0)
			    grid[j][i].draw(canvas);
		}
	}

}
