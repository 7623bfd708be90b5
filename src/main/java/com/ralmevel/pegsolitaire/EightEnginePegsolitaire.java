/*
 * Runs peg solitaire on a cross-shaped board whose four 2x2 corners are cut out, starting from an
 * outline of the digit 8. isPosibleMove rebuilds the shared moves list with one peg's landing
 * holes and sets each hole's enemy. ValidMove and updateValidMove mark and unmark those holes, and
 * isValidMove tests a cell against them. game() clears and re-marks the posible flags on every
 * pass and sets gameover when no peg can jump.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class EightEnginePegsolitaire extends Engine {

    private volatile Cell[][] grid;
    
    private ArrayList<Cell> moves;
    
    /**
     * Orthogonal unit steps only; a jump moves two cells along one of them.
     */
    private final byte[][] direction = {{0,1},{1,0},{0,-1},{-1,0}};

    public EightEnginePegsolitaire() {

        // Clearing every shape flag makes Cell.set() place the cross with no row offsets.
        Cell.tri2=false;
        Cell.arrow=false;
        Cell.star=false;
        Cell.tri=false;
        Cell.rhombus=false;
        Cell.trapeze=false;
        Cell.hex=false;
       
        // The corner cut-outs in isGrid reach index 6, which matches a Cell.count of 7.
        grid = new Cell[Cell.count][Cell.count];

        for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
                grid[x][y] = new Cell(x, y, Cell.empty);
            }
        }

        // With Cell.count 7, columns x 2 and x 4 get pegs at y 1..5, and the three pegs below
        // bridge them at y 1, 3 and 5, giving 13 pegs.
        for (int y = 1; y < Cell.count - 1; y++)
        {
            grid[2][y].set_Player(Cell.user);
        }

        for (int y = 1; y < Cell.count - 1; y++)
        {
            grid[4][y].set_Player(Cell.user);
        }

        grid[3][1].set_Player(Cell.user);

        grid[3][3].set_Player(Cell.user);

        grid[3][5].set_Player(Cell.user);                
    }
    
    public boolean isGrid(int x, int y)
    {
       // Each test removes one 2x2 corner block, where x and y each fall in 0..1 or 5..6.
       if(x>=0 && y>=0 && x<=1 && y<=1) return false;
       else if(x>=5 && y>=0 && x<=6 && y<=1) return false;
       else if(x>=0 && y>=5 && x<=1 && y<=6) return false;
       else if(x>=5 && y>=5 && x<=6 && y<=6) return false;
       else
       {
           if(x >= 0 && x< Cell.count  && y >= 0 && y< Cell.count) return true;
           else return false;
       }
       
    }

    @Override
	public Score getScore()
    {
        // The score is the number of pegs left; highlighted holes are excluded.
        int count = 0;

        for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
                if (grid[x][y].get_Player() == Cell.user)
                {
                    ++count;
                }
            }
        }
        
        return new Score(count);
    }

    /**
     * isPosibleMove replaces moves for every owned cell it visits, so moves ends up with only the
     * last such peg's targets, and enemy links on shared holes are overwritten.
     */
    public ArrayList<Cell> getPosibleMoves(int player)
    {
        ArrayList<Cell> arraylist = new ArrayList<Cell>();

        for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
               Cell source=grid[x][y];
               if(source.get_Player()==player)
               { 
                  if (isPosibleMove(player, x, y))
                  {
                     arraylist.add(source);
                  }
               }
            }
        }
        return arraylist;
    }
    
   @Override
    public void ValidMove()
   {
       // Throws NullPointerException if moves was never created, so an isPosibleMove call on an
       // owned cell must come first.
       if (!moves.isEmpty())
       {
           for(int i=0;i<moves.size();i++)
           {
               moves.get(i).set_Player(Cell.uservalidcoord);                 
           }
       }
     }
    
    @Override
    public boolean isValidMove(Cell point)
    {   
        // A point is valid when its coordinates equal those of any landing hole in moves; an empty
        // list gives false.
        boolean result=false;         
       
        if (!moves.isEmpty())
        {
            for(int i=0;i<moves.size();i++)
            {
               if(moves.get(i).equal(point))
               {
                   result=true;                      
                   break;
               }                
            }
           if(result==true) return true;
           else return false; 
        }    
        
       return result; 
     }
    
    @Override
    public void updateValidMove()
   {
       if (!moves.isEmpty())
       {
           for(int i=0;i<moves.size();i++)
           {
               Cell m=moves.get(i);                           
               // Holes that received a peg are left alone; only the remaining highlights return to
               // empty.
               if(m.get_Player()==Cell.uservalidcoord) m.set_Player(Cell.empty);
           }
       }
     }
    
    /**
     * Returns the cell for a highlighted hole or for a peg with a jump (which also refreshes
     * moves); otherwise null.
     */
    public Cell isValid(int player, int x, int y)
    {
        Cell result;
        
        if(isGrid(x,y)) 
        {
             result = this.get_GridCell(x, y);
             if(result.get_Player()==Cell.uservalidcoord) return result;
             else if(isPosibleMove(Cell.user,x, y)) return result;
             else result=null;              
        }
        else result=null;
        
             
        return result;         
     }
    
    
    @Override
    public boolean isPosibleMove(int player,int x, int y)
    {
        boolean isposible=false;
                
        if(isGrid(x, y))
        {            
            
            Cell source = this.grid[x][y];
            // An empty or other cell exits early without resetting moves.
            if (source.get_Player() != player)
            {
                return isposible;
            }
            else
            {
              moves = new ArrayList<Cell>();              
            }
            
            for(int i=0;i<4;i++)
             {                 
                  byte dx=direction[i][0];
                  byte dy=direction[i][1];                  
                  int nx=x+dx;
                  int ny=y+dy;
                  
                 // Example: pegs at (2,1) and (3,1) with (4,1) highlighted yield target (4,1) with
                 // enemy (3,1), because highlighted holes count as free.
                 if(isGrid(nx,ny))
                  {

                    if(this.grid[nx][ny].get_Player()==player)
                    {
                         Cell enemy=this.grid[nx][ny];
                         nx=nx+dx;
                         ny=ny+dy;

                        if(isGrid(nx,ny))           
                        {                 

                            if (this.grid[nx][ny].get_Player() == Cell.empty || this.grid[nx][ny].get_Player()==Cell.uservalidcoord)
                            {
                                  isposible=true;
                                  this.grid[nx][ny].enemy=enemy;
                                  moves.add(this.grid[nx][ny]);
                            }
                        }
                    }

                  }
             }  
            
             if(!moves.isEmpty()) isposible=true;
                                
       } 

        return isposible;
    }

    @Override
    public Cell get_GridCell(int x, int y)
    {
        // Null for corner cut-outs and out-of-range coordinates.
        if (isGrid(x, y)) return grid[x][y];
        else return null;
    }
    
    
    @Override
        public void set()
    {
       for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
                grid[x][y].set();
            }
        }
       
    }
    
    public void asingmentmove()
    {
        // Sets posible on each movable peg so that Cell.draw places posiblebitmap beneath it.
        ArrayList<Cell> array = getPosibleMoves(Cell.user);
        for (int i = 0; i < array.size(); i++)
        {
           array.get(i).posible=true;
        }
       
    }
    
    public void asingmentnormal()
    {
        for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
                grid[x][y].posible = false;
            }
        }   
        
    }

    @Override
    public void game()
    {
        if (gameover == false)
        {
    	  // Clearing first drops stale flags; the scan in asingmentmove then re-marks the pegs and
    	  // rebuilds moves again.
    	  asingmentnormal();
          if (getPosibleMoves(Cell.user).isEmpty())
          {
              gameover = true;
          }          
          asingmentmove();            	  
        }
        
       
    }

    @Override
    public void draw(Canvas canvas)
    { 
        for (int x = 0; x < Cell.count; x++)
        {
            for (int y = 0; y < Cell.count; y++)
            {
                Cell cell = grid[x][y];
                // Empty cells are skipped, including off-board ones.
                if(cell.get_Player()!=Cell.empty) cell.draw(canvas);
            }
        }           
    }
    
    
}
