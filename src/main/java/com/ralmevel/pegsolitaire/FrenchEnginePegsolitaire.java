/*
 * Runs peg solitaire on a cross-shaped board with an extra playable cell inside each corner. The
 * constructor places pegs (2) on every playable cell except (3,2). isGrid rejects three cells in
 * each corner. isPosibleMove stores the landing cells of a peg's jumps in moves, where ValidMove
 * marks them 3, isValidMove checks a chosen cell and updateValidMove returns unused marks to 0.
 * game() refreshes the posible flags and sets gameover when no jump remains.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class FrenchEnginePegsolitaire extends Engine {

    /**
     * Orthogonal unit offsets as {x, y}; index i gives the same direction in deltaX and deltaY.
     */
    private final  byte  direction[][] = {{ 0, 1}, {1,  0},
                                          { 0,-1}, {-1, 0}};
    private volatile Cell[][] grid;
    /**
     * Overwritten by every isPosibleMove call, so it always describes the most recently tested
     * peg; it has no value until the first call.
     */
    private ArrayList<Cell> moves;

    public FrenchEnginePegsolitaire()
    {
        super();
        // These Cell flags are static, so clearing them here resets them for all cells.
        Cell.arrow = false;
        Cell.tri2 = false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;

        // Every array cell gets a Cell object, even those isGrid rejects, so later full-array
        // loops never meet null.
        grid = new Cell[Cell.count][Cell.count];
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j] = new Cell(i,j,0);

        // This loop and the next put pegs on the three middle rows and the three middle columns.
        for (int i = 2; i < 5; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[j][i].set_Player(2);

        for (int i = 0; i < Cell.count; i++)
            for (int j = 2; j < 5; j++)
                grid[j][i].set_Player(2);

        // Each corner has one playable cell, at (1,1), (1,5), (5,1) or (5,5); it gets a peg here
        // because the cross loops miss it.
        grid[1][1].set_Player(2);
        grid[1][5].set_Player(2);
        grid[5][1].set_Player(2);
        grid[5][5].set_Player(2);
        // The one empty starting cell is off-centre at (3,2), not at (3,3).
        grid[3][2].set_Player(0);

    }

    /**
     * Twelve cells are rejected, three per corner, but (1,1) and its mirror cells stay playable.
     * Example: (1,0) gives false, while (1,1) reaches the bounds check and gives true.
     */
    public boolean isGrid(int x, int y)
    {
        // the three outer cells of each corner are outside the board
        if (x == 0 && y == 0)
            return false;
        else if ( x == 0 && y == 1)
            return false;
        else if ( x == 1 && y == 0)
            return false;
        else if ( x == 5 && y == 0)
            return false;
        else if ( x == 6 && y == 0)
            return false;
        else if ( x == 6 && y == 1)
            return false;
        else if ( x == 0 && y == 5)
            return false;
        else if ( x == 0 && y == 6)
            return false;
        else if ( x == 1 && y == 6)
            return false;
        else if ( x == 5 && y == 6)
            return false;
        else if ( x == 6 && y == 5)
            return false;
        else if ( x == 6 && y == 6)
            return false;
        else
            return x >= 0 && x < Cell.count && y >= 0 && y < Cell.count;
    }

    /**
     * Counts the pegs (2) left anywhere on the board.
     */
    @Override
    public Score getScore() {
        int count = 0;

        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() == 2)
                    count++;

        return new Score(count);
    }

    /**
     * Calls isPosibleMove for every peg, so each call replaces moves; afterwards moves holds only
     * the final peg's targets.
     */
    public ArrayList<Cell> getPosibleMoves(int player)
    {
        ArrayList<Cell> temporal = new ArrayList<Cell>();
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() == player && isPosibleMove(player, i, j))
                    temporal.add(grid[i][j]);
        return temporal;
    }

    /**
     * Marks the current landing cells 3 so a tap on one passes isValid.
     */
    public void ValidMove()
    {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                moves.get(i).set_Player(3);
    }

    /**
     * True only when the cell matches a landing cell from the last isPosibleMove call.
     */
    public boolean isValidMove(Cell temporal)
    {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).equal(temporal))
                    return true;
        return  false;
    }

    /**
     * Resets only cells that are still 3, so a landing cell that was used keeps its new value.
     */
    public void updateValidMove()
    {
       if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3 )
                    moves.get(i).set_Player(0);
    }

    /**
     * Returns a marked target (3) at once; otherwise it returns the cell only if it is a peg with
     * a jump, which also rebuilds moves. Off-board and other cells give null.
     */
    public Cell isValid(int player, final int x,final int y)
    {
        if (isGrid(x, y)) {
            Cell temporal = get_GridCell(x, y);
            if (temporal.get_Player() == 3 )
                return temporal;
            else if (isPosibleMove(2, x, y))
                return temporal;
        }
        return  null;
    }

    /**
     * Example at the start: a peg at (3,4) with a peg at (3,3) steps by {0,-1}, and (3,2) is
     * empty, so (3,2) becomes a landing cell. A landing cell two steps away must pass isGrid and
     * hold 0 or 3.
     */
    public boolean isPosibleMove(int player, int x,int y)
    {
        if (!isGrid(x, y))
            return false;
        if (grid[x][y].get_Player() != player)
            return false;

        moves = new ArrayList<Cell>();
        final byte  deltaX [] = new byte[]{direction[0][0], direction[1][0],
                                           direction[2][0], direction[3][0]};
        final byte  deltaY [] = new byte[]{direction[0][1], direction[1][1],
                                           direction[2][1], direction[3][1]};

        // a peg may jump over a neighbouring peg onto an empty (0) or marked (3) cell
        for (int i = 0; i < 4; i++)
            if (isGrid(x+deltaX[i], y+deltaY[i]))
            {
                if (grid[x+deltaX[i]][y+deltaY[i]].get_Player() == player)
                {
                    Cell temporal = grid[x+deltaX[i]][y+deltaY[i]];
                    if (isGrid(x + (2*deltaX[i]), y + (2*deltaY[i])))
                    {
                        if (grid[x + (2*deltaX[i])][y + (2*deltaY[i])].get_Player() == 0 ||
                            grid[x + (2*deltaX[i])][y + (2*deltaY[i])].get_Player() == 3)
                        {
                            // The landing cell points to the peg it jumps over, so that peg can be
                            // taken off the board.
                            grid[x + (2*deltaX[i])][y + (2*deltaY[i])].enemy = temporal;
                            moves.add(grid[x + (2*deltaX[i])][y + (2*deltaY[i])]);
                        }
                    }
                }
            }

        return !moves.isEmpty();
    }

    public Cell get_GridCell(final int x, final int y)
    {
        if (isGrid(x, y))
            return grid[x][y];
        return null;
    }

    public void set()
    {
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j].set();
    }

    /**
     * Flags every peg that has a jump, using the same scan as getPosibleMoves.
     */
    @Override
    public void asingmentmove() {
        ArrayList<Cell> temporal = getPosibleMoves(2);
        for (int i1 = 0; i1 < temporal.size(); i1++)
            temporal.get(i1).posible = true;
    }

    public void asingmentnormal() {
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j].posible = false;
    }

    /**
     * Clearing before marking removes old flags. An empty result ends the game, and later calls
     * skip all of this.
     */
    public void game() {
        if (!gameover) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty())
                this.gameover = true;
            asingmentmove();
        }
    }

    /**
     * Only non-empty cells are drawn, so cells holding 0 never reach Cell.draw.
     */
    public void draw(Canvas canvas)
    {
        for(int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() != 0)
                    grid[i][j].draw(canvas);
    }


}
