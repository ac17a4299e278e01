/*
 * Plays level 1 of MyActivity through real touch events under Robolectric, then checks the board,
 * counters, stored results and dialogs. Its static helpers open a level with help suppressed,
 * swipe, and fetch the "dialog" fragment, and the other tests reuse them. Each helper idles the
 * main looper, so posted work such as fragment transactions has run before any assert.
 */
package ru.torsavex.www.catchball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * These are the same codes that SimpleGestureFilter passes to onSwipe.
     */
    static final int UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;

    static MyActivity openLevel1WithoutHelp() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MyActivity.LVL_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt("help", 1).commit();
        return Robolectric.setupActivity(MyActivity.class);
    }

    static void swipe(Activity activity, int direction) {
        // Each swipe is a 120-pixel stroke over 40 ms. RIGHT, for example, runs from (160,200) to
        // (280,200), past the 50-pixel minimum and far above 100 px/s.
        float x = 160, y = 200, dx = direction == LEFT ? -120 : direction == RIGHT ? 120 : 0;
        float dy = direction == UP ? -120 : direction == DOWN ? 120 : 0;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The middle MOVE gives the velocity tracker a point between the down and up events.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment dialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void level1OpensWithItsMap() {
        MyActivity game = openLevel1WithoutHelp();
        assertEquals("0", game.TV_currentResult.getText().toString());
        assertEquals("100", game.TV_bestResult.getText().toString());
        assertEquals("1", game.TV_level.getText().toString());
        // The game and dr share one board array, so moves made by the game show in dr.
        assertSame(game.matrix, game.dr.matrix);
        assertEquals(16, game.dr.matrix.length);
        assertEquals(4, game.dr.width);
    }

    @Test
    public void swipeRollsToWallAndCountsOnlyRealMoves() {
        MyActivity game = openLevel1WithoutHelp();
        // UP from the start cell meets the wall at once, so metka stays put and no move is
        // counted.
        swipe(game, UP);
        assertEquals(0, game.metka);
        assertEquals("0", game.TV_currentResult.getText().toString());

        // RIGHT rolls the ball from cell 0 to cell 3 of the 4-wide board, taking one target and
        // leaving one.
        swipe(game, RIGHT);
        assertEquals(3, game.metka);
        assertEquals(0, game.matrix[0].body);
        assertEquals(1, game.matrix[3].body);
        assertEquals(1, game.finishnumber);
        assertEquals("1", game.TV_currentResult.getText().toString());
        assertNull(dialog(game));
    }

    @Test
    public void lastTargetRecordsScoreAndShowsStars() {
        MyActivity game = openLevel1WithoutHelp();
        swipe(game, RIGHT);
        swipe(game, DOWN);

        // DOWN from cell 3 ends on cell 15 and takes the last target. The two moves are stored as
        // highscore 2 with three stars.
        assertEquals(15, game.metka);
        assertEquals(2, game.load("highscore", "1"));
        assertEquals(3, game.load("stars", "1"));
        Dialog_cong cong = (Dialog_cong) dialog(game);
        assertEquals(3, cong.star_count);
    }

    @Test
    public void doubleTapRestartsLevel() {
        MyActivity game = openLevel1WithoutHelp();
        swipe(game, RIGHT);
        long t = SystemClock.uptimeMillis();
        // Two 30 ms taps 100 ms apart count as a double tap. It resets the counters and restores
        // both targets.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 200, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 100, 200, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, 100, 200, 0));

        assertEquals(0, game.counter);
        assertEquals(0, game.metka);
        assertEquals(2, game.finishnumber);
        assertEquals("0", game.TV_currentResult.getText().toString());
    }

    @Test
    public void helpShowsOnFirstStartOnly() {
        // The first launch stores help=1, and the second launch in the same test reads it and
        // skips help.
        MyActivity first = Robolectric.setupActivity(MyActivity.class);
        assertTrue(dialog(first) instanceof Dialog_help);
        assertEquals(1, first.mSettings.getInt("help", 0));

        MyActivity second = Robolectric.setupActivity(MyActivity.class);
        assertFalse(dialog(second) instanceof Dialog_help);
    }
}
