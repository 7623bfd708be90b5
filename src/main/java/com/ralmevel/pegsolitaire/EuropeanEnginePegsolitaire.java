/*
 * Runs peg solitaire on a fully square board where every in-bounds cell is playable. The
 * constructor fills all cells with pegs (2) except the centre. isPosibleMove looks for jumps and
 * stores landing cells in moves, which ValidMove, isValidMove and updateValidMove then mark, test
 * and reset. game() marks the pegs that can move and sets gameover when none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class EuropeanEnginePegsolitaire extends Engine {

    /**
     * Unit steps right, down, left and up as {x, y} pairs.
     */
    private final  byte  direction[][] = {{ 0, 1}, {1,  0},
                                          { 0,-1}, {-1, 0}};
    private volatile Cell[][] grid;
    /**
     * Replaced by every isPosibleMove call; the methods that read it act on whichever peg was
     * tested last and assume a call has already happened.
     */
    private ArrayList<Cell> moves;

    public EuropeanEnginePegsolitaire()
    {
        super();
        // Static Cell flags, cleared for every cell before the grid exists.
        Cell.tri2 = false;
        Cell.arrow = false;
        Cell.tri = false;
        Cell.star = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;

        grid = new Cell[Cell.count][Cell.count];
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j] = new Cell(i,j,0);

        // Every cell gets a peg; the next step empties the centre.
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[j][i].set_Player(2);

        grid[3][3].set_Player(0);

    }

    /**
     * No corner is cut away, so only the array bounds limit the board.
     */
    public boolean isGrid(int x, int y)
    {
        return x >= 0 && x < Cell.count && y >= 0 && y < Cell.count;
    }

    @Override
    public Score getScore()    {
        int count = 0;

        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() == 2)
                    count++;

        return new Score(count);
    }

    /**
     * After this scan, moves belongs to the last peg examined, not to any one the caller picked.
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
     * Turns each landing cell into 3 so isValid and draw treat it as a target.
     */
    public void ValidMove()
    {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                moves.get(i).set_Player(3);
    }

    /**
     * Compares with Cell.equal against each landing cell from the last isPosibleMove call.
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
     * Puts unused targets back to 0; a cell whose value has already changed from 3 is left alone.
     */
    public void updateValidMove()
    {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); i++)
                if (moves.get(i).get_Player() == 3 )
                    moves.get(i).set_Player(0);
    }

    /**
     * A marked target (3) is returned directly; otherwise the cell is returned only if it holds a
     * peg with a jump. Any other case, including off-board, gives null.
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
     * Each direction needs a peg next to it and an in-bounds cell two steps away holding 0 or 3.
     * Example: from (3,5) going up, (3,4) holds a peg and (3,3) starts empty, so (3,3) is added.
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
                            // Remembers which peg is jumped, so the caller can remove it when this
                            // landing cell is chosen.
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

    /**
     * Calls Cell.set on every cell in the array.
     */
    public void set()
    {
        for (int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                grid[i][j].set();
    }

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
     * When no peg can jump, gameover is set and asingmentmove finds nothing to mark; afterwards
     * the method does nothing.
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
     * Cells holding 0 are not drawn.
     */
    public void draw(Canvas canvas)
    {
        for(int i = 0; i < Cell.count; i++)
            for (int j = 0; j < Cell.count; j++)
                if (grid[i][j].get_Player() != 0)
                    grid[i][j].draw(canvas);
    }


}
