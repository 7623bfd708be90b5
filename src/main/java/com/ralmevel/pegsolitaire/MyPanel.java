/*
 * Hosts the game on a SurfaceView. surfaceCreated starts an AnimThread that keeps drawing the
 * board bitmap, the engine's cells and the selected cell, and surfaceDestroyed stops and joins it.
 * surfaceChanged turns the surface size into the static margins and cell scales on Cell, then has
 * the engine refresh its cells and flags. setGame must run before the first surfaceChanged.
 */
package com.ralmevel.pegsolitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyPanel extends SurfaceView implements SurfaceHolder.Callback {

    public int pWidth, pHeight;
    /**
     * Static, so the engine and the board bitmap are reached by the draw thread without a panel
     * reference.
     */
    public static Engine game;
    public static Bitmap board;
    public AnimThread animThread;
    private SurfaceHolder holder;
    public MyPanel(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);

    }

    public MyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
    }

    public MyPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = getHolder();
        holder.addCallback(this);
    }

    void setGame(Engine game) {
        MyPanel.game = game;
    }

    Engine getGame() {
        return game;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        pWidth = width;
        pHeight = height;
        this.holder = holder;
        holder.addCallback(this);
        // The draw loop locks whichever holder it holds, so the new one is handed over.
        // surfaceCreated runs first and has already made animThread.
        animThread.holder = holder;
        // Margins are 30/550 of each side; for example, a 1100 by 1650 surface gives gamearealeft
        // 60 and gameareatop 90.
        Cell.gamearealeft = (int) (pWidth / 550.0f * 30.0f);
        Cell.gameareatop = (int) (pHeight / 550.0f * 30.0f);
        // A non-zero Cell.count selects square grids; otherwise Cell.col and Cell.row size the
        // board. Rhombus boards divide by two extra columns and trapeze boards by three fewer
        // rows. Example: width 1100 with count 9 gives scalex (1100 - 120) / 9, about 108.9.
        if (Cell.count != 0) {
            if (Cell.rhombus) {
                Cell.scalex = (float) (pWidth - Cell.gamearealeft * 2) / (Cell.count + 2);
            } else {
                Cell.scalex = (float) (pWidth - Cell.gamearealeft * 2) / Cell.count;
            }
            if (Cell.trapeze) {
                Cell.scaley = (float) (pHeight - Cell.gameareatop * 2) / (Cell.count - 3);
            } else {
                Cell.scaley = (float) (pHeight - Cell.gameareatop * 2) / Cell.count;
            }
        } else {
            if (Cell.star) {
                Cell.scalex = (float) (pWidth - Cell.gamearealeft * 2) / (Cell.col - 1);
                Cell.scaley = (float) (pHeight - Cell.gameareatop * 2) / Cell.row;
            }else if (Cell.arrow) {
                Cell.scalex = (float) (pWidth - Cell.gamearealeft * 2) / (float)(Cell.col -1.5 );
                Cell.scaley = (float) (pHeight - Cell.gameareatop * 2) / Cell.row;
            } else {
                Cell.scalex = (float) (pWidth - Cell.gamearealeft * 2) / Cell.col;
                Cell.scaley = (float) (pHeight - Cell.gameareatop * 2) / Cell.row;
            }
        }
        // Cells recompute after the scale changes, then playable pegs are flagged again. That scan
        // leaves the last peg's jumps in the engine, so a held peg's jumps are taken again.
        game.set();
        game.asingmentmove();
        if (game.selectcell != null)
            game.isPosibleMove(Cell.user, game.selectcell.get_x(), game.selectcell.get_y());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A terminated thread cannot be started again, so a new one is made when none exists or
        // the old one has ended.
        if (animThread == null || animThread.getState() == Thread.State.TERMINATED) {
            animThread = new AnimThread(holder);
            animThread.start();
        }
        animThread.setRunning(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Waits for the draw thread to finish, retrying on interruption, so nothing draws to the
        // surface after this returns.
        animThread.setRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                animThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }
        }
    }

    public class AnimThread extends Thread {
        /**
         * Volatile so a setRunning call from another thread is seen by the loop.
         */
        private volatile boolean running = true;
        private SurfaceHolder holder;

        public AnimThread(SurfaceHolder holder) {
            this.holder = holder;

        }
        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    // lockCanvas can return null; the resulting NullPointerException is caught and
                    // the loop tries again.
                    canvas = holder.lockCanvas();
                    synchronized (holder) {

                        // The board is stretched over the whole panel, then the engine's cells are
                        // drawn, then the selected cell last so it sits on top.
                        canvas.drawBitmap(board, new Rect(0, 0, board.getWidth(), board.getHeight()), new RectF(0f, 0f, pWidth, pHeight), null);
                        game.draw(canvas);
                        if (game.selectcell != null) {
                            game.selectcell.draw(canvas);
                        }

                    }

                } catch (NullPointerException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                } finally {

                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

    }

}
