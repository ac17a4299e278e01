/*
 * Measures like an ImageView, then replaces the height with the measured width, so the view is
 * square whatever height the layout asked for.
 */
package ru.torsavex.www.catchball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// ImageView с высотой, равной ширине
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This must come after super.onMeasure, which sets the width read here.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
