/*
 * Previews one of two stone looks by drawing the left or right half of the shared
 * Cell.playerbitmap, stretched to fill the view. It asks for 60 pixels per side unless the parent
 * sets the size.
 */
package com.ralmevel.pegsolitaire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SelectColorPanel extends View {
    /**
     * The value -1 selects the left half of the bitmap; any other value selects the right half.
     */
    private int color;

    public SelectColorPanel(Context context) {
        super(context);
    }

    public SelectColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectColorPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int col) {
        this.color = col;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The source rectangle is half the bitmap's width and its full height, and the destination
        // is the whole view, so that half is scaled to the view's size.
        if (color == -1) {
            canvas.drawBitmap(Cell.playerbitmap, new Rect(0, 0,
                            Cell.playerbitmap.getWidth() / 2, Cell.playerbitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), null
            );
        } else {
            canvas.drawBitmap(Cell.playerbitmap,
                    new Rect(Cell.playerbitmap.getWidth() / 2, 0,
                            Cell.playerbitmap.getWidth(), Cell.playerbitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), null
            );
        }
    }

    /**
     * EXACTLY uses the given size, AT_MOST takes the smaller of 60 and the limit (a limit of 40
     * gives 40, a limit of 100 gives 60), and UNSPECIFIED keeps 60.
     */
    private int measureDim(int measureSpec) {
        int result = 60;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(60, specSize);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureDim(widthMeasureSpec);
        int heightSize = measureDim(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }


}
