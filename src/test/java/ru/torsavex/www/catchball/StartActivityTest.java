/*
 * Launches start_activity under Robolectric and checks the version label. It then presses the
 * start button with a real down/up touch pair and reads the next started intent to confirm that it
 * targets LVL_Activity.
 */
package ru.torsavex.www.catchball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void showsVersionAndStartOpensLevelChooser() {
        start_activity activity = Robolectric.setupActivity(start_activity.class);
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        Button start = (Button) activity.findViewById(R.id.start);
        long t = SystemClock.uptimeMillis();
        // A 50 ms press at (10,10) inside the button goes through the same touch path as a finger,
        // rather than calling performClick.
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        // Robolectric records startActivity calls instead of launching them, so this returns the
        // recorded intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LVL_Activity.class.getName(), next.getComponent().getClassName());
    }
}
