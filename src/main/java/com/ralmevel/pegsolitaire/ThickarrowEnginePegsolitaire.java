/*
 * Runs peg solitaire on a plus-shaped board: a Cell.count square with a 2×2 block cut from each
 * corner. Columns 2–4 and rows 2–4 hold pegs, except four starting holes. Jumps are orthogonal
 * only. isPosibleMove replaces the shared moves list and sets each landing cell's enemy, and
 * ValidMove, isValidMove and updateValidMove then work on that list. game() refreshes the posible
 * flags and sets gameover when no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class ThickarrowEnginePegsolitaire extends Engine {

	public ThickarrowEnginePegsolitaire() {
		
		// Every static shape flag is cleared, so Cell uses none of the special board shapes.
		Cell.tri2=false;
		Cell.arrow=false;
		Cell.star=false;
		Cell.tri=false;
		Cell.rhombus=false;
		Cell.trapeze=false;
		Cell.hex=false;
		// The fixed indices used below reach 6, so Cell.count must be at least 7.
		grid = new Cell[Cell.count][Cell.count];

		for (int j = 0; j <Cell.count ; j++) {
			for (int i = 0; i <Cell.count; i++) {
				grid[i][j] = new Cell(i, j, 0);
			}
		}
		// Rows 2–4 across the full width, together with columns 2–4 down the full height, form the
		// cross: 21 + 21 − 9 overlap = 33 cells.
		for (int j = 2; j < 5; j++) {
			for (int i = 0; i <Cell.count ; i++) {
				grid[i][j].set_Player(2);
			}
		}
		
		for (int j = 0; j < Cell.count; j++) {
			for (int i = 2; i < 5; i++) {
				grid[i][j].set_Player(2);
			}
		}
		
		// Emptying four cells leaves 33 − 4 = 29 pegs, the score getScore reports at the start.
		grid[0][2].set_Player(0);
		grid[2][0].set_Player(0);
		grid[6][2].set_Player(0);
		grid[4][0].set_Player(0);
		
	}
	
	private volatile Cell[][] grid;

	public boolean isGrid(int x, int y) {

		// Each test removes one 2×2 corner block, at indices 0–1 or 5–6 on each axis.
		if (x >= 0 && y >= 0 && x <= 1 && y <= 1)
			return false;
		if (x >= 5 && y >= 0 && x <= 6 && y <= 1)
			return false;
		if (x >= 0 && y >= 5 && x <= 1 && y <= 6)
			return false;
		if (x >= 5 && y >= 5 && x <= 6 && y <= 6)
			return false;

		if (x < 0 || x >= Cell.count)
			return false;
		if (y < 0 || y >= Cell.count)
			return false;

		return true;
	}

	@Override
	public Score getScore() {

		int count = 0;

		for (int j = 0; j < Cell.count; j++) {
			for (int i = 0; i < Cell.count; i++) {
				// Only cells holding 2 count, so empty holes and highlighted targets are excluded.
				if (grid[i][j].get_Player() == 2) {
					count++;
				}
			}
		}

		return new Score(count);

	}

	public ArrayList<Cell> getPosibleMoves(int player) {

		ArrayList<Cell> list = new ArrayList<Cell>();

		// This scan is column by column, unlike the row-by-row scans elsewhere here, so the list
		// order and the peg whose jumps remain in moves follow column order.
		for (int i = 0; i < Cell.count; i++) {
			for (int j = 0; j < Cell.count; j++) {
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
	
	@Override
	public void ValidMove() {

		// Requires a prior isPosibleMove call, since moves is created only there.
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

	@Override
	public void updateValidMove() {

		if (!moves.isEmpty()) {
			for (int i = 0; i < moves.size(); i++) {

				Cell cell = moves.get(i);

				// Only cells still marked 3 are reset to empty; a target that has since received a
				// peg is left alone.
				if (cell.get_Player() == 3) {
					cell.set_Player(0);
				}
			}
		}

	}

	/**
	 * Both player branches test for peg (2) moves; the check also replaces moves.
	 */
	public Cell isValid(int player, int x, int y) {

		if (isGrid(x, y)) {

			Cell cell = get_GridCell(x, y);

			// A cell already highlighted as a target is returned without running isPosibleMove, so
			// moves keeps the selected peg's list.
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

	private final byte[][] direction = { { 0, 1 }, { 1, 0 }, { 0, -1 },
			{ -1, 0 } };

	private ArrayList<Cell> moves;

	/**
	 * Jumps over an adjacent cell of player onto an empty (0) or highlighted (3) cell. Example: from
	 * (3,5) moving up, the jump passes (3,4) and lands on (3,3). moves is rebuilt only when the
	 * cell holds player.
	 */
	@Override
	public boolean isPosibleMove(int player, int x, int y) {
		if (isGrid(x, y)) {

			Cell before = this.grid[x][y];

			if (before.get_Player() != player) {
				return false;
			} else {
				moves = new ArrayList<Cell>();
				// Only the four orthogonal directions exist, so every jump moves exactly two cells
				// along a row or a column.
				for (byte i = 0; i < 4; i++) {
					byte[] direc = direction[i];

					int x2 = x + direc[0];
					int y2 = y + direc[1];
					if (isGrid(x2, y2)) {

						if (this.grid[x2][y2].get_Player() == player) {
							// The middle cell becomes the landing cell's enemy, which is the peg
							// the jump passes over.
							before = this.grid[x2][y2];
							x2 += direc[0];
							y2 += direc[1];

							if (isGrid(x2, y2)) {
								// Cells already marked 3 still count as free, so targets stay
								// valid after ValidMove highlights them.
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
		for (int j = 0; j < Cell.count; j++) {
			for (int i = 0; i < Cell.count; i++) {
				grid[i][j].set();
			}
		}

	}


	@Override
	public void asingmentmove() {
		// Each isPosibleMove call inside getPosibleMoves replaces moves, so afterwards it holds
		// the jumps of the last peg scanned.
		ArrayList<Cell> list = getPosibleMoves(2);

		for (int i = 0; i < list.size(); i++) {
			list.get(i).posible=true;
		}
	}

	public void asingmentnormal() {
		for (int j = 0; j < Cell.count; j++) {
			for (int i = 0; i < Cell.count; i++) {
				grid[i][j].posible=false;
			}
		}
	}

	@Override
	public void game() {

		

		// The flags are cleared before the game-over test, so a finished game keeps the flags from
		// the last call that ran.
		if (gameover == false) {

			asingmentnormal();

			if(getPosibleMoves(2).isEmpty())
				gameover=true;
			
			asingmentmove();

		}

	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < Cell.count; i++) {
			for (int j = 0; j < Cell.count; j++) {
				// Cells holding 0, whether empty holes or cut-out corners, are not drawn.
				if(grid[i][j].get_Player()!=0)
				grid[i][j].draw(canvas);
			}
		}
	}

}
