/*
 * Saves and reloads games on a square and a column-row board. It also checks that a board picked
 * from the list replaces the resumed game, and that loading with no files leaves the time and
 * board as they were.
 */
package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveGameTest extends AppTest {

    void assertRoundTrip(int width, int height, String... jumps) throws Exception {
        for (String jump : jumps)
            device.step(jump);
        // The clock that the first jump started is not under test here.
        letTheClockTick();
        // The timer is stopped so no tick changes Game.time between the save and the check; 4321
        // marks the value the save must carry.
        game().myTimer.cancel();
        Game.time = 4321;
        String saved = cells(width, height);
        SaveGame.saveGame();
        // The board is rebuilt and the time zeroed between save and load, so the asserts see what
        // loadGame brings back.
        BoardSelect.loadBoard();
        Game.time = 0;
        assertTrue(SaveGame.loadGame());
        assertEquals(saved, cells(width, height));
        assertEquals(4321, Game.time);
    }

    @Test
    public void gameRoundTripsOnASquareBoard() throws Exception {
        assertRoundTrip(7, 7, "3,1-3,3", "5,2-3,2");
    }

    @Test
    public void gameRoundTripsOnAColumnRowBoard() throws Exception {
        device.step("selectboard");
        device.step("HeartLinearlayout");
        assertRoundTrip(9, 7, "3,4-3,2", "1,3-3,3");
    }

    @Test
    public void aBoardChosenFromTheListDropsTheResumedGame() throws Exception {
        device.step("3,1-3,3");
        device.step("restart");
        // Two relaunches both resume the one-jump game at 31 pegs.
        device.step("restart");
        assertEquals("user : 31", text(R.id.userscore));
        device.step("selectboard");
        device.step("TriangularLinearlayout");
        device.step("restart");
        assertEquals("user : 14", text(R.id.userscore));
        assertEquals("00:00:00", text(R.id.clock));
    }

    @Test
    public void missingFilesLoadNothing() {
        SaveGame.deletesavegamefile();
        SaveGame.deletefile();
        Game.time = 12;
        assertFalse(SaveGame.findsavegamefile());
        assertFalse(SaveGame.loadGame());
        assertEquals(12, Game.time);
        assertFalse(SaveGame.findfile());
        assertFalse(SaveGame.load());
        // The failed load leaves the board kind at english, the one launch chose.
        assertEquals("english", BoardSelect.kind);
    }
}
