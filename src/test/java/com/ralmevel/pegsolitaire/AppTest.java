package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Launches the app before each test with Play doing the device's part, and closes it after. The
 * app's state is static and outlasts a test, so the launch starts from the settings a new
 * install has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    final Play device = new Play();

    @Before
    public void launch() throws Exception {
        Game.soundactive = false;
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** Lets the clock's first tick, which the first jump starts at once, reach the screen. */
    void letTheClockTick() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    Game game() {
        return (Game) device.top();
    }

    String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /** The players of the current board's cells, row by row, with - off the board. */
    String cells(int width, int height) {
        StringBuilder cells = new StringBuilder();
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                cells.append(MyPanel.game.get_GridCell(x, y) == null ? "-" : MyPanel.game.get_GridCell(x, y).get_Player());
        return cells.toString();
    }

    int pegs() {
        return MyPanel.game.getScore().getuscore();
    }

    int shownImage(int id) {
        return shadowOf(((android.widget.ImageView) device.top().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void assertTop(Class<?> activity) {
        assertEquals(activity, device.top().getClass());
    }
}
