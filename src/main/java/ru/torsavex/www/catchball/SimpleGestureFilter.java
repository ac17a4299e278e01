/*
 * Turns raw touches into game gestures. The owner must pass every MotionEvent to onTouchEvent, and
 * the wrapped GestureDetector then calls back onFling or onDoubleTap on this object. Those
 * callbacks forward a direction code or a double tap to the SimpleGestureListener.
 */
package ru.torsavex.www.catchball;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

// Распознаёт свайпы (1 вверх, 2 вниз, 3 влево, 4 вправо) и двойной тап
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    /**
     * The distance is in pixels and the velocity in pixels per second; neither is scaled for
     * screen density.
     */
    static final int SWIPE_MIN_DISTANCE = 50;
    static final int SWIPE_MIN_VELOCITY = 100;

    private GestureDetector detector;
    private SimpleGestureListener listener;

    public SimpleGestureFilter(Context context, SimpleGestureListener sgl) {
        detector = new GestureDetector(context, this);
        listener = sgl;
    }

    public void onTouchEvent(MotionEvent me) {
        detector.onTouchEvent(me);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can hand over a null start event when it did not see the down event; such
        // flings are ignored.
        if (e1 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The longer axis picks the direction, and a tie goes to the vertical branch. For example,
        // dx=120 and dy=0 gives 4, while dx=0 and dy=-120 gives 1, since screen y grows downward.
        if (Math.abs(dx) > Math.abs(dy)) {
            // Distance and speed are tested only along the chosen axis.
            if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) return false;
            listener.onSwipe(dx > 0 ? 4 : 3);
        } else {
            if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) return false;
            listener.onSwipe(dy > 0 ? 2 : 1);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);
        void onDoubleTap();
    }
}
