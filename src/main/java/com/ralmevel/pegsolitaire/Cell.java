/*
 * Holds one board hole: its grid coordinates, an occupancy code, and the pixel rectangle it is
 * drawn into. Scale, game-area origin, shape flags and bitmaps are static, so every cell shares
 * them and they must be assigned before cells are built or laid out. The constructor computes an
 * unshifted rectangle, set() recomputes it with a per-row shift chosen by the shape flags, and
 * draw() paints the cell from its occupancy code and its posible and select flags.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Cell {
    
    /**
     * Occupancy code: empty, user (a peg), or uservalidcoord (a highlighted landing hole).
     */
    private volatile byte player;
    public static final int empty=0;
    public static final int user=2;   
    public static final int uservalidcoord=3;
    public static float scalex = 10;
    public static float scaley = 10;
    public static int count;
    
    private int x;
    private int y;
	private Paint paintposible;
        private Paint paintselect;
        private RectF rectf;
        
        /**
         * Shape flags read by set(); when none is true, set() applies no row shift.
         */
        public static boolean star;
        public static boolean tri2;
        public static boolean arrow;
        public static boolean tri;
        public static boolean rhombus;
        public static boolean trapeze;
        public static boolean hex;
	public static Bitmap posiblebitmap;
        public static Bitmap playerbitmap;
        public static Bitmap hamlebitmap;
        
        
        public static int gameareatop;
        public static int gamearealeft;
        
        public volatile int top;
        public volatile int left;
	/**
	 * Despite the names, width and height hold the right and bottom pixel edges and are passed to
	 * RectF as right and bottom.
	 */
	public volatile int width;
	public volatile int height;
        /**
         * posible makes draw() put posiblebitmap under the peg; select makes it draw a white
         * outline.
         */
        public volatile boolean posible = false;
        public volatile boolean select = false;
        
        public static int col;
        public static int row;
        public static int usercolor;
        
        /**
         * For a landing hole, the peg that a jump into it passes over, written by the engine's
         * move search.
         */
        public Cell enemy;
    
    
    public Cell(int x, int y, int player)
    {
          this.x=x;
          this.y=y;
          this.player=(byte) player;
          
          paintposible=new Paint();
	  paintposible.setStyle(Paint.Style.STROKE);
	  paintposible.setColor(Color.RED);
          
          paintselect=new Paint();
	  paintselect.setStyle(Paint.Style.STROKE);
	  paintselect.setColor(Color.WHITE);
                  
          rectf=new RectF();
	  
          // Each rectangle leaves a 2-pixel gap on its left and top: with scalex 10, x 3 and
          // origin 0, left is 32 and the right edge is 40.
          left=(int)(this.x*scalex+2+gamearealeft);
	  top=(int)(this.y*scaley+2+gameareatop);
	  width=(int)(this.x*scalex+2+scalex-2+gamearealeft);
	  height=(int)(this.y*scaley+2+scaley-2+gameareatop);
          
      
    }
   
    // horizontal offset (in cells) of the row depending on the board shape
    public void set()
    {
       // The flags are tested in sequence, so if several are true, the last one that assigns an
       // offset decides it (arrow is checked last).
       float offset=0; 
       
       if(Cell.trapeze) offset=(float)(1.5-this.y*0.5);  
       if(Cell.tri) offset=(float)(2.0-this.y*0.5);  
       // Example: row y 3 gives 2.5 - 2*0.5 = 1.5, shifting that row one and a half cells right.
       if(Cell.tri2)
       {
          if(y==0) offset=3;
          else if(y==7) offset=-0.5f;
          else offset=(float)(2.5-(y-1)*0.5);
       }       
       // Rows shrink toward the middle and then widen: y 0 shifts 2 cells, y 4 shifts 0, and y 6
       // shifts 1.
       if(Cell.hex)
       {           
          if(y>=5) offset=(float)((y-4)*0.5);
          else offset=(float)(2-y*0.5);
       }  
       if(Cell.star)
       {    
          if(y==0) offset=0.5f;
          else if(y==2) offset=-0.5f;
          else if(y==4) offset=0.5f;
          else offset=0;
       }      
       if(Cell.arrow)
       {
          if(y<4) offset=(float)(1.5-y*0.5);
          else offset=(float)((y-3)*0.5);
       } 
            
       this.left=(int)(offset*scalex+this.x*scalex+2+gamearealeft);
       this.top=(int)(this.y*scaley+2+gameareatop);
       this.width=(int)(offset*scalex+this.x*scalex+2+scalex-2+gamearealeft);
       this.height=(int)(this.y*scaley+2+scaley-2+gameareatop);              
             
    }

    public byte get_Player()
    {
        return this.player;
    }

    public void set_Player(int value)
    {
        this.player=(byte)value;
    }

    public int get_x()
    {
        return this.x;
    }

    public int get_y()
    {
        return this.y;
    }
    
    public void setPosition(int x,int y)
    {
        this.x=x;
        this.y=y;
    }
    
    /**
     * Compares grid coordinates only and ignores occupancy, so a highlighted hole matches any cell
     * at the same position.
     */
    public boolean equal(Cell cell)
    {
        if(this.x==cell.get_x() && this.y==cell.get_y()) return true;
        else return false;
    }

    @Override
    public String toString()
    {
        return "x:"+this.x+" y:"+this.y;
    }
    
    /**
     * Returns a copy in which every pixel exactly equal to the given colour becomes fully
     * transparent (0), stored as ARGB_4444; a null bitmap yields null.
     */
    public static Bitmap createTransparentBitmapFromBitmap(Bitmap bmp, int imageColorTransparent)
    {
            if(bmp!=null)
            {
		    int width=bmp.getWidth();
		    int height=bmp.getHeight();
		    int[] pixel = new int[width * height];
	        bmp.getPixels(pixel,0,width,0,0,width,height);         

                for(int row=0; row<height; row++)
                {
                    for(int col=0; col<width; col++)
	            { 
	            	// Pixels are stored row by row, so the flat index is col + row*width.
	            	int index = col + (row*width);	                    
	                    
	                if(pixel[index] == imageColorTransparent)
	                {
	                   pixel[index] = 0;	                        
	                }
                    }
                }

                    return Bitmap.createBitmap(pixel, width, height, Bitmap.Config.ARGB_4444);        
    	    }
            return null;        
    }
    
    /**
     * Draws nothing for empty cells. A peg draws the possible-move bitmap, then the outline, then
     * the peg bitmap on top, so the static bitmaps must already be loaded.
     */
    public void draw(Canvas canvas)
    {
        if(get_Player()==Cell.user)
	{
            if(posible==true)
            { 
                rectf.set(left,top,width,height);	
                int p=posiblebitmap.getWidth(); 
                int q=posiblebitmap.getHeight();
	        canvas.drawBitmap(posiblebitmap,new Rect(0,0,p,q),rectf,null); 	
            }
            if(select==true)
            {
               canvas.drawRect(left,top,width-1,height-1,paintselect);
            }
            
            int p=playerbitmap.getWidth(); 
            int q=playerbitmap.getHeight();      
            canvas.drawBitmap(playerbitmap,new Rect(0,0,p,q),new RectF(left,top,width,height),null);
	}
        else if(get_Player()==Cell.uservalidcoord)
	{
                set();                
         	// A highlighted hole has just re-run set(), so its rectangle includes the shape offset
         	// before hamlebitmap is drawn into it.
         	rectf.set(left,top,width,height);
                int p=hamlebitmap.getWidth(); 
                int q=hamlebitmap.getHeight();
	        canvas.drawBitmap(hamlebitmap,new Rect(0,0,p,q),rectf,null); 
	}
    }      
 }
