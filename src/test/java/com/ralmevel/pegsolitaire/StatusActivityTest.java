/*
 * Checks the result screen. For 1 to 9 pegs left it shows that frame of a nine-frame strip, and
 * for more it shows the no-status picture. Leaving it either returns to the finished game or, by
 * back, starts the same board afresh.
 */
package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class StatusActivityTest extends AppTest {

    void assertNear(String what, int expected, int actual) {
        // Each colour channel may differ by under 20, so a frame passes without matching pixel for
        // pixel.
        assertTrue(what, Math.abs(Color.red(expected) - Color.red(actual)) < 20
                && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
    }

    @Test
    public void resultShowsTheFrameOfThePegsLeftOrNoStatus() throws Exception {
        Bitmap strip = StatusActivity.statusBitmap;
        int frame = strip.getWidth() / 9;
        for (int left : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 32}) {
            StatusActivity.statusvalue = left;
            device.open(new Intent(device.top(), StatusActivity.class));
            Bitmap shown = ((BitmapDrawable) ((ImageView) device.top().findViewById(R.id.statusimageView)).getDrawable()).getBitmap();
            // Samples the centre of frame left - 1: with 3 pegs left, x = 2 * frame + frame / 2;
            // for 10 and 32 it takes a pixel of the no-status picture.
            int expected = left <= 9 ? strip.getPixel(frame * (left - 1) + frame / 2, strip.getHeight() / 2)
                    : StatusActivity.nostatusBitmap.getPixel(1, 1);
            assertNear("pegs left " + left, expected, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            // Back closes the result so that the next value opens a new one on top of Game.
            device.step("back");
        }
    }

    @Test
    public void tapReturnsToTheGameAndBackStartsANewOne() throws Exception {
        String[] wholeGame = {"3,2-3,0", "2,3-0,3", "4,3-2,3", "3,4-3,6"};
        device.step("selectboard");
        device.step("PlusSingLinearlayout");
        for (String jump : wholeGame)
            device.step(jump);
        assertTop(StatusActivity.class);
        Game game = Game.gameActivity;
        device.step("statusimageView");
        assertEquals(game, device.top());
        assertTrue(MyPanel.game.gameover);
        device.step("selectboard");
        device.step("PlusSingLinearlayout");
        for (String jump : wholeGame)
            device.step(jump);
        letTheClockTick();
        // Back from the result, unlike a tap, starts the plus board again: 9 pegs, not over, and
        // the clock at zero.
        device.step("back");
        assertEquals(game, device.top());
        assertTrue(MyPanel.game instanceof PlusSignEnginePegsolitaire);
        assertFalse(MyPanel.game.gameover);
        assertEquals("user : 9", text(R.id.userscore));
        assertEquals("00:00:00", text(R.id.clock));
    }
}
