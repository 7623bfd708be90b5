/*
 * Models a cross-shaped peg solitaire board as a square grid of Cell objects, where code 2 is a
 * peg, 0 is an empty hole and 3 is a highlighted landing cell. The core is isPosibleMove. It
 * rebuilds the shared moves list with one peg's landing cells and stores the jumped peg in each
 * landing cell's enemy field. ValidMove, isValidMove and updateValidMove then work on that list,
 * so isPosibleMove must have run first. game ends play when no peg of code 2 can jump and
 * otherwise flags the movable pegs, and draw renders only non-empty cells.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape8EnginePegsolitaire extends Engine {

  /**
   * Cells that isGrid rejects still exist in the array but are left at code 0, so draw never
   * paints them.
   */
  private volatile Cell[][] grid = new Cell[Cell.count][Cell.count];
  /**
   * The four orthogonal unit steps as (first index, second index) offsets; isPosibleMove applies a
   * step once to reach the neighbour and again to reach the landing cell.
   */
  private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
  /**
   * Landing cells of the peg last checked by isPosibleMove. It is null until that method first
   * runs and is replaced on every call, including the calls made inside getPosibleMoves.
   */
  private ArrayList<Cell> moves;

  public Shape8EnginePegsolitaire() {

    // These shape flags are static on Cell, so they are cleared here for every cell this board
    // creates.
    Cell.arrow = false;
    Cell.tri2 = false;
    Cell.star = false;
    Cell.tri = false;
    Cell.rhombus = false;
    Cell.trapeze = false;
    Cell.hex = false;
    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {
        grid[i][j] = new Cell(i, j, 0);
      }
    }
    // Fills the band of indices 2 to 4 along each axis with pegs to form a plus shape; the lines
    // below then carve out the holes.
    for (int i = 2; i < 5; i++) {
      for (int j = 0; j < Cell.count; j++) {
        grid[j][i].set_Player(2);
      }
    }
    for (int i = 0; i < Cell.count; i++) {
      for (int j = 2; j < 5; j++) {
        grid[j][i].set_Player(2);
      }
    }
    // The four diagonal cells are set to pegs here and cleared again below, so they end up empty.
    // The centre and the two outer cells at the tip of each arm also start empty.
    grid[1][1].set_Player(2);
    grid[1][5].set_Player(2);
    grid[5][1].set_Player(2);
    grid[5][5].set_Player(2);
    grid[3][3].set_Player(0);
    grid[0][2].set_Player(0);
    grid[0][4].set_Player(0);
    grid[6][2].set_Player(0);
    grid[6][4].set_Player(0);
    grid[2][0].set_Player(0);
    grid[4][0].set_Player(0);
    grid[2][6].set_Player(0);
    grid[4][6].set_Player(0);
    grid[1][1].set_Player(0);
    grid[5][1].set_Player(0);
    grid[1][5].set_Player(0);
    grid[5][5].set_Player(0);

  }

  // The corner cells are not part of the board.
  public boolean isGrid(int i, int j) {
    if (i == 0 && j == 0) {
      return false;
    }
    if (i == 0 && j == 1) {
      return false;
    }
    if (i == 1 && j == 0) {
      return false;
    }
    if (i == 5 && j == 0) {
      return false;
    }
    if (i == 6 && j == 0) {
      return false;
    }
    if (i == 6 && j == 1) {
      return false;
    }
    if (i == 0 && j == 5) {
      return false;
    }
    if (i == 0 && j == 6) {
      return false;
    }
    if (i == 1 && j == 6) {
      return false;
    }
    if (i == 5 && j == 6) {
      return false;
    }
    if (i == 6 && j == 5) {
      return false;
    }
    if (i == 6 && j == 6) {
      return false;
    }
    // Past the twelve excluded corner cells (three per corner), a pair counts only if both indices
    // lie inside the array; for example, (3,-1) is rejected here.
    return i >= 0 && i < Cell.count && j >= 0 && j < Cell.count;
  }

  @Override
  public Score getScore() {
    // The score is the number of cells still holding a peg; cells marked 0 or 3 are not counted.
    int pieces = 0;

    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {
        if (grid[i][j].get_Player() == 2) {
          pieces++;
        }
      }
    }
    return new Score(pieces);
  }


  /**
   * Each isPosibleMove call overwrites moves. Afterwards, moves holds the targets of the last cell
   * of this player that was tested, and is empty if that cell had no jump.
   */
  public ArrayList<Cell> getPosibleMoves(int player) {
    ArrayList<Cell> temp = new ArrayList<Cell>();

    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {

        Cell c = grid[i][j];

        if (c.get_Player() == player && isPosibleMove(player, i, j)) {
          temp.add(c);
        }
      }
    }
    return temp;
  }

  @Override
  public void ValidMove() {
    // Marks each landing cell of the last checked peg with code 3, which isValid and isPosibleMove
    // then treat as a free target.
    if (!moves.isEmpty()) {
      for (int i = 0; i < moves.size(); i++) {
        moves.get(i).set_Player(3);
      }
    }
  }

  @Override
  public boolean isValidMove(Cell cell) {
    // Compares only against the current moves list, so the answer refers to the peg most recently
    // passed to isPosibleMove.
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
    // Only cells still marked 3 are reset to empty; a landing cell that has since received a peg
    // keeps its code.
    if (!moves.isEmpty()) {
      for (int i = 0; i < moves.size(); i++) {
        if (moves.get(i).get_Player() == 3) {
          moves.get(i).set_Player(0);
        }
      }
    }
  }

  /**
   * Returns a highlighted landing cell or a code-2 peg that can jump, and null otherwise. The
   * check always uses code 2 rather than the player argument, and it replaces moves with that
   * peg's targets.
   */
  public Cell isValid(int player, int x, int y) {
    if (isGrid(x, y)) {
      Cell cell = get_GridCell(x, y);

      if (cell.get_Player() == 3 || isPosibleMove(2, x, y)) {
        return cell;
      }
    }
    return null;
  }

  // Collects the cells reachable by jumping over an adjacent peg of the same player.
  @Override
  public boolean isPosibleMove(int player, int a, int b) {
    // Both early returns leave moves untouched, so it keeps the previous peg's targets in those
    // cases.
    if (!isGrid(a, b)) {
      return false;
    }
    if (grid[a][b].get_Player() != player) {
      return false;
    }
    moves = new ArrayList<Cell>();
    Cell c;

    for (int i = 0; i < 4; i++) {
      byte[] dir = direction[i];
      int x = a + dir[0];
      int y = b + dir[1];

      // Example: a peg at (3,1) with step (0,1) finds a peg at (3,2) and lands on the empty centre
      // (3,3), so (3,3) is added with (3,2) as its enemy.
      if (isGrid(x, y)) {
        if (grid[x][y].get_Player() == player) {
          c = grid[x][y];

          x += dir[0];
          y += dir[1];
          if (isGrid(x, y)) {
            // Cells already marked 3 count as free, so re-checking a peg while its targets are
            // highlighted still finds them.
            if (grid[x][y].get_Player() == 0 || grid[x][y].get_Player() == 3) {
              // A cell reachable from two pegs keeps only the jumped peg from the latest check.
              grid[x][y].enemy = c;
              moves.add(grid[x][y]);
            }
          }
        }
      }
    }
    return !moves.isEmpty();
  }

  @Override
  public Cell get_GridCell(int a, int b) {

    if (isGrid(a, b)) {
      return grid[a][b];
    }
    return null;
  }

  @Override
  public void set() {
    // Forwards to every cell in the array, including the off-board ones.
    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {
        grid[i][j].set();
      }
    }
  }

  @Override
  public void asingmentmove() {
    // Old flags are not cleared here, so asingmentnormal has to run first, as game does.
    ArrayList<Cell> pegs = getPosibleMoves(2);
    for (int i = 0; i < pegs.size(); i++) {
      pegs.get(i).posible = true;
    }
  }

  public void asingmentnormal() {
    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {
        grid[i][j].posible = false;
      }
    }
  }

  @Override
  public void game() {


    // Once gameover is set, later calls do nothing. When no jump is left, asingmentmove flags
    // nothing.
    if (!gameover) {
      asingmentnormal();
      if (getPosibleMoves(2).isEmpty())
      {
        gameover = true;
      }   
      asingmentmove();
    }
  }

  @Override
  public void draw(Canvas canvas) {
    for (int i = 0; i < Cell.count; i++) {
      for (int j = 0; j < Cell.count; j++) {
        if (grid[i][j].get_Player() != 0) {
          grid[i][j].draw(canvas);
        }
      }
    }
  }
}
