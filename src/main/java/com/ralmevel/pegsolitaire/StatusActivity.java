/*
 * Shows a result picture in a 265×350 bitmap. When statusvalue is at most 9, the picture is one
 * frame of a nine-frame horizontal strip in statusBitmap; otherwise it is the whole of
 * nostatusBitmap. The activity registers itself as Game.statusdialog, a click returns to Game, and
 * back reloads the board first.
 */
package com.ralmevel.pegsolitaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class StatusActivity extends Activity {
	ImageView status;
	public static Bitmap statusBitmap,nostatusBitmap;
	public static int statusvalue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status);
		
		Game.statusdialog=this;
		
		status=findViewById(R.id.statusimageView);
		
		RectF dest=new RectF(0,0,265,350);
		
		Bitmap bitmap = Bitmap.createBitmap(265,350, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas (bitmap);

		if(statusvalue<=9){
			int statusheight=statusBitmap.getHeight();
			int statuswidth=statusBitmap.getWidth()/9;
			// The frame offset is frame width × (statusvalue − 1). Example: for a 900-pixel strip
			// and statusvalue 3, the width is 100 and the source rect runs from 200 to 300.
			int value=statusBitmap.getWidth()/9*(statusvalue-1);
			canvas.drawBitmap(statusBitmap,new Rect(value, 0, value+statuswidth, statusheight), dest, null);
			status.setImageBitmap(bitmap);
		}
		
		else{
			canvas.drawBitmap(nostatusBitmap,new Rect(0, 0, nostatusBitmap.getWidth(), nostatusBitmap.getHeight()), dest, null);
			status.setImageBitmap(bitmap);
		}
		
		
	}
	
	public void onClick(View v) {
		
		Intent intent = new Intent(getApplicationContext(), Game.class);
        // With CLEAR_TOP, an existing Game in the task is brought forward and the activities above
        // it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	@Override
	public void onBackPressed() {
		// The board is reloaded through BoardSelect before the default back handling finishes this
		// activity.
		BoardSelect.loadBoard();
		super.onBackPressed();
		
	}
}
