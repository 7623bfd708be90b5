/*
 * Plays peg solitaire on a square Cell.count by Cell.count array with 2x2 corners cut away. Unlike
 * a full board, it starts mostly empty and places pegs along row 2, column 3 and two short pairs.
 * isPosibleMove scans one peg's four straight jumps into the shared moves list. The highlight,
 * check and reset methods work on that list, and game flags pegs that can jump and ends the game
 * when none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

// Cell states: 0 = empty, 2 = peg, 3 = highlighted target of a possible move
public class Shape1EnginePegsolitaire extends Engine
{

    /**
     * Indexed [x][y]; the corner cells exist but are rejected by isGrid.
     */
    private volatile Cell[][] grid;
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1,0}};
    /**
     * Null until the first isPosibleMove call; the move-list methods rely on a scan having run.
     */
    private ArrayList<Cell> moves;
    public Shape1EnginePegsolitaire()
    {
        // Static Cell flags, reset for the whole program when this engine is built.
        Cell.tri2 = false;
        Cell.arrow=false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        // Every cell starts empty, so only the cells set to 2 below hold pegs.
        grid = new Cell[Cell.count][Cell.count];
        for(int x = 0; x < Cell.count; x++){
            for(int y=0;y<Cell.count;y++) {
                grid[x][y] = new Cell(x,y,0);
            }
        }

        // Fills row 2 from x = 1 to x = Cell.count - 2, leaving its two end cells empty.
        for(int x = 1; x < Cell.count -1; x++)
            grid[x][2].set_Player(2);

        // Although the loop variable is named x, it walks the rows of column 3, putting a peg in
        // every cell of that column.
        for(int x = 0; x < Cell.count; x++)
            grid[3][x].set_Player(2);
        grid[2][5].set_Player(2);
        grid[2][6].set_Player(2);
        grid[4][5].set_Player(2);
        grid[4][6].set_Player(2);
    }
    /**
     * Rejects the four 2x2 corner blocks and anything outside the array; for example, (1,5) is off
     * the board while (2,5) is playable.
     */
    public boolean isGrid(int x, int y) {
        if(x >= 0 && y >= 0 && x <= 1 && y <= 1)
            return false;
        if(x >= 5 && y >= 0 && x <= 6 && y <= 1)
            return false;
        if(x >= 0 && y >= 5 && x <= 1 && y <= 6)
            return false;
        if(x >= 5 && y >= 5 && x <= 6 && y <= 6)
            return false;
        return x >= 0 && x < Cell.count && y >= 0 && y < Cell.count;
    }

    @Override
    public Score getScore()
    {
        // Counts cells in state 2, which is the number of pegs left.
        int i = 0;
        for (int cols = 0; cols < Cell.count; ++cols)
            for (int rows = 0; rows < Cell.count; ++rows)
                if (this.grid[cols][rows].get_Player() == 2)
                    ++i;

        return new Score(i);
    }
    /**
     * Scans column by column, so each isPosibleMove call replaces moves; afterwards moves belongs
     * to the last movable peg in that order.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> list = new ArrayList<>();
        for (int cols = 0; cols < Cell.count; cols++) {
            for (int rows = 0; rows < Cell.count; rows++) {
                Cell cell = grid[cols][rows];
                if ((cell.get_Player() == player) && isPosibleMove(player, cols, rows)) {
                    list.add(cell);
                }
            }
        }
        return list;
    }
    /**
     * Marks each current target as state 3.
     */
    @Override
    public void ValidMove()
    {
        if (!moves.isEmpty())
            for (int i = 0; i < moves.size(); ++i)
            {
                moves.get(i).set_Player(3);
            }
    }
    /**
     * True only when the cell equals one of the current targets.
     */
    @Override
    public boolean isValidMove(Cell cell)
    {
        if (!this.moves.isEmpty())
        {
            for (int i = 0; i < this.moves.size(); ++i)
            {
                if (this.moves.get(i).equal(cell))
                    return true;
            }
        }

        return false;
    }
    /**
     * Returns any target still marked 3 to an empty hole.
     */
    @Override
    public void updateValidMove()
    {
        if (!this.moves.isEmpty())
        {
            for (int i = 0; i < this.moves.size(); ++i)
            {
                if (this.moves.get(i).get_Player() == 3)
                    this.moves.get(i).set_Player(0);
            }
        }
    }

    /**
     * From the start position, the peg at (2,6) stepping (0,-1) finds the peg at (2,5) and the
     * empty (2,4) beyond it, so (2,4) is added with (2,5) as its enemy.
     */
    @Override
    public boolean isPosibleMove(int player, int cols, int rows)
    {
        if(!isGrid(cols,rows)){
            return false;
        }
        if(this.grid[cols][rows].get_Player() != player){
            return false;
        }
        this.moves = new ArrayList<>();
        for(int i = 0; i < 4; i++)
        {
            byte dx = this.direction[i][0];
            byte dy = this.direction[i][1];
            int j = cols + dx;
            int k = rows + dy;
            if(this.isGrid(j, k)){
                if(this.grid[j][k].get_Player()==player){
                    Cell enemy = this.grid[j][k];
                    j += dx;
                    k += dy;
                    if(this.isGrid(j, k)){
                        // State 3 counts as free, so re-scanning while targets are highlighted
                        // still finds them.
                        if((this.grid[j][k].get_Player() == 0) || (this.grid[j][k].get_Player() == 3) ){
                            this.grid[j][k].enemy = enemy;
                            this.moves.add(this.grid[j][k]);
                        }
                    }
                }
            }
        }
        return !this.moves.isEmpty();
    }
    /**
     * Returns a highlighted target without rescanning, or a state-2 peg that has a jump; the
     * second case rebuilds moves for that peg.
     */
    public Cell isValid(int player, int x, int y) {
        if (isGrid(x,y)) {

            Cell cell = get_GridCell(x, y);
            if ((cell.get_Player() == 3) || isPosibleMove(2, x, y))
             {
                return cell;
            } else {
                return null;
            }
        }
        return null;
    }


    @Override
    public Cell get_GridCell(int cols, int rows)
    {
        if(this.isGrid(cols, rows)){
            return this.grid[cols][rows];
        } else{
            return null;
        }
    }
    /**
     * Calls set on every cell in the array.
     */
    @Override
    public void set()
    {
        for (int cols = 0; cols < Cell.count; ++cols)
            for (int rows = 0; rows < Cell.count; ++rows)
                this.grid[cols][rows].set();
    }
    /**
     * Flags every peg that has a jump; moves ends up holding the last flagged peg's targets.
     */
    @Override
    public void asingmentmove() {
        ArrayList<Cell> list = getPosibleMoves(2);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).posible = true;

        }
    }

    /**
     * Clears posible everywhere before it is recomputed.
     */
    public void asingmentnormal() {
        for (int cols = 0; cols < Cell.count; cols++) {
            for (int rows = 0; rows < Cell.count; rows++) {
                grid[cols][rows].posible = false;

            }
        }
    }
    /**
     * Order matters: flags are cleared, gameover is decided from a fresh scan, then movable pegs
     * are flagged; nothing happens after the game is over.
     */
    @Override
    public void game()
    {
        if (!gameover) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();
        }

    }

    /**
     * Skips empty cells, so only pegs and highlighted targets are drawn.
     */
    @Override
    public void draw(Canvas canvas)
    {
        for (int cols = 0; cols < Cell.count; cols++)
            for (int rows = 0; rows < Cell.count; rows++){
                if(grid[cols][rows].get_Player()!= 0){
                    this.grid[cols][rows].draw(canvas);

                }
            }
    }


}
