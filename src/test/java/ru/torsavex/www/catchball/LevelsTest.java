/*
 * Checks that the level chooser's buttons start the matching level in MyActivity. It also walks
 * every map through next_lvl and checks its layout rules.
 */
package ru.torsavex.www.catchball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void levelButtonOpensThatLevel() {
        LVL_Activity chooser = Robolectric.setupActivity(LVL_Activity.class);
        GridLayout levels = (GridLayout) chooser.findViewById(R.id.levels);
        assertEquals(16, levels.getChildCount());

        // Child 4 is the fifth button, which is tagged 5.
        levels.getChildAt(4).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("LVL", 0));

        // Launching the game with the captured intent shows that MyActivity reads the extra.
        MyActivity game = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        assertEquals("5", game.TV_level.getText().toString());
    }

    @Test
    public void everyMapMatchesItsHeader() {
        MyActivity game = Robolectric.setupActivity(MyActivity.class);
        // next_lvl reloads inside the same activity, so one launch covers every map.
        for (int num = 1; num <= game.maxlvl; num++) {
            game.next_lvl(num);
            String at = "map" + num;
            assertEquals(at, num, game.lvl);
            // Every map must be square, have exactly one ball (body 1) and as many targets (body
            // 2) as finishnumber. metka must also point at the ball's cell.
            assertEquals(at, game.width, game.height);
            assertEquals(at, game.width * game.height, game.matrix.length);
            int balls = 0, targets = 0;
            for (Cell cell : game.matrix) {
                assertNotNull(at, cell);
                if (cell.body == 1) balls++;
                if (cell.body == 2) targets++;
            }
            assertEquals(at, 1, balls);
            assertEquals(at, game.finishnumber, targets);
            assertEquals(at, 1, game.matrix[game.metka].body);
        }
    }
}
