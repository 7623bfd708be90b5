/*
 * Runs peg solitaire on a star-shaped board inside a Cell.col by Cell.row grid, with cell values 2
 * for a peg, 0 for an empty hole or off-board position, and 3 for a highlighted landing cell.
 * isPosibleMove finds jumps in up to eight directions, records the jumped peg in each landing
 * cell's enemy field, and replaces the shared moves list. ValidMove, isValidMove and
 * updateValidMove read whatever list the most recent isPosibleMove call left. game() clears every
 * posible flag, ends the game when no peg can jump, then flags the pegs that can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class StarEnginePegsolitaire extends Engine {

	public StarEnginePegsolitaire() {
		// The shape flags are static, so the engine constructed last decides how every Cell is
		// treated.
		Cell.star=true;
		Cell.tri2=false;
		Cell.arrow=false;
		Cell.hex=false;
		Cell.rhombus=false;
		Cell.tri=false;
		Cell.trapeze=false;
		grid = new Cell[Cell.col][Cell.row];

		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				grid[i][j] = new Cell(i, j, 0);
			}
		}
		// Every cell starts as a peg, and the fixed positions below are then set to 0; those
		// indices run up to 4, so Cell.col and Cell.row must both be at least 5.
		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				grid[i][j].set_Player(2);
			}
		}
		
		// These twelve positions are the same ones isGrid rejects, so they are off the board.
		grid[0][0].set_Player(0);
		grid[2][0].set_Player(0);
		grid[3][0].set_Player(0);
		grid[4][0].set_Player(0);
		grid[4][1].set_Player(0);
		grid[0][2].set_Player(0);
		grid[4][2].set_Player(0);
		grid[4][3].set_Player(0);
		grid[0][4].set_Player(0);
		grid[2][4].set_Player(0);
		grid[3][4].set_Player(0);
		grid[4][4].set_Player(0);

	
		// (1,0) is on the board, so setting it to 0 makes it the starting empty hole.
		grid[1][0].set_Player(0);
		
		
	}
	
	private volatile Cell[][] grid;

	/**
	 * The twelve cut-out positions are checked before the bounds; negative or too-large
	 * coordinates match none of them, so they still reach the bounds checks below.
	 */
	public boolean isGrid(int x, int y) {
		if (x == 0 && y == 0)
			return false;
		else if (x == 2 && y == 0)
			return false;
		else if (x == 3 && y == 0)
			return false;
		else if (x == 4 && y == 0)
			return false;
		else if (x == 4 && y == 1)
			return false;
		else if (x == 0 && y == 2)
			return false;
		else if (x == 4 && y == 2)
			return false;
		else if (x == 4 && y == 3)
			return false;

		else if (x == 0 && y == 4)
			return false;
		else if (x == 2 && y == 4)
			return false;
		else if (x == 3 && y == 4)
			return false;

		else if (x == 4 && y == 4)
			return false;

		if (x < 0 || x >= Cell.col)
			return false;
		if (y < 0 || y >= Cell.row)
			return false;

		return true;
	}

	@Override
	public Score getScore() {

		// The count of cells holding 2 is the number of pegs left on the board.
		int count = 0;

		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				if (grid[i][j].get_Player() == 2) {
					count++;
				}
			}
		}

		return new Score(count);

	}

	/**
	 * The grid is scanned row by row, and each isPosibleMove call replaces moves, so afterwards
	 * moves holds the jumps of the last peg checked.
	 */
	public ArrayList<Cell> getPosibleMoves(int player) {

		ArrayList<Cell> list = new ArrayList<Cell>();

		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				Cell cell = grid[i][j];
				if (cell.get_Player() == player) {
					if (isPosibleMove(cell.get_Player(), i, j)) {
						list.add(cell);
					}
				}

			}
		}

		return list;

	}

	
	/**
	 * Marks every landing cell in moves as 3. isPosibleMove must have run first, because it is the
	 * only place that creates moves.
	 */
	@Override
	public void ValidMove() {

		if (!moves.isEmpty()) {
			for (int i = 0; i < moves.size(); i++) {

				moves.get(i).set_Player(3);

			}
		}

	}
	
	@Override
	public boolean isValidMove(Cell point) {

		if (!moves.isEmpty()) {
			for (int i = 0; i < moves.size(); i++) {

				Cell cell = moves.get(i);

				if (cell.equal(point))
					return true;
			}
		}
		return false;
	}


	/**
	 * Turns any landing cell still marked 3 back into an empty hole; a landing cell that has since
	 * received a peg keeps its value.
	 */
	@Override
	public void updateValidMove() {

		if (!moves.isEmpty()) {
			for (int i = 0; i < moves.size(); i++) {

				Cell cell = moves.get(i);

				if (cell.get_Player() == 3) {
					cell.set_Player(0);
				}
			}
		}

	}

	/**
	 * Both player branches test for peg (2) moves, so the result does not depend on player. The
	 * check also replaces moves.
	 */
	public Cell isValid(int player, int x, int y) {

		if (isGrid(x, y)) {

			Cell cell = get_GridCell(x, y);

			// A highlighted cell is returned without recomputing, so moves still holds the list of
			// the peg selected earlier.
			if (cell.get_Player() == 3) {
				return cell;
			}

			else {
				if (player == 0) {
					if (isPosibleMove(2, x, y)) {
						return cell;
					} else
						return null;
				} else {

					if (isPosibleMove(2, x, y)) {
						return cell;
					} else
						return null;

				}
			}
		}
		return null;

	}

	/**
	 * The first four entries are orthogonal steps and the last four diagonal; on rows other than
	 * 2, isPosibleMove drops two of the diagonals.
	 */
	private final byte[][] direction = { { 0, 1 }, { 1, 0 }, { 0, -1 },
			{ -1, 0 }, { 1, 1 }, { -1, -1 }, { -1, 1 }, { 1, -1 } };

	private ArrayList<Cell> moves;

	@Override
	public boolean isPosibleMove(int player, int x, int y) {
		if (isGrid(x, y)) {

			Cell before = this.grid[x][y];

			if (before.get_Player() != player) {
				return false;
			} else {
				// moves is replaced only when the start cell holds player; otherwise the previous
				// list survives.
				moves = new ArrayList<Cell>();
				for (byte i = 0; i < 8; i++) {
					byte[] direc = direction[i];

					int dx = direc[0];
					int dy = direc[1];

					boolean fromUpperHalf = true;

					// Above row 2 the (-1,1) and (1,-1) diagonals are not neighbours; below it,
					// (1,1) and (-1,-1) are not. fromUpperHalf is false only below row 2.
					if (y < 2) {
						if (dx == -1 && dy == 1)
							continue;
						if (dx == 1 && dy == -1)
							continue;
					} else if (y > 2) {
						if (dx == 1 && dy == 1)
							continue;
						if (dx == -1 && dy == -1)
							continue;
						fromUpperHalf = false;
					}

					int x2 = x + direc[0];
					int y2 = y + direc[1];
					if (isGrid(x2, y2)) {

						// the horizontal step shifts when the jump passes over the middle row
						if (y2 == 2 && fromUpperHalf == false) {
							// Example: from (3,3) moving up, the jump passes (3,2) and dx becomes
							// -1, so it lands on (2,1). From (2,1) moving down, it passes (2,2)
							// and lands on (1,3).
							if (dx == 0 && dy == -1)
								dx = -1;
							if (dx == 1 && dy == -1)
								dx = 0;
						} else if (y2 == 2 && fromUpperHalf == true) {
							if (dx == 0 && dy == 1)
								dx = -1;
							if (dx == 1 && dy == 1)
								dx = 0;
						}

						if (this.grid[x2][y2].get_Player() == player) {
							// before now refers to the jumped-over peg, which is stored as the
							// landing cell's enemy.
							before = this.grid[x2][y2];
							x2 += dx;
							y2 += dy;
							// The diagonal filter is applied again on the landing row, so a jump
							// cannot end along a diagonal that row does not connect.
							if (y2 < 2) {
								if (dx == -1 && dy == 1)
									continue;
								if (dx == 1 && dy == -1)
									continue;
							} else if (y2 > 2) {
								if (dx == 1 && dy == 1)
									continue;
								if (dx == -1 && dy == -1)
									continue;
							}

							if (isGrid(x2, y2)) {
								// Accepting 3 as well as 0 keeps cells already highlighted by
								// ValidMove as legal targets.
								if (this.grid[x2][y2].get_Player() == 0
										|| this.grid[x2][y2].get_Player() == 3) {
									this.grid[x2][y2].enemy = before;
									moves.add(this.grid[x2][y2]);
								}

							}

						}
					}

				}
				if (moves.isEmpty())
					return false;
				else
					return true;
			}
		}

		return false;

	}

	@Override
	public Cell get_GridCell(int x, int y) {
		if (isGrid(x, y))
			return grid[x][y];
		return null;
	}


	@Override
	public void set() {
		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				grid[i][j].set();
			}
		}

	}


	@Override
	public void asingmentmove() {
		// This also leaves moves holding the jumps of the last peg scanned.
		ArrayList<Cell> list = getPosibleMoves(2);

		for (int i = 0; i < list.size(); i++) {
			list.get(i).posible=true;
		}
	}

	public void asingmentnormal() {
		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				grid[i][j].posible=false;
			}
		}
	}

	@Override
	public void game() {

		

		// Once gameover is set, nothing changes, and the posible flags stay as the last call left
		// them.
		if (gameover == false) {

			asingmentnormal();

			if(getPosibleMoves(2).isEmpty())
				gameover=true;
			
			asingmentmove();

		}

	}

	@Override
	public void draw(Canvas canvas) {
		for (int j = 0; j < Cell.row; j++) {
			for (int i = 0; i < Cell.col; i++) {
				// Cells holding 0, which covers both empty holes and off-board positions, are not
				// drawn.
				if(grid[i][j].get_Player()!=0)
				grid[i][j].draw(canvas);
			}
		}
	}

}
