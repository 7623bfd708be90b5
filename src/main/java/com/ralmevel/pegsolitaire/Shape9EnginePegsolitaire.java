/*
 * Runs peg solitaire on a board of Cell.col columns by Cell.row rows, where rows 1 onward are full
 * and row 0 keeps only columns 2 to 4. Code 2 is a peg, 0 is empty and 3 is a highlighted landing
 * cell. isPosibleMove refills the shared moves list for one peg and stamps each landing cell with
 * the jumped peg in enemy. ValidMove, isValidMove and updateValidMove act on that list, so it must
 * be built first. game ends play when no peg of code 2 can jump and otherwise flags movable pegs,
 * and draw shows only non-empty cells.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Shape9EnginePegsolitaire extends Engine {

  /**
   * Indexed [column][row], which is why the loops run rows outside and columns inside and pass (j,
   * i).
   */
  private volatile Cell[][] grid = new Cell[Cell.col][Cell.row];
  private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
  /**
   * Null until isPosibleMove first runs; replaced on each of its calls that passes the start
   * checks.
   */
  private ArrayList<Cell> moves;

  public Shape9EnginePegsolitaire() {

    Cell.tri2 = false;
    Cell.arrow = false;
    Cell.star = false;
    Cell.tri = false;
    Cell.rhombus = false;
    Cell.trapeze = false;
    Cell.hex = false;
    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        grid[j][i] = new Cell(j, i, 0);
      }
    }
    // Rows 1 onward are filled across all columns, then the middle three cells of row 0, leaving
    // (3,2) as the only starting hole.
    for (int i = 1; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        grid[j][i].set_Player(2);
      }
    }
    grid[2][0].set_Player(2);
    grid[3][0].set_Player(2);
    grid[4][0].set_Player(2);
   
    grid[3][2].set_Player(0);

  }

  // The outer cells of the first row are not part of the board.
  public boolean isGrid(int i, int j) {

    if (i >= 0 && i <= 1 && j == 0) {
      return false;
    }
    if (i >= 5 && i <= 6 && j == 0) {
      return false;
    }

    return i >= 0 && i < Cell.col && j >= 0 && j < Cell.row;
  }

  @Override
  public Score getScore() {
    int pieces = 0;

    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        if (grid[j][i].get_Player() == 2) {
          pieces++;


        }

      }
    }
    return new Score(pieces);
  }


  /**
   * Scans row by row. Because each isPosibleMove call overwrites moves, moves ends up holding the
   * targets of the last matching cell scanned.
   */
  public ArrayList<Cell> getPosibleMoves(int player) {
    ArrayList<Cell> temp = new ArrayList<Cell>();

    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {

        Cell c = grid[j][i];


        if (c.get_Player() == player && isPosibleMove(player, j, i)) {
          temp.add(c);
        }
      }
    }
    return temp;
  }

  @Override
  public void ValidMove() {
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
    if (!moves.isEmpty()) {
      for (int i = 0; i < moves.size(); i++) {
        if (moves.get(i).get_Player() == 3) {
          moves.get(i).set_Player(0);
        }
      }
    }
  }

  public Cell isValid(int player, int x, int y) {
    if (isGrid(x, y)) {
      Cell cell = get_GridCell(x, y);

      // Accepts a cell marked 3 or a code-2 peg with a jump, and returns null otherwise; the peg
      // check also rebuilds moves.
      if (cell.get_Player() == 3 || isPosibleMove(2, x, y)) {
        return cell;
      }
    }
    return null;
  }

  // Collects the cells reachable by jumping over an adjacent peg of the same player.
  @Override
  public boolean isPosibleMove(int player, int a, int b) {
    // Both early returns leave moves holding the previous peg's targets.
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

      // Example: the peg at (3,0) with step (0,1) jumps over (3,1) into the empty (3,2); the peg
      // at (1,2) with step (1,0) jumps over (2,2) into the same cell.
      if (isGrid(x, y)) {
        if (grid[x][y].get_Player() == player) {
          c = grid[x][y];
          x += dir[0];
          y += dir[1];
          if (isGrid(x, y)) {
            // Code 3 counts as free, so highlighted targets are found again on a repeat check.
            if (grid[x][y].get_Player() == 0 || grid[x][y].get_Player() == 3) {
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
    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        grid[j][i].set();
      }
    }
  }
  
 @Override
 public void asingmentmove()
  {
    // Adds flags without clearing old ones; game calls asingmentnormal first.
    ArrayList<Cell> pegs = getPosibleMoves(2);
        for (int i = 0; i < pegs.size(); i++) {
          pegs.get(i).posible = true;
        }
  }
  public void asingmentnormal()
  {
    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        grid[j][i].posible = false;
      }
    }
  }
  
  
  @Override
  public void game() {


    // Once gameover is set, later calls do nothing; when no jump remains, asingmentmove flags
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
    for (int i = 0; i < Cell.row; i++) {
      for (int j = 0; j < Cell.col; j++) {
        // Off-board cells in row 0 stay at code 0, so they are never painted.
        if (grid[j][i].get_Player() != 0) {
          grid[j][i].draw(canvas);
        }
      }
    }
  }
}
