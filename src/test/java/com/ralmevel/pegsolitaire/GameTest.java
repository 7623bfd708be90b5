/*
 * Checks the game screen through Play: what launch shows, how a dragged jump changes the cells,
 * the score label, undo and sound, and the clock's count and format. It also checks the save file
 * at game over and which board, stone and time a restart brings back. Each test starts from the
 * English board that AppTest launches.
 */
package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {

    @Test
    public void launchShowsTheEnglishBoard() {
        assertTrue(MyPanel.game instanceof EnglishEnginePegsolitaire);
        assertEquals(32, pegs());
        assertEquals("user : 32", text(R.id.userscore));
        assertEquals("00:00:00", text(R.id.clock));
        assertFalse(game().undo.isEnabled());
        assertNotNull(game().adView);
    }

    @Test
    public void jumpMarksTheLandingHolesThenMovesThePeg() throws Exception {
        // Pressing on (3,1) alone already sets cell (3,3), two rows down, to 3; the jump itself is
        // only made on release.
        device.touch(MotionEvent.ACTION_DOWN, 3, 1);
        assertEquals(3, MyPanel.game.get_GridCell(3, 3).get_Player());
        device.touch(MotionEvent.ACTION_MOVE, 3, 3);
        device.touch(MotionEvent.ACTION_UP, 3, 3);
        device.settle();
        // After release (3,3) holds 2, and both the jumped cell (3,2) and the start (3,1) hold 0;
        // the label switches from user to Stone.
        assertEquals(2, MyPanel.game.get_GridCell(3, 3).get_Player());
        assertEquals(0, MyPanel.game.get_GridCell(3, 2).get_Player());
        assertEquals(0, MyPanel.game.get_GridCell(3, 1).get_Player());
        assertEquals("Stone : 31", text(R.id.userscore));
        assertTrue(game().undo.isEnabled());
        assertEquals(R.drawable.undoactive, shownImage(R.id.undo));
        assertTrue(game().startgame);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSurfaceChangeWhileAPegIsHeldKeepsItsJumps() throws Exception {
        device.touch(MotionEvent.ACTION_DOWN, 3, 1);
        // A surfaceChanged with the panel's own size, sent while the peg is still held, must not
        // lose the pending move: the release still removes the peg at (3,2).
        game().gamearea.surfaceChanged(device.screen, PixelFormat.RGBA_8888, game().gamearea.pWidth, game().gamearea.pHeight);
        device.touch(MotionEvent.ACTION_UP, 3, 3);
        device.settle();
        assertEquals(0, MyPanel.game.get_GridCell(3, 2).get_Player());
        assertEquals("Stone : 31", text(R.id.userscore));
    }

    @Test
    public void wrongDropPutsThePegBack() throws Exception {
        device.step("3,1-3,3");
        String before = cells(7, 7);
        Cell peg = MyPanel.game.get_GridCell(3, 4);
        // The peg's drawn position is kept so that the asserts below show the failed drag put it
        // back where it was.
        int left = peg.left, top = peg.top;
        device.step("3,4-5,5");
        assertEquals("Invalid Move", ShadowToast.getTextOfLatestToast());
        assertEquals(before, cells(7, 7));
        assertEquals(left, peg.left);
        assertEquals(top, peg.top);
        assertEquals("Stone : 31", text(R.id.userscore));
        // Only the first, valid jump is on the undo stack.
        assertEquals(1, game().undoStack.size());
    }

    @Test
    public void touchLeftOfAShiftedRowTakesNoPeg() throws Exception {
        device.step("selectboard");
        device.step("TriangularLinearlayout");
        // Column -1 lies left of the triangle's row 2, so no cell is selected and (0,0) stays 0;
        // pressing (0,2) instead sets (0,0) to 3.
        device.touch(MotionEvent.ACTION_DOWN, -1, 2);
        assertNull(game().selectcell);
        assertEquals(0, MyPanel.game.get_GridCell(0, 0).get_Player());
        device.touch(MotionEvent.ACTION_DOWN, 0, 2);
        assertEquals(3, MyPanel.game.get_GridCell(0, 0).get_Player());
    }

    @Test
    public void undoReversesJumpsUntilTheStackIsEmpty() throws Exception {
        String start = cells(7, 7);
        device.step("3,1-3,3");
        String afterFirst = cells(7, 7);
        device.step("3,4-3,2");
        device.step("undo");
        assertEquals(afterFirst, cells(7, 7));
        assertEquals("Stone : 31", text(R.id.userscore));
        assertTrue(game().undo.isEnabled());
        device.step("undo");
        assertEquals(start, cells(7, 7));
        // With everything undone, the label keeps the Stone wording but shows the starting 32.
        assertEquals("Stone : 32", text(R.id.userscore));
        assertFalse(game().undo.isEnabled());
        assertEquals(R.drawable.undopassive, shownImage(R.id.undo));
        // Undo on an empty stack leaves the board as it is.
        device.step("undo");
        assertEquals(start, cells(7, 7));
    }

    @Test
    public void clockCountsSecondsFromTheFirstJump() throws Exception {
        Thread.sleep(1100);
        // Over two seconds pass before any jump and the clock still reads zero: it only runs from
        // the first jump.
        device.step("wait");
        assertEquals("00:00:00", text(R.id.clock));
        device.step("3,1-3,3");
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        // Either value passes, since the 2.1 s sleep can straddle a tick.
        assertTrue(Game.time == 2 || Game.time == 3);
        assertEquals(Game.TimeToString(Game.time), text(R.id.clock));
    }

    @Test
    public void timeToStringWritesHoursMinutesAndSeconds() {
        assertEquals("00:00:00", Game.TimeToString(0));
        assertEquals("00:00:59", Game.TimeToString(59));
        assertEquals("00:01:00", Game.TimeToString(60));
        assertEquals("01:00:00", Game.TimeToString(3600));
        assertEquals("01:00:07", Game.TimeToString(3607));
        // 3725 s is 1 h, 2 min (120 s) and 5 s; 99999 s gives 27 hours, so hours are not wrapped
        // at 24.
        assertEquals("01:02:05", Game.TimeToString(3725));
        assertEquals("27:46:39", Game.TimeToString(99999));
    }

    @Test
    public void gameOverDeletesTheSaveAndOpensTheResult() throws Exception {
        device.step("selectboard");
        device.step("PlusSingLinearlayout");
        // One jump on the plus board, then a restart, which leaves a save file for the relaunch to
        // resume.
        device.step("3,2-3,0");
        device.step("restart");
        assertTrue(SaveGame.findsavegamefile());
        device.step("sound");
        device.step("2,3-0,3");
        letTheClockTick();
        device.step("4,3-2,3");
        // This fourth jump ends the game with 5 pegs: tada plays because sound was turned on, and
        // the save file is gone.
        device.step("3,4-3,6");
        assertTrue(shadowOf(Game.gameActivity.soundPool).wasResourcePlayed(R.raw.tada));
        assertFalse(SaveGame.findsavegamefile());
        assertTop(StatusActivity.class);
        assertEquals(5, StatusActivity.statusvalue);
        device.step("statusimageView");
        assertEquals("00:00:00", text(R.id.clock));
        assertFalse(game().undo.isEnabled());
        // Back on the board after the result, a further drag gives the Game Over toast and takes
        // no peg.
        device.step("3,6-3,4");
        assertEquals("Game Over", ShadowToast.getTextOfLatestToast());
        assertEquals(5, pegs());
    }

    @Test
    public void soundPlaysOnlyWhileOn() throws Exception {
        // Sound starts off because AppTest clears Game.soundactive before each launch.
        assertEquals(R.drawable.soundoff, shownImage(R.id.sound));
        device.step("sound");
        assertEquals(R.drawable.soundon, shownImage(R.id.sound));
        device.step("3,1-3,3");
        assertTrue(shadowOf(game().soundPool).wasResourcePlayed(R.raw.click));
        assertTrue(shadowOf(game().soundPool).wasResourcePlayed(R.raw.jump));
        device.step("sound");
        assertEquals(R.drawable.soundoff, shownImage(R.id.sound));
        // The record is cleared so that the next asserts only see what the second jump plays.
        shadowOf(game().soundPool).clearPlayed();
        device.step("3,4-3,2");
        assertFalse(shadowOf(game().soundPool).wasResourcePlayed(R.raw.click));
        assertFalse(shadowOf(game().soundPool).wasResourcePlayed(R.raw.jump));
    }

    @Test
    public void helpOpensAndATapClosesIt() throws Exception {
        device.step("help");
        assertTop(HelpActivity.class);
        device.step("helptext");
        assertTop(Game.class);
    }

    @Test
    public void closingKeepsTheBoardStoneAndStartedGame() throws Exception {
        device.step("selectboard");
        device.step("TrapezeLinearlayout");
        device.step("selectstone");
        device.step("blue");
        device.step("2,0-0,0");
        device.step("1,2-1,0");
        Thread.sleep(1100);
        device.step("wait");
        int time = Game.time;
        String saved = cells(7, 4);
        device.step("restart");
        // The statics are cleared so that the asserts show load reading the board and stone kinds
        // back from the save, not keeping what the earlier run left in memory.
        BoardSelect.kind = null;
        StoneSelect.stonekind = null;
        SaveGame.load();
        assertEquals("trapeze", BoardSelect.kind);
        assertEquals("blue", StoneSelect.stonekind);
        assertTrue(MyPanel.game instanceof TrapezeEnginePegsolitaire);
        assertEquals(saved, cells(7, 4));
        assertEquals("user : 19", text(R.id.userscore));
        assertEquals(time, Game.time);
        assertEquals(Game.TimeToString(time), text(R.id.clock));
        // The blue stone's picture is restored pixel for pixel.
        assertTrue(Cell.playerbitmap.sameAs(android.graphics.BitmapFactory.decodeResource(game().getResources(), R.drawable.blue)));
        device.step("0,0-2,0");
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        // The next jump runs the clock on from the saved time, not from zero.
        assertTrue(Game.time == time + 2 || Game.time == time + 3);
    }
}
