/*
 * Common contract for board engines: move finding and highlighting, layout, scoring, a per-pass
 * game() update and drawing, plus shared selection and game-over state.
 */
package com.ralmevel.pegsolitaire;

import android.graphics.Canvas;

public abstract class Engine 
{
	public abstract boolean isPosibleMove(int player,int col, int row);// проверяет, есть ли возможные ходы   
	
        public abstract boolean isValidMove(Cell cell);// входной параметр ячейка куда хотим походить

        public abstract void ValidMove();
        
        public abstract void updateValidMove();
             
        public abstract Cell get_GridCell(int x, int y);

        abstract Score getScore();

	public abstract void set();

	public abstract  void asingmentmove();
	
	public abstract  void game();
        
	public Cell selectcell=null;
	/**
	 * Set by game() once no peg can jump, after which game() stops updating.
	 */
	public boolean gameover=false;
        public abstract void draw(Canvas canvas);
}
