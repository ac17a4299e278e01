/*
 * Custom ImageView that paints the level grid from the Cell array, width and height that
 * MyActivity assigns, and MyActivity calls invalidate after each change. It sizes itself as a
 * square of 90 percent of the screen width and draws targets, the ball, each cell's walls and an
 * outer frame.
 */
package ru.torsavex.www.catchball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class draw extends ImageView {


    /**
     * Defaults to 1, which keeps the cell-size division in onDraw nonzero.
     */
    int width = 1;

    Cell[] matrix;
    Paint paint;
    int height;

    public draw(Context context) {
        super (context);
        paint = new Paint();
    }

    public draw(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public draw (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nWidth = (int) ( getResources().getDisplayMetrics().widthPixels*0.9);
        setMeasuredDimension(nWidth,nWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The padding is 0.2 of the display width and the board spans 0.7 of it. On a 1080-pixel
        // screen the padding is 216, the board starts at 108, and a 6-wide grid gets cells of
        // (972-216)/6 = 126 pixels.
        int padding =  (int)(displayMetrics.widthPixels- displayMetrics.widthPixels*0.8);
        int cell =(int) ( ((displayMetrics.widthPixels*0.9) - padding)/width);
         int m =0;

        // Wider grids get thinner wall strokes; a width of 4 or less keeps whatever stroke the
        // paint last had.
        if (width>7){
            if (displayMetrics.widthPixels>700) paint.setStrokeWidth(6);
            else paint.setStrokeWidth(3);}
        else if (width>5){
            if (displayMetrics.widthPixels>700) paint.setStrokeWidth(8);
            else paint.setStrokeWidth(4);}
        else if (width>4){
            if (displayMetrics.widthPixels>700) paint.setStrokeWidth(12);
            else paint.setStrokeWidth(6);}
        // m walks the array in order with j innermost, j giving the x position and i the y
        // position, so matrix must already hold a cell for every step.
        for (int i=0; i<width; ++i){
            for (int j=0;j<height;++j){
                paint.setStyle(Paint.Style.FILL);
                // A body of 2 is drawn as a half-cell square inset a quarter cell on each side,
                // and a body of 1 as the ball: a circle of radius cell/4 centred in the cell.
                if (matrix[m].body == 2){
                    paint.setColor(Color.argb(255,122,165,206));
                    canvas.drawRect(padding/2+cell/4+cell*j,padding/2+cell/4+cell*i,padding/2+cell/4+cell*j+cell/2,padding/2+cell/4+cell*i+cell/2,paint);
                }
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (matrix[m].body ==1 ){
                    paint.setColor(Color.argb(255,247,140,132));
                    canvas.drawCircle(padding/2+cell/4+cell*j+cell/4,padding/2+cell/4+cell*i+cell/4,cell/4,paint);
                }
                paint.setColor(Color.argb(255, 255, 255, 255));

        // Each wall is a line whose length is the cell size times that side's flag, so a flag of 1
        // draws a full edge and 0 draws nothing visible.
        canvas.drawLine(padding / 2 + cell * j,
                padding / 2 + cell * i,
                padding / 2 + cell * j,
                padding / 2 + cell * i + cell * matrix[m].left, paint);//left

        canvas.drawLine(padding/2 + cell * j + cell, padding / 2+cell * i,
                 padding/2 + cell * j + cell,
                        padding/2 + cell * i+ cell*matrix[m].right, paint);

        canvas.drawLine(padding/2 + cell * j, padding / 2+cell * i,
                padding/2 + cell * j + cell*matrix[m].top,
      padding/2 + cell * i, paint);//top

      canvas.drawLine(padding/2 + cell * j, padding / 2+cell * i + cell,
                        padding/2 + cell * j+cell*matrix[m].bot,
                        padding/2 + cell * i + cell, paint);
                m++;
            }
        }
        paint.setColor(Color.argb(255,255,255,255));
        if (displayMetrics.widthPixels>700) paint.setStrokeWidth(12);else paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        // Outer frame around the board, a square with sides of width*cell.
        canvas.drawRect(padding/2,padding/2,padding/2+width*cell,padding/2+width*cell,paint);
    }

}
