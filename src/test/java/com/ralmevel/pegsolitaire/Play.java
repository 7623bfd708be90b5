/*
 * Plays the device's part for the app under Robolectric, keeping its own stack of activity
 * controllers. It turns each step into a tap, a board drag, back, a wait or a relaunch. After each
 * step it settles the UI queue, starting activities the app asked for and popping finished ones.
 * Game's board is a SurfaceView, so whenever Game comes to the front a Screen is handed to its
 * callbacks and drawing lands in Screen's bitmaps; the surface is taken away before the activity
 * is paused.
 */
package com.ralmevel.pegsolitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as its host, doing the device's part, and plays the steps given
 * in -Dsteps: mvn -q test -Dtest=Play -Dsteps="3,1-3,3 undo selectboard TriangularLinearlayout"
 * A view's id name taps that view; x,y-x2,y2 drags on the board from cell (x,y) to cell (x2,y2);
 * back, wait (one second) and restart (close the app and launch it again). Each step prints the
 * top activity, its texts and the latest toast; the last screen goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    /**
     * Started activities, newest on top; peek gives the one in front.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Surface of the board in front, replaced on every enter and read by writeScreen.
     */
    Screen screen;

    @Test
    public void play() throws Exception {
        launch();
        // With no -Dsteps the split gives one empty string, which is skipped.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty())
                continue;
            step(step);
            System.out.println(step + " | " + describe());
        }
        Thread.sleep(100);
        writeScreen(new File("target/screen.png"));
        close();
    }

    Activity top() {
        return stack.peek().get();
    }

    void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(intent);
    }

    void step(String step) throws Exception {
        if (step.equals("back"))
            top().onBackPressed();
        else if (step.equals("wait")) {
            // The sleep lets work timed by the wall clock come due; idleMainLooper then moves the
            // main looper's clock on a second and runs what was posted.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } else if (step.equals("restart")) {
            close();
            launch();
        } else if (step.contains(",")) {
            String[] cells = step.split("-");
            drag(cells[0].split(","), cells[1].split(","));
        } else
            tap(top().findViewById(top().getResources().getIdentifier(step, "id", top().getPackageName())));
        // Every step ends by settling, so the next one sees the activity the app opened or went
        // back to.
        settle();
    }

    /** Taps a view at its centre as a finger does, so that a disabled view takes no click. */
    void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** Drags a finger on the board between the centres of two cells: down, move and up. */
    void drag(String[] from, String[] to) {
        touch(MotionEvent.ACTION_DOWN, Integer.parseInt(from[0]), Integer.parseInt(from[1]));
        touch(MotionEvent.ACTION_MOVE, Integer.parseInt(to[0]), Integer.parseInt(to[1]));
        touch(MotionEvent.ACTION_UP, Integer.parseInt(to[0]), Integer.parseInt(to[1]));
    }

    /** Touches the board at the centre that Cell.set gives cell (x,y) on the current board. */
    void touch(int action, int x, int y) {
        // A throwaway cell at (x,y) with player 0, built only to reuse the geometry that Cell.set
        // works out for the board now chosen.
        Cell cell = new Cell(x, y, 0);
        cell.set();
        long now = SystemClock.uptimeMillis();
        top().findViewById(R.id.gamearea).dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cell.left + cell.width) / 2f, (cell.top + cell.height) / 2f, 0));
    }

    /** Runs the UI queue, starts the activities that the app asked for and drops finished ones. */
    void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each intent the app started is drained and opened in turn.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            open(next);
        // Finished activities leave from the top down, but never the bottom one; the one then in
        // front is restarted and resumed, and gets the surface back if it is Game.
        while (stack.size() > 1 && top().isFinishing()) {
            leave(stack.pop()).destroy();
            enter(stack.peek().restart().resume());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        boolean below = false;
        for (ActivityController<? extends Activity> c : stack)
            below |= c.get().getClass().getName().equals(name);
        // With FLAG_ACTIVITY_CLEAR_TOP and an activity of that class already below, everything
        // above it is destroyed and that instance is brought back instead of building a new one.
        if (below && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (!top().getClass().getName().equals(name))
                leave(stack.pop()).destroy();
            enter(stack.peek().restart().resume());
            return;
        }
        if (!stack.isEmpty())
            leave(stack.peek());
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        enter(stack.peek());
    }

    /** Gives the board its surface when Game comes to the front. */
    void enter(ActivityController<? extends Activity> c) {
        View panel = c.get().findViewById(R.id.gamearea);
        if (panel == null)
            return;
        // Sized to the laid-out panel, so the board is drawn at the size the layout gives it.
        screen = new Screen(panel.getWidth(), panel.getHeight());
        // Robolectric's fake holder keeps the panel's callbacks; each one gets the Screen as its
        // holder, first created and then changed to the full size.
        for (SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) panel).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(screen);
            callback.surfaceChanged(screen, PixelFormat.RGBA_8888, screen.shown.getWidth(), screen.shown.getHeight());
        }
    }

    /** Takes the surface away before the activity leaves the front. */
    ActivityController<? extends Activity> leave(ActivityController<? extends Activity> c) {
        View panel = c.get().findViewById(R.id.gamearea);
        if (panel != null && !c.get().isDestroyed())
            for (SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) panel).getFakeSurfaceHolder().getCallbacks())
                callback.surfaceDestroyed(screen);
        // Returned paused and stopped, so that callers can go on to destroy it.
        return c.pause().stop();
    }

    void close() throws Exception {
        while (!stack.isEmpty())
            leave(stack.pop()).destroy();
        // Intents still pending are thrown away so they don't open in the next launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
            ;
        shadowOf(Looper.getMainLooper()).idle();
    }

    String describe() {
        StringBuilder line = new StringBuilder(top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), line);
        return line + " | toast: " + ShadowToast.getTextOfLatestToast();
    }

    void texts(View view, StringBuilder line) {
        if (view instanceof TextView)
            line.append(" [").append(((TextView) view).getText()).append("]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), line);
    }

    void writeScreen(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The decor view draws the layout but not what was posted to the SurfaceView, which is
        // laid over it next at the panel's place in the window.
        root.draw(canvas);
        View panel = top().findViewById(R.id.gamearea);
        if (panel != null) {
            int[] at = new int[2];
            panel.getLocationInWindow(at);
            // This takes the same lock that unlockCanvasAndPost holds, so a frame being copied
            // into shown isn't read half done.
            synchronized (screen) {
                canvas.drawBitmap(screen.shown, at[0], at[1], null);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A display's surface: lockCanvas waits about a frame and draws on a bitmap that posting shows. */
    static class Screen implements SurfaceHolder {
        /**
         * Two buffers: the board draws on drawn, and only a post copies it into shown, which
         * writeScreen reads.
         */
        final Bitmap drawn, shown;

        Screen(int width, int height) {
            drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        public Canvas lockCanvas() {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupted wait gives no canvas, which SurfaceHolder allows lockCanvas to
                // return.
                return null;
            }
            return new Canvas(drawn);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                new Canvas(shown).drawBitmap(drawn, 0, 0, null);
            }
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, shown.getWidth(), shown.getHeight());
        }

        /**
         * Callbacks are not kept here: enter and leave call them straight from the fake holder.
         */
        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public boolean isCreating() {
            return false;
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Surface getSurface() {
            return null;
        }
    }
}
