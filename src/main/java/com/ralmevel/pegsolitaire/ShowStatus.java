/*
 * Custom view that paints one frame of a shared status bitmap chosen by a shared status number, or
 * red text when the number is above 9. It sizes itself to 150 pixels unless the layout fixes the
 * size. Both fields are static, so every instance shows the same status, and statusBitmap must be
 * assigned before a draw with a value of 9 or less.
 */
package com.ralmevel.pegsolitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShowStatus extends View {

  public static int statusvalue = 0;
  public static Bitmap statusBitmap;  

  public ShowStatus(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  public ShowStatus(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public ShowStatus(Context context) {
    super(context);
  }

  // The status bitmap holds nine frames side by side; statusvalue picks one of them.
  @Override protected void onDraw(Canvas canvas) {

    super.onDraw(canvas);
    RectF showStatusbounds = new RectF(0, 0, this.getWidth(), this.getHeight());
    final Paint paint = new Paint();

    if (statusvalue <= 9) {

      // Frame width uses integer division: for a 900-pixel-wide bitmap and statusvalue 3, srcX is
      // 100 × 2 = 200 and the source spans 200 to 300, while statusvalue 1 selects the first
      // frame.
      int srcX = (statusBitmap.getWidth() / 9)* (statusvalue - 1);
      Rect src = new Rect(srcX, 0, srcX + statusBitmap.getWidth() / 9, statusBitmap.getHeight());
      canvas.drawBitmap(statusBitmap, src, showStatusbounds, null);
    } else {
      
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.RED);
      
      // The offscreen bitmap matches the view size, so copying it onto the view bounds involves no
      // scaling.
      Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444); 
      
      new Canvas(bitmap).drawText("de assessment d", 10, 40, paint);
      Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());      
      canvas.drawBitmap(bitmap, src, showStatusbounds, null);

    }
  }

  /**
   * EXACTLY uses the given size, AT_MOST caps 150 at it (AT_MOST 100 gives 100, AT_MOST 400 gives
   * 150), and any other mode gives 150.
   */
  private int measureDim(int measureSpec) {
    int PREFERRED_DIMENSION = 150;
    int result;
    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);

    if (specMode == View.MeasureSpec.EXACTLY) {
      result = specSize;
    } else if (specMode == View.MeasureSpec.AT_MOST) {
      result = Math.min(PREFERRED_DIMENSION, specSize);
    } else {
      result = PREFERRED_DIMENSION;
    }
    return result;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureDim(widthMeasureSpec);
    int height = measureDim(heightMeasureSpec);
    setMeasuredDimension(width, height);
  }
}
