/*
 * Lets the pager wrap its content height. When the height spec is AT_MOST, the first child is
 * measured at the pager's width, and the child's height becomes the pager's exact height.
 * Otherwise the normal ViewPager measurement stands, and children after the first never affect the
 * height.
 */
package ru.torsavex.www.catchball;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class my_ViewPager extends ViewPager {

    public my_ViewPager(Context context) {
        super(context);
    }

    public my_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean wrapHeight = View.MeasureSpec.getMode(heightMeasureSpec) ==
                View.MeasureSpec.AT_MOST;

        if (wrapHeight) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);

            if (getChildCount() > 0) {
                View firstChild = getChildAt(0);
                firstChild.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(h,
                        View.MeasureSpec.AT_MOST));
                h = firstChild.getMeasuredHeight();
            }

            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            // Measures again so the pages are laid out at the final exact size.
            super.onMeasure(widthSpec, newHeightSpec);
        }
    }
}
