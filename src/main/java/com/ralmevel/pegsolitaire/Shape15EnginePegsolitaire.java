/*
 * Plays peg solitaire on a board cut out of the Cell.col by Cell.row array: isGrid marks which
 * coordinates are playable, and cell states hold pegs, holes and highlighted landing spots. The
 * constructor fills every cell with a peg, then empties the cut-away corners and one start hole.
 * isPosibleMove scans the four straight jumps from one peg and stores each landing cell in the
 * shared moves list, and the highlight, check and reset methods then work on that list. Those
 * methods therefore see only the targets of the peg scanned last. game flags every peg that can
 * still jump and ends the game when none can.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

// Cell states: 0 = empty, 2 = peg, 3 = highlighted target of a possible move
public class Shape15EnginePegsolitaire extends Engine
{


    /**
     * Indexed [column][row], that is [x][y], over the full rectangle, so cells that isGrid rejects
     * still exist and keep whatever state the constructor gave them.
     */
    private volatile Cell[][] grid;
    /**
     * Four orthogonal unit steps as (dx, dy); there are no diagonals, so a jump always moves two
     * cells along a row or a column.
     */
    private final byte[][] direction = {{0, 1}, {1, 0}, {0, -1},{-1,0}};
    /**
     * Stays null until isPosibleMove first runs, so ValidMove, isValidMove and updateValidMove
     * need at least one isPosibleMove or getPosibleMoves call before them.
     */
    private ArrayList<Cell> moves;
    public Shape15EnginePegsolitaire() {
        // These are static flags on Cell, so building this engine changes them for every cell in
        // the program, not only for this board.
        Cell.tri2 = false;
        Cell.arrow=false;
        Cell.star = false;
        Cell.tri = false;
        Cell.rhombus = false;
        Cell.trapeze = false;
        Cell.hex = false;
        this.grid = new Cell[Cell.col][Cell.row];
        for (int rows = 0; rows < Cell.row; ++rows)
            for (int cols = 0; cols < Cell.col; ++cols)
                this.grid[cols][rows] = new Cell(cols, rows, 0);
        // Every cell starts as a peg, and the cut-away corners are emptied below.
        for (int rows = 0; rows < Cell.row; ++rows)
            for (int cols = 0; cols < Cell.col; ++cols)
                this.grid[cols][rows].set_Player(2);
        // getScore and draw loop over the whole array without asking isGrid, so emptying each
        // corner cell keeps it out of the peg count and off the screen.
        grid[0][0].set_Player(0);
        grid[1][0].set_Player(0);
        grid[2][0].set_Player(0);
        grid[3][0].set_Player(0);
        grid[0][1].set_Player(0);
        grid[1][1].set_Player(0);
        grid[2][1].set_Player(0);
        grid[0][2].set_Player(0);
        grid[1][2].set_Player(0);

        grid[5][0].set_Player(0);
        grid[6][0].set_Player(0);
        grid[7][0].set_Player(0);
        grid[8][0].set_Player(0);
        grid[6][1].set_Player(0);
        grid[7][1].set_Player(0);
        grid[8][1].set_Player(0);
        grid[7][2].set_Player(0);
        grid[8][2].set_Player(0);

        grid[0][7].set_Player(0);
        grid[1][7].set_Player(0);
        grid[2][7].set_Player(0);
        grid[3][7].set_Player(0);
        grid[0][6].set_Player(0);
        grid[1][6].set_Player(0);
        grid[2][6].set_Player(0);
        grid[0][5].set_Player(0);
        grid[1][5].set_Player(0);


        grid[5][7].set_Player(0);
        grid[6][7].set_Player(0);
        grid[7][7].set_Player(0);
        grid[8][7].set_Player(0);
        grid[6][6].set_Player(0);
        grid[7][6].set_Player(0);
        grid[8][6].set_Player(0);
        grid[7][5].set_Player(0);
        grid[8][5].set_Player(0);

        // The single starting hole; every first jump must land here.
        grid[4][3].set_Player(0);
    }

    /**
     * Returns false for the cut-away corners and otherwise for anything outside the array. For
     * example, (2,1) is rejected by its own test, while (3,1) falls through to the bounds check
     * and is playable.
     */
    public boolean isGrid(int x, int y) {
        if(x >= 0 && x <= 1 && y >= 0 && y <= 2)
            return false;
        if(x >= 7 && x <= 8 && y >= 0 && y <= 2)
            return false;
        if(x >= 0 && x <= 1 && y >= 5 && y <= 8)
            return false;
        if(x >= 7 && x <= 8 && y >= 5 && y <= 8)
            return false;
        if(x == 2 && y == 0)
            return false;
        if(x == 3 && y == 0)
            return false;
        if(x == 2 && y == 1)
            return false;
        if(x == 5 && y == 0)
            return false;
        if(x == 6 && y == 0)
            return false;
        if(x == 6 && y == 1)
            return false;
        if(x == 2 && y == 6)
            return false;
        if(x == 2 && y == 7)
            return false;
        if(x == 3 && y == 7)
            return false;
        if(x == 6 && y == 6)
            return false;
        if(x == 5 && y == 7)
            return false;
        if(x == 6 && y == 7)
            return false;
        return x >= 0 && x < Cell.col && y >= 0 && y < Cell.row;
    }

    @Override
    public Score getScore()
    {
        // Counts state-2 cells only, so highlighted targets (3) and holes are not counted; the
        // result is the number of pegs left.
        int i = 0;
        for (int rows = 0; rows < Cell.row; ++rows)
            for (int cols = 0; cols < Cell.col; ++cols)
                if (this.grid[cols][rows].get_Player() == 2)
                    ++i;

        return new Score(i);
    }
    /**
     * Because each isPosibleMove call rebuilds moves, after this scan moves holds only the targets
     * of the last peg found in row-major order, and every landing cell it touched has had its
     * enemy overwritten.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> list = new ArrayList<>();
        for (int rows = 0; rows < Cell.row; rows++) {
            for (int cols = 0; cols < Cell.col; cols++) {
                Cell cell = grid[cols][rows];
                if ((cell.get_Player() == player) && isPosibleMove(player, cols, rows)) {
                    list.add(cell);
                }
            }
        }
        return list;
    }
    /**
     * Marks each landing cell in moves as 3 so it can be drawn as a target.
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
     * Matching uses Cell.equal against the current moves list, so a cell counts as valid only if
     * it is a target of the most recently scanned peg.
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
     * Turns unused highlights back into holes. A target that has since been filled no longer reads
     * 3 and is left alone.
     */
    @Override
    public void updateValidMove() {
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
     * Returns the cell when it is already a highlighted target or when it holds a peg (state 2)
     * with a jump. The || short-circuits, so on a state-3 cell moves keeps the previous peg's
     * targets; otherwise moves is rebuilt for this cell.
     */
    public Cell isValid(int player, int x, int y) {
        if (isGrid(x, y)) {

            Cell cell = get_GridCell(x, y);
            if ((cell.get_Player() == 3) || isPosibleMove(2, x, y)) {
                return cell;
            } else {
                return null;
            }
        }
        return null;
    }
    /**
     * Example from the start position: a peg at (4,5), stepping (0,-1), finds the peg at (4,4) and
     * the empty (4,3) beyond it. So (4,3) is added with (4,4) as its enemy, and the method returns
     * true.
     */
    @Override
    public boolean isPosibleMove(int player, int x, int y)
    {
        if(!this.isGrid(x, y)){
            return false;
        }
        if(this.grid[x][y].get_Player() != player){
            return false;
        }
        // Replaced on every call that gets past the two checks above, which is why the list always
        // describes a single peg.
        this.moves = new ArrayList<>();
        for(int i = 0; i < 4; i++)
        {
            byte dx = this.direction[i][0];
            byte dy = this.direction[i][1];
            int j = x + dx;
            int k = y + dy;
            if(this.isGrid(j, k)){
                if(this.grid[j][k].get_Player() == player){
                    Cell enemy = this.grid[j][k];
                    j += dx;
                    k += dy;
                    if(this.isGrid(j, k)){
                        // A cell already highlighted (3) also counts as free, so re-scanning a peg
                        // while its targets are shown still finds them.
                        if((this.grid[j][k].get_Player() == 0) || (this.grid[j][k].get_Player() == 3)){
                            // Each landing cell records the peg that would be removed. When two
                            // pegs can reach the same hole, the later scan overwrites this.
                            this.grid[j][k].enemy = enemy;
                            this.moves.add(this.grid[j][k]);
                        }
                    }
                }
            }
        }

        return !this.moves.isEmpty();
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
     * Forwards to set on every cell in the array, off-board corners included.
     */
    @Override
    public void set()
    {
        for (int rows = 0; rows < Cell.row; rows++)
            for (int cols = 0; cols < Cell.col; cols++)
                this.grid[cols][rows].set();
    }
    /**
     * Sets posible on every peg that has at least one jump; it also rebuilds moves, as
     * getPosibleMoves does.
     */
    @Override
    public void asingmentmove() {
        ArrayList<Cell> list = getPosibleMoves(2);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).posible = true;

        }

    }
    /**
     * Clears posible on every cell so that flags from an earlier position do not linger.
     */
    public void asingmentnormal() {
        for (int rows = 0; rows < Cell.row; rows++) {
            for (int cols = 0; cols < Cell.col; cols++) {
                grid[cols][rows].posible = false;

            }
        }
    }
    /**
     * Order matters: flags are cleared first, then gameover is decided, then movable pegs are
     * flagged again. Once gameover is true, later calls do nothing.
     */
    @Override
    public void game() {
        if (gameover == false) {
            asingmentnormal();
            if (getPosibleMoves(2).isEmpty()) {
                gameover = true;
            }
            asingmentmove();
        }
    }

    /**
     * Skips state-0 cells, so holes and emptied corners are not drawn while pegs and highlighted
     * targets are.
     */
    @Override
    public void draw(Canvas canvas)
    {
        for (int rows = 0; rows < Cell.row; rows++)
            for (int cols = 0; cols < Cell.col; cols++){
                if(grid[cols][rows] .get_Player()!= 0){
                    this.grid[cols][rows].draw(canvas);

                }
            }
    }

}
