/*
 * Runs the peg solitaire screen as an Android activity: it sets up ads, sounds and buttons,
 * restores saved settings and any unfinished game, then turns touches on the game view into
 * drag-and-drop jumps. A press maps the touch to a grid cell using a per-row horizontal shift for
 * the current board shape and picks up a user peg. A drag moves that cell's drawn rectangle, and a
 * release checks the target, records an Undo, applies the jump, starts the clock on the first move
 * and handles game over. Board state is shared through static fields of MyPanel, Cell, SaveGame
 * and the selection activities, and the clock is a Timer that adds one to the static time every
 * second.
 */
package com.ralmevel.pegsolitaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class Game extends Activity 
{ 
	MyPanel gamearea;
	TextView userscore;
	TextView clock;
	ImageButton Sound;
	SoundPool soundPool;
	ImageButton undo,help,selectboard,selectstone;
	/**
	 * Static handle to the running instance, set in onCreate before any saved state is loaded.
	 */
	public static Game gameActivity;
	public static StatusActivity statusdialog;
	/**
	 * Sample IDs returned by soundPool.load in onCreate, later passed to soundPool.play.
	 */
	int click,tada,jump;
	/**
	 * The peg being dragged, or null when no press picked one up; ACTION_MOVE and ACTION_UP do
	 * nothing while it is null.
	 */
	volatile Cell selectcell=null;
	Timer  myTimer;
	/**
	 * Elapsed seconds shown on the clock; onCreate formats it right after SaveGame.loadGame to
	 * show a resumed game's time.
	 */
	public static   int  time;
	AdView adView;
	boolean loaded = false;
	/**
	 * Becomes true on the first successful move of a session and gates saving the unfinished game
	 * in onDestroy.
	 */
	boolean startgame = false;
	static boolean soundactive;
	/**
	 * True when a saved game was resumed, so the first move keeps the restored time instead of
	 * resetting it to zero.
	 */
	boolean fileload = false;
	public static Stack<Undo> undoStack;
	AudioManager audioManager;
	/**
	 * Volume is actVolume/maxVolume, taken once at creation; for example 6 of 15 plays every sound
	 * at 0.4.
	 */
	float actVolume,maxVolume,Volume;
	/**
	 * Offset from the touch point to the grabbed cell's left and top, so the peg keeps its grab
	 * point while dragged.
	 */
	int farkx,farky;
	/**
	 * Cell width and height fields hold the right and bottom edges, so the size is edge minus left
	 * or top.
	 */
	int cwidth,cheight;
	@Override
	protected void onResume() 
	{
		super.onResume();
		if (adView != null) 
		{
            adView.resume();
        } 
	}
	@Override
	protected void onPause() 
	{
        if (adView != null) 
        {
            adView.pause();
        }
	    super.onPause();
	}
	@Override
	protected void onDestroy() 
	{
        if (adView != null) 
        {
            adView.destroy();
        }
        // The clock stops with this activity, or a relaunch in the same process counts twice.
        if(myTimer != null)
        	myTimer.cancel();
        // Each creation loads its own sounds, so this activity's pool goes with it.
        soundPool.release();
        // Settings are saved on every destroy, but the game state only for a started game that is
        // not over.
        SaveGame.save();
        if( !MyPanel.game.gameover && startgame )
        	SaveGame.saveGame();
		super.onDestroy();
	}
	@Override
	protected void onStart() 
	{
		Score score = MyPanel.game.getScore();
		userscore.setText("user : " + score.getuscore());
		super.onStart();
	}
	@Override
	public void onBackPressed() 
	{
        super.onBackPressed();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_game);
		// Set before the SaveGame calls further down, which run in this same method.
		SaveGame.ctx = Game.this;
		gameActivity = Game.this;
		try
		{
			// Ad setup sits in a try block so a failure is only printed and the game still starts.
			MobileAds.initialize(this, new OnInitializationCompleteListener() 
			{
			    @Override
			    public void onInitializationComplete(InitializationStatus initializationStatus) 
			    {
				}
			});
			adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		catch(IllegalStateException e)
		{
			System.err.println(e.getMessage());
		}
		catch(Exception e)
		{
			System.err.println(e.getMessage());
		}
		clock = findViewById(R.id.clock);
		Sound = findViewById(R.id.sound);
		// soundactive is static, so the icon and the toggle keep their state when the activity is
		// recreated in the same process.
		if(soundactive)
			Sound.setImageResource(R.drawable.soundon);
		else
			Sound.setImageResource(R.drawable.soundoff);
		Sound.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v) 
            {
            	if(soundactive)
            	{
            		Sound.setImageResource(R.drawable.soundoff);
            		soundactive = false;
            	}
            	else
            	{
            		Sound.setImageResource(R.drawable.soundon);
            		soundactive = true;
            	}
            }
        });
		Cell.hamlebitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkershamle);
		Cell.posiblebitmap = BitmapFactory.decodeResource(getResources(), R.drawable.posible);
		StatusActivity.statusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.solotestdeger);
		StatusActivity.nostatusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nostatus);
		BoardSelect.resources = getResources();
		StoneSelect.resources = getResources();

		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE); 
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio in the 0 to 1 range that SoundPool.play takes as the left and right volume.
		Volume = actVolume/maxVolume;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() 
		{
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) 
			{
		        loaded = true;
			}
		});
		click = soundPool.load(this, R.raw.click, 1);
		jump = soundPool.load(this, R.raw.jump, 1);
		tada = soundPool.load(this, R.raw.tada, 1);
		gamearea = findViewById(R.id.gamearea);
		userscore = findViewById(R.id.userscore);
		undo = findViewById(R.id.undo);
		selectboard = findViewById(R.id.selectboard);
		selectstone = findViewById(R.id.selectstone);
		help = findViewById(R.id.help);
		myTimer = new Timer();
		undo.setEnabled(false);
		undoStack = new Stack<Undo>();
		if(SaveGame.findfile())
			SaveGame.load();
		// The saved board and stone are used only when both kinds were restored; otherwise the
		// English board with 7 cells per side and black stones is the default.
		if(SaveGame.findfile() && (BoardSelect.kind != null) && (StoneSelect.stonekind != null))
		{
			BoardSelect.loadBoard();
			StoneSelect.loadStone();
		}
		else
		{
			MyPanel.board=BitmapFactory.decodeResource(getResources(), R.drawable.englishboard);
			Cell.count = 7;
			MyPanel.game = new EnglishEnginePegsolitaire();
			Cell.playerbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.black);
			StoneSelect.stonekind = "black";
			BoardSelect.kind = "english";
		}
		// A saved game is resumed only when its file exists and both kinds are known, and its
		// elapsed time is shown at once.
		if(SaveGame.findsavegamefile() && (BoardSelect.kind != null) && (StoneSelect.stonekind != null))
		{
			SaveGame.loadGame();
			fileload = true;
			String etime = TimeToString(time);
			clock.setText(etime);
		}
		else
		{
			fileload = false;
		}
		undo.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){rollbackMoves();}});
		selectboard.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v) 
            {
            	Intent intent = new Intent(getApplicationContext(), com.ralmevel.pegsolitaire.BoardSelect.class);
	         	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         	 startActivity(intent); 
            }
        });
		selectstone.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v) 
            {
            	Intent intent = new Intent(getApplicationContext(), com.ralmevel.pegsolitaire.StoneSelect.class);
	         	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         	 startActivity(intent); 
            }
        });
		help.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v) 
            {
            	Intent intent = new Intent(getApplicationContext(), com.ralmevel.pegsolitaire.HelpActivity.class);
	         	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         	 startActivity(intent); 
            }
        });
		gamearea.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				float lx,ly;
				float sc = 0;
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
						lx = event.getX();
						ly = event.getY();
						// Row index from the touch height; a column is derived below once the
						// row's shift is known.
						int y = (int)((ly - Cell.gameareatop)/Cell.scaley);
						// horizontal shift of the row, in cells, for the current board shape
						if(Cell.tri)
						{
							// Triangle rows shift by 2.0 - 0.5y cells; at y = 2, sc = 1.0, so with
							// scalex 100, left 0 and lx 250 the column is floor((250 - 100)/100) =
							// 1.
							sc = (float)((2.0 - y * 0.5));
						}
						if(Cell.tri2)
						{
							// Rows 0 and 7 of this shape break the half-cell step used by rows 1
							// to 6.
							if(y == 0)
								sc = 3.0f;
							else if(y == 7)
								sc = -0.5f;
							else
								sc = (float)(2.5 - (y-1) * 0.5);
						}
						if(Cell.trapeze)
						{
							sc = (float)((1.5 - y * 0.5));
						}
						if(Cell.hex)
						{
							// Hexagon rows 0 to 4 shift from 2.0 down to 0.0 cells, and rows 5 and
							// up shift back out by 0.5 per row.
							if(y < 5)
							{
								sc = (float)(2.0 - y * 0.5);
							}
							else
							{
								sc = (float)((y-4) * 0.5);
							}
						}
						
						if(Cell.star)
						{
							if(y == 0)
								sc = 0.5f;
							else if(y == 2)
								sc = -0.5f;
							else if(y == 4)
								sc = 0.5f;
							else
								sc = 0.0f;
						}
						
						if(Cell.arrow)
						{
							if(y < 4)
							{
								sc = (float)(1.5 - y * 0.5);
							}
							else
							{
								sc = (float)((y-3) * 0.5);
							}
						}
						// Math.floor rather than an int cast keeps touches left of a shifted row
						// negative; -0.3 gives -1 instead of 0.
						int x = (int)Math.floor( (lx - Cell.gamearealeft - sc * Cell.scalex)/Cell.scalex);
						if(!MyPanel.game.gameover)
						{
							// A null cell or a cell that is not a movable user peg leaves nothing
							// selected, so the later move and release events are ignored.
							selectcell = MyPanel.game.get_GridCell(x, y);
							if(selectcell != null)
								if(selectcell.get_Player() == Cell.user && selectcell.posible)
								{
									if(soundactive)
										soundPool.play(click, Volume, Volume, 1, 0, 1);
									MyPanel.game.selectcell = selectcell; 
									selectcell.select = true;
									farkx = (int)(lx - selectcell.left);
									farky = (int)(ly - selectcell.top);
									cwidth = selectcell.width - selectcell.left;
									cheight = selectcell.height - selectcell.top;
									// The targets for this peg are computed before dragging, and
									// isValidMove checks against them on release.
									MyPanel.game.isPosibleMove(Cell.user,x,y);
									MyPanel.game.ValidMove();
								}
								else
									selectcell = null;
						}
						else
							Toast.makeText(Game.this, "Game Over", Toast.LENGTH_LONG).show();
						break;
					case MotionEvent.ACTION_MOVE:
						lx = event.getX();
						ly = event.getY();
						if(selectcell != null )
						{
							// Shifts the whole rectangle while keeping the size captured at
							// pick-up.
							selectcell.left = (int)(lx - farkx);
							selectcell.top = (int)(ly - farky);
							selectcell.width  = selectcell.left + cwidth;
							selectcell.height = selectcell.top  + cheight;
						}
						break;
					case MotionEvent.ACTION_UP:
						lx = event.getX();
						ly = event.getY();
						// The target cell comes from the release point, using the same row-shift
						// rules as the press.
						y = (int)((ly - Cell.gameareatop)/Cell.scaley);
						// horizontal shift of the row, in cells, for the current board shape
						if(Cell.tri)
						{
							sc = (float)((2.0 - y * 0.5));
						}
						if(Cell.trapeze)
						{
							sc = (float)((1.5 - y * 0.5));
						}
						if(Cell.tri2)
						{
							if(y == 0)
								sc = 3.0f;
							else if(y == 7)
								sc = -0.5f;
							else
								sc = (float)(2.5 - (y-1) * 0.5);
						}
						if(Cell.hex)
						{
							if(y < 5)
							{
								sc = (float)(2.0 - y * 0.5);
							}
							else
							{
								sc = (float)((y-4) * 0.5);
							}
						}
						
						if(Cell.star)
						{
							if(y == 0)
								sc = 0.5f;
							else if(y == 2)
								sc = -0.5f;
							else if(y == 4)
								sc = 0.5f;
							else
								sc = 0.0f;
						}
						
						if(Cell.arrow)
						{
							if(y < 4)
							{
								sc = (float)(1.5 - y * 0.5);
							}
							else
							{
								sc = (float)((y-3) * 0.5);
							}
						}
						x = (int)Math.floor( (lx - Cell.gamearealeft - sc * Cell.scalex)/Cell.scalex);
						if(selectcell != null )
						{
							Cell move = MyPanel.game.get_GridCell(x, y);
							if(move != null && MyPanel.game.isValidMove(move))
							{
								if(soundactive)
									soundPool.play(jump, Volume, Volume, 1, 0, 1);
								// The target, jumped and source cells are recorded with their
								// players before the assignments below change them; rollbackMoves
								// replays these values.
								undoStack.push(new Undo(move.get_y(),move.get_x(),move.get_Player(),move.enemy.get_y(),move.enemy.get_x(),move.enemy.get_Player(),selectcell.get_y(),selectcell.get_x(),selectcell.get_Player()));
								if(!undo.isEnabled() )
								{
									undo.setEnabled(true);
									undo.setImageResource(R.drawable.undoactive);
								}
								// The jump itself: the target gets the user peg, and both the
								// jumped cell and the source are emptied.
								move.set_Player(Cell.user);
								move.posible = true;
								move.enemy.set_Player(Cell.empty);
								selectcell.set_Player(Cell.empty);
								move.set();
								
								MyPanel.game.updateValidMove();
								selectcell.select = false;
								selectcell = null;
								MyPanel.game.selectcell = null;
								Score score = MyPanel.game.getScore();
								userscore.setText("Stone : " + score.getuscore());
								MyPanel.game.game();
								// The clock starts on the first successful move, not when the
								// screen opens, and a resumed game keeps its restored time.
								if(startgame == false)
								{
									if(!fileload)
									{
										time = 0;
									}
									myTimer = new Timer();
									// With zero delay the first tick runs at once, so time reads 1
									// right after the first move of a new game.
									myTimer.schedule(new ShowClock(), 0, 1000);
									startgame = true;
								}
								if(MyPanel.game.gameover )
								{
									
									// At game over the saved game file is removed, the score goes
									// to StatusActivity, and the session is reset so the next move
									// starts a new clock.
									SaveGame.deletesavegamefile();
									if(soundactive)
										soundPool.play(tada, Volume, Volume, 1, 0, 1);
									StatusActivity.statusvalue = score.getuscore(); 
						        	Intent intent = new Intent(getApplicationContext(), com.ralmevel.pegsolitaire.StatusActivity.class);
						        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						        	startActivity(intent);
						        	startgame = false;
						        	undo.setEnabled(false);
						        	undo.setImageResource(R.drawable.undopassive);
						        	undoStack.clear();
						        	if(myTimer != null)
						        	{
						        	clock.setText("00:00:00");
						        		myTimer.cancel();
						        		myTimer = null;
						        	}
						        }
							}
							else
							{
								// The peg goes back through set() and the valid-move marks are
								// refreshed before the selection is cleared.
								selectcell.set();
								MyPanel.game.updateValidMove();
								selectcell.select = false;
								selectcell = null;
								MyPanel.game.selectcell = null;
								Toast.makeText(Game.this, "Invalid Move", Toast.LENGTH_SHORT).show();
							}
						}
						break;
				}
				return true;
			}
		});
	}
	public void selectBoard()
	{
		// Resets the session for a new board: clock stopped and zeroed, no resumed time, and an
		// empty undo history.
		startgame = false;
		fileload = false;
		clock.setText("00:00:00");
		if(myTimer != null)
			myTimer.cancel();
		myTimer = new Timer();
		undoStack.clear();
		undo.setEnabled(false);
    	undo.setImageResource(R.drawable.undopassive);
	}
	// writes the digits of the number right-aligned into the template
	public static String ComplateDesign(char [] design, int complate)
	{
		// Writes the digits right-aligned into the given array, which is modified in place; 7 into
		// "00" gives "07", and a number longer than the template leaves it unchanged.
		String s = Integer.toString(complate);
		int k =design.length - 1;
		if(s.length() <= design.length)
		{
			for(int i =s.length() - 1; i >=0; i--)
			{
				design[k] = s.charAt(i);
				k--;
			}
		}
		return new String(design);
	}
	public static String TimeToString(int stime)
	{
		// Splits seconds into hours, minutes and seconds; 3725 gives h = 1, leaving 125, so m = 2
		// and s = 5, which prints as "01:02:05".
		int h=0, m=0, s =0;
		if(stime >= 3600)
		{
			h = stime/3600;
			stime  = stime - 3600 * h;
			if(stime >= 60)
			{
				m =  stime / 60;
				stime = stime - 60 * m;
			}
			s = stime;
		}
		else if(stime >= 60)
		{
			m = stime/60;
			stime = stime - 60 * m;
			s = stime;
		}
		else
		{
			s = stime;
		}
		// Each part gets a fresh array because ComplateDesign writes into the one it is given;
		// hours above 99 print as "00".
		String sh = ComplateDesign("00".toCharArray(), h);
		String sm =ComplateDesign("00".toCharArray(),  m);
		String ss = ComplateDesign("00".toCharArray(), s);
		return sh + ":" + sm + ":" + ss;
	}
	class ShowClock extends TimerTask
	{
		/**
		 * Runs on the Timer's own thread, so only the text update is posted to the UI thread,
		 * where views may be touched.
		 */
		public void run()
		{
			time++;
			final String elapsetime = TimeToString(time);
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					clock.setText(elapsetime);
				}
			});
		}
	}
	public void rollbackMoves()
	{
		// The undo button is enabled only while the stack has entries, so this pop is never
		// reached on an empty stack through the button.
		Undo lundo = undoStack.pop();
		// get_GridCell takes column then row, so the stored col and row match x and y; the target
		// is emptied and the jumped and source cells get their recorded players back.
		MyPanel.game.get_GridCell(lundo.col, lundo.row).set_Player(Cell.empty);
		MyPanel.game.get_GridCell(lundo.col, lundo.row).set();
		MyPanel.game.get_GridCell(lundo.ecol, lundo.erow).set_Player(lundo.eplayer);
		MyPanel.game.get_GridCell(lundo.scol, lundo.srow).set_Player(lundo.splayer);
		MyPanel.game.get_GridCell(lundo.ecol, lundo.erow).set();
		MyPanel.game.get_GridCell(lundo.scol, lundo.srow).set();
		// Re-evaluates the board after the restore, and the score label is refreshed from the
		// engine.
		MyPanel.game.game();
		if(undoStack.empty())
		{
			undo.setEnabled(false);
        	undo.setImageResource(R.drawable.undopassive);
		}
		Score score = MyPanel.game.getScore();
		userscore.setText("Stone : " + score.getuscore());
	}
}
