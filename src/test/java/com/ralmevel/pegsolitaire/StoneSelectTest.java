/*
 * Picks each of the twelve stones in turn and checks that the choice is remembered and that the
 * peg picture equals that stone's drawable pixel for pixel.
 */
package com.ralmevel.pegsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.Test;

public class StoneSelectTest extends AppTest {

    @Test
    public void eachStoneBecomesThePegPicture() throws Exception {
        String[] stones = {"black", "white", "red", "green", "blue", "purple", "orange", "aquamarine", "yellow", "starstone", "pink", "brown"};
        for (String stone : stones) {
            device.step("selectstone");
            assertTop(StoneSelect.class);
            device.step(stone);
            assertTop(Game.class);
            assertEquals(stone, StoneSelect.stonekind);
            // Each stone name is both the id of its view in the list and the name of its drawable.
            int picture = game().getResources().getIdentifier(stone, "drawable", game().getPackageName());
            assertTrue(stone, Cell.playerbitmap.sameAs(BitmapFactory.decodeResource(game().getResources(), picture)));
        }
    }
}
