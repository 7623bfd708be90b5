/*
 * Runs one peg-board variant on a square Cell grid indexed [x][y], where a cell with player value
 * 2 holds a peg. A peg can move by jumping orthogonally over a neighbouring peg onto an on-board
 * cell holding 0 or 3. isPosibleMove collects those landing cells in the shared moves list, and
 * ValidMove, isValidMove and updateValidMove then mark, test and clear them. game flags the
 * movable pegs each turn and ends play when none are left.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Arrow2EnginePegsolitaire extends Engine
{
	/**
	 * Four orthogonal unit steps as {dx, dy}; diagonal jumps are never tried here.
	 */
	private final byte[][] direction = new byte[][] { { 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 } };
	private volatile Cell[][] grid;
	/**
	 * Holds the landing cells from the most recent isPosibleMove call only, because each call
	 * replaces the list. The three valid-move methods therefore need an earlier isPosibleMove
	 * call, since the field starts null.
	 */
	private ArrayList<Cell> moves;

	public Arrow2EnginePegsolitaire()
	{
		// The Cell shape flags are static and shared by every engine, so they are reset here in
		// case another engine set one.
		Cell.hex = Cell.rhombus = Cell.tri = Cell.trapeze = Cell.star = Cell.tri2 = false;
		Cell.arrow=false;
		grid = new Cell[Cell.count][Cell.count];
		for (int i = 0; i < Cell.count; ++i)
			for (int j = 0; j < Cell.count; ++j)
			{				
				grid[i][j] = new Cell(i, j, 0);
			}
		// Fills the whole x = 3 column with pegs, then adds ten single pegs; every other cell
		// keeps value 0.
		for (int j = 0; j < Cell.count; ++j) grid[3][j].set_Player(2);
		grid[1][2].set_Player(2);
		grid[2][1].set_Player(2);
		grid[2][2].set_Player(2);
		grid[2][5].set_Player(2);
		grid[2][6].set_Player(2);
		grid[5][2].set_Player(2);		
		grid[4][1].set_Player(2);
		grid[4][2].set_Player(2);
		grid[4][5].set_Player(2);
		grid[4][6].set_Player(2);
	}

	/**
	 * Masks three cells at each of the four corners (twelve in all), then applies the ordinary
	 * bounds check.
	 */
	public boolean isGrid(int x, int y)
	{		  
		if(x==0 && y==0) return false;
		if(x==0 && y==1) return false;
		if(x==1 && y==0) return false;
		if(x==5 && y==0) return false;
		if(x==6 && y==0) return false;
		if(x==6 && y==1) return false;
		if(x==0 && y==5) return false;
		if(x==0 && y==6) return false;
		if(x==1 && y==6) return false;
		if(x==5 && y==6) return false;
		if(x==6 && y==5) return false;
		if(x==6 && y==6) return false;
		return ((x >= 0) && (x < Cell.count) && (y >= 0) && (y < Cell.count));
	}

	@Override
	public Score getScore()
	{
		int sum = 0;
		for (int i = 0; i < Cell.count; ++i)
			for (int j = 0; j < Cell.count; ++j)
				if (grid[i][j].get_Player() == 2) ++sum;
		return new Score(sum);
	}

	public ArrayList<Cell> getPosibleMoves(int p)
	{
		ArrayList<Cell> result = new ArrayList<Cell>();
		for (int i = 0; i < Cell.count; ++i)
			for (int j = 0; j < Cell.count; ++j)
			{
				Cell cell = grid[i][j];
				if (cell.get_Player() == p && isPosibleMove(p, i, j)) result.add(cell);
			}
		return result;
	}

	/**
	 * Marks the current landing cells with value 3, which draw then shows because it skips only
	 * value 0.
	 */
	@Override
	public void ValidMove()
	{
		if(!moves.isEmpty()) {
			for (int i = 0; i < moves.size(); i++) {
				moves.get(i).set_Player(3);
			}
		}
	}
    
    @Override
    public boolean isValidMove(Cell cell){
    	if(!moves.isEmpty()) {
	    	for(int i=0;i<moves.size();i++){
	    		if(moves.get(i).equal(cell)) return true;
	    	}
    	}
    	return false;
    }
    
    /**
     * Turns unused value-3 markers back to 0; a landing cell that now holds any other value is
     * left alone.
     */
    @Override
    public void updateValidMove(){
    	if(!moves.isEmpty()) {
	    	for(int i=0;i<moves.size();i++){
	    		if(moves.get(i).get_Player() == 3)moves.get(i).set_Player(0);
	    	}
    	}
    }
    
    /**
     * p is not used; the method tests for value 2 itself. Calling it replaces moves as a side
     * effect.
     */
    public Cell isValid(int p,int x,int y){
    	if(isGrid(x, y)){
    		Cell cell = get_GridCell(x, y);
    		if(	cell.get_Player()== 3 || isPosibleMove(2,x,y))return cell;
    	}
    	return null;
    }
	/**
	 * Example: a peg at (3,2) with step (0,1) finds a peg at (3,3). If (3,4) holds 0 or 3, (3,4)
	 * is added with enemy (3,3).
	 */
	@Override
	public boolean isPosibleMove(int p, int x, int y)
	{		
		if (!isGrid(x, y)) return false;
		if (grid[x][y].get_Player() != p) return false;
		moves = new ArrayList<Cell>();
		int x1, y1;
		for (int i = 0; i < direction.length; ++i)
		{
			byte dx = direction[i][0];
			byte dy = direction[i][1];
			x1 = x + dx;
			y1 = y + dy;
			if (isGrid(x1, y1)) {
				if (grid[x1][y1].get_Player() == p) {
					Cell enemy = grid[x1][y1];
					x1 += dx;
					y1 += dy;
					if (isGrid(x1, y1)) {
						if(grid[x1][y1].get_Player() == 0 || grid[x1][y1].get_Player() == 3) {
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
	public Cell get_GridCell(int x, int y)
	{
	if (isGrid(x, y)) return grid[x][y];
	return null;
	}

	@Override
	public void set()
	{
	for (int i = 0; i < Cell.count; ++i)
	for (int j = 0; j < Cell.count; ++j)
	{
	grid[i][j].set();
	}

	}

	@Override
	public void asingmentmove()
	{
	ArrayList<Cell> pegs =   getPosibleMoves(2);
	for(int i=0;i<pegs.size();++i)
	pegs.get(i).posible=true;
	}

	public void asingmentnormal()
	{
	for(int i=0;i<Cell.count;++i)
	for(int j=0;j<Cell.count;++j)
	{
	grid[i][j].posible=false;
	}
	}

	/**
	 * Clears every posible flag first so that pegs which lost their jumps stop being flagged. It
	 * then sets gameover if no peg can jump, and re-flags the pegs that can.
	 */
	@Override
	public void game()
	{
	if(!gameover)
	{
	asingmentnormal();
	if(getPosibleMoves(2).isEmpty())
	{
	   gameover = true;
	}
	asingmentmove();
	}
	}

	@Override
	public void draw(Canvas canvas)
	{
	for (int i = 0; i < Cell.count; ++i)
	for (int j = 0; j < Cell.count; ++j)
	{
		if(grid[i][j].get_Player() != 0) {
			grid[i][j].draw(canvas);
		}
	}
	}
	

}
