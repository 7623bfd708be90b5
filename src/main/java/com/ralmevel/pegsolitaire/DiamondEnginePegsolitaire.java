/*
 * Runs peg solitaire on a diamond-shaped board held in a Cell.count-square grid. isGrid marks the
 * playable holes. isPosibleMove finds the orthogonal jumps for one peg and stores their landing
 * holes in the shared moves list, which ValidMove, isValidMove and updateValidMove then highlight,
 * test and clear. game() refreshes which pegs can move and sets gameover when none can, and draw()
 * paints the non-empty cells. Because each accepted isPosibleMove call rebuilds moves, the list
 * reflects only the most recent peg examined.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

import java.util.ArrayList;

public class DiamondEnginePegsolitaire extends Engine {

    private volatile Cell[][] grid;
    
    private ArrayList<Cell> moves;
    
    /**
     * Unit steps along +y, +x, -y and -x; diagonal jumps are never considered.
     */
    private final byte[][] direction = {{0,1},{1,0},{0,-1},{-1,0} };

    public DiamondEnginePegsolitaire() {

        // Clearing every shape flag makes Cell.set() add no row offset, so the diamond sits on the
        // plain square grid.
        Cell.star=false;
        Cell.tri2=false;
        Cell.arrow=false;
        Cell.tri=false;
        Cell.rhombus=false;
        Cell.trapeze=false;
        Cell.hex=false;
        
        // Indices up to 8 are used below, so Cell.count must be at least 9.
        grid = new Cell[Cell.count][Cell.count];

        for (int i = 0; i < Cell.count; i++)
        {
            for (int z = 0; z < Cell.count; z++)
            {
                grid[i][z] = new Cell(i, z, Cell.empty);
            }
        }

        grid[0][4].set_Player(Cell.user);

        // Fills columns 1 to 4 with widening spans: y 3..5, 2..6, 1..7, then 0..8 at the centre
        // column.
        int start = 3;
        int end = 5;
        for (int x = 1; x < 5; x++) {
            for (int y = start; y <= end; y++) {
                grid[x][y].set_Player(Cell.user);
            }
            end++;
            start--;
        }

        grid[8][4].set_Player(Cell.user);
        
        // Mirrors the left half for columns 7 down to 5; with the two tips this places
        // 1+3+5+7+9+7+5+3+1 = 41 pegs.
        start = 3;
        end = 5;
        for (int x = 7; x >= 5; x--) {
            for (int y = start; y <= end; y++) {
                grid[x][y].set_Player(Cell.user);
            }
            end++;
            start--;
        }

        // Emptying the centre hole leaves 40 pegs and gives the first jumps somewhere to land.
        grid[4][4].set_Player(Cell.empty);
    }
    
    public boolean isGrid(int x, int y)
    {
       // Each block cuts out one corner triangle, leaving the holes where |x-4|+|y-4| <= 4; for
       // example, row y 0 keeps only x 4.
       if((x==0 || x==1 || x==2 || x==3)&&y==0) return false;
       else if((x==0 || x==1 || x==2)&&y==1) return false;
       else if((x==0 || x==1)&&y==2) return false;
       else if(x==0 && y==3) return false;
       
       else if((x==5 || x==6 || x==7 || x==8)&&y==0) return false;
       else if((x==6 || x==7 || x==8)&&y==1) return false;
       else if((x==7 || x==8)&&y==2) return false;
       else if(x==8 && y==3) return false;
       
       else if((x==0 || x==1 || x==2 || x==3)&&y==8) return false;
       else if((x==0 || x==1 || x==2)&&y==7) return false;
       else if((x==0 || x==1)&&y==6) return false;
       else if(x==0 && y==5) return false;
       
       else if((x==5 || x==6 || x==7 || x==8)&&y==8) return false;
       else if((x==6 || x==7 || x==8)&&y==7) return false;
       else if((x==7 || x==8)&&y==6) return false;
       else if(x==8 && y==5) return false;
                        
       // Coordinates outside the square fail here, including negative ones produced by the
       // two-step jump lookahead.
       if(x >= 0 && x< Cell.count  && y >= 0 && y< Cell.count) return true;       
       else return false;

       
    }

    @Override
	public Score getScore()
    {
        // Counts only pegs; highlighted landing holes are not included.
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
     * Calls isPosibleMove for every owned cell, so each call replaces moves and rewrites enemy
     * fields; afterwards moves holds only the targets of the last owned cell scanned.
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
       // moves must already exist from an earlier isPosibleMove call; each landing hole is marked
       // uservalidcoord so that it draws with hamlebitmap.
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
               // Only holes that are still highlighted return to empty; a target that now holds a
               // peg keeps it.
               if(m.get_Player()==Cell.uservalidcoord) m.set_Player(Cell.empty);
           }
       }
     }

    /**
     * Accepts a highlighted landing hole or a peg with at least one jump, and the peg case also
     * rebuilds moves for that peg; off-board and other cells give null.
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
            // An empty or foreign source returns false and leaves the previous moves list
            // untouched.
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
                  
                 // The neighbour must hold the player's peg, and the hole beyond it must be on the
                 // board and either empty or already highlighted. Example: pegs at (4,2) and (4,3)
                 // with (4,4) empty give target (4,4), with enemy (4,3).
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
        // Returns null for holes cut from the diamond, even though the array has a cell there.
        if (isGrid(x, y)) return grid[x][y];
        else return null;
    }
    
    
    @Override
        public void set()
    {
       // Lays out every array cell, including off-board ones, which stay empty and are therefore
       // never drawn.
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
        // Flags each peg that has a jump so that Cell.draw puts posiblebitmap beneath it.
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
    	  // Old flags are cleared first so pegs that lost their moves stop showing them; once
    	  // gameover is true, later calls do nothing.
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
                if(cell.get_Player()!=Cell.empty) cell.draw(canvas);
            }
        }           
    }
    
    
}
