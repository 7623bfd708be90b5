/*
 * Drives the board list through Play. One test checks that picking a board swaps the engine and
 * resets the clock, undo and start flag. The other replays a whole recorded game for each line of
 * games.txt, checking the peg count after each jump and the result screen at the end.
 */
package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class BoardSelectTest extends AppTest {

    @Test
    public void choosingABoardLoadsItAndResetsClockAndUndo() throws Exception {
        // A jump and a clock tick come first, so that the resets checked after the choice have
        // something to reset.
        device.step("3,1-3,3");
        letTheClockTick();
        device.step("selectboard");
        assertTop(BoardSelect.class);
        LinearLayout list = device.top().findViewById(R.id.boardList);
        assertEquals(38, list.getChildCount());
        device.step("HexagonalLinearlayout");
        device.step("selectboard");
        View current = device.top().findViewById(R.id.HexagonalLinearlayout);
        assertEquals(Color.RED, ((ColorDrawable) current.getBackground()).getColor());
        // The list scrolls so that the current board's view sits at its top; the next assert keeps
        // this from passing with both at zero.
        assertEquals(current.getTop(), ((ScrollView) device.top().findViewById(R.id.scrollView)).getScrollY());
        assertTrue(current.getTop() > 0);
        device.step("TriangularLinearlayout");
        assertTop(Game.class);
        assertTrue(BoardSelect.boardSelect.isFinishing());
        assertTrue(MyPanel.game instanceof TriangularEnginePegsolitaire);
        assertTrue(Cell.tri);
        assertEquals(5, Cell.count);
        assertEquals("user : 14", text(R.id.userscore));
        assertEquals("00:00:00", text(R.id.clock));
        assertFalse(game().undo.isEnabled());
        assertTrue(game().undoStack.isEmpty());
        assertFalse(game().startgame);
    }

    /** Plays one whole game on every board, each jump dragged on the board as a finger would. */
    @Test
    public void everyBoardPlaysToItsGameOver() throws Exception {
        BufferedReader games = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/games.txt")));
        int boards = 0;
        for (String line; (line = games.readLine()) != null; ) {
            if (line.startsWith("#"))
                continue;
            // Fields are split on spaces: the board's view id name, the engine's simple class
            // name, the starting pegs, the expected status value, then the jumps from index 4 on.
            String[] game = line.split(" ");
            device.step("selectboard");
            device.step(game[0]);
            assertEquals(game[0], game[1], MyPanel.game.getClass().getSimpleName());
            assertEquals(game[0], "user : " + game[2], text(R.id.userscore));
            for (int i = 4; i < game.length; i++) {
                assertFalse(game[0] + " " + game[i], MyPanel.game.gameover);
                device.step(game[i]);
                // Each jump takes one peg, so after jump i the count is start + 3 - i: with 32 at
                // the start, the first jump (i = 4) leaves 31.
                assertEquals(game[0] + " " + game[i], Integer.parseInt(game[2]) + 3 - i, pegs());
            }
            // There is no toast at all, so none of the recorded jumps was refused.
            assertEquals(game[0], null, ShadowToast.getTextOfLatestToast());
            assertTrue(game[0], MyPanel.game.gameover);
            assertTop(StatusActivity.class);
            assertEquals(game[0], Integer.parseInt(game[3]), StatusActivity.statusvalue);
            // Tapping the result returns to Game, ready for the next line's board.
            device.step("statusimageView");
            boards++;
        }
        assertEquals(38, boards);
    }
}
