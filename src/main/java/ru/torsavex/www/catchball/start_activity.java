/*
 * Opening screen: it tiles the background, applies the asset font to all text, shows the app
 * version and starts LVL_Activity when the start button is released. The text sizes step up with
 * the screen width.
 */
package ru.torsavex.www.catchball;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class start_activity extends Activity {
    Button start;
    RelativeLayout main;
    TextView version;
    DisplayMetrics display;
    @Override
    protected void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        setContentView(R.layout.start_activity);

        main = (RelativeLayout)findViewById(R.id.mainRL);
        fixBackgroundRepeat(main);




        Typeface mFont = Typeface.createFromAsset(getAssets(), "mel.ttf");
        setFont(main, mFont);

        display =getResources().getDisplayMetrics();
        start = (Button)findViewById(R.id.start);
        // The button text shrinks while pressed and returns to full size on release, which is also
        // when the click is handled. The if chains are cumulative, so the last threshold the width
        // exceeds wins: on an 800-pixel screen a press goes 24, 12, then 20, and a release ends at
        // 32. Returning false lets the button still handle the event itself.
        start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    start.setTextSize(24);
                    if(display.widthPixels>400)start.setTextSize(12);
                    if(display.widthPixels>700)start.setTextSize(20);
                    if(display.widthPixels>1000)start.setTextSize(24);
                }
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    b_Click(v);
                    start.setTextSize(36);
                    if(display.widthPixels>400)start.setTextSize(24);
                    if(display.widthPixels>700)start.setTextSize(32);
                    if(display.widthPixels>1000)start.setTextSize(36);
                }
                return false;
            }
        });

        version = (TextView)findViewById(R.id.version);
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // The label is the R.string.ver text followed by the installed versionName; if the
            // package lookup fails, the label keeps its layout text.
            version.setText(getString(R.string.ver)+info.versionName );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Uses the same cumulative thresholds as the touch listener for the unpressed sizes; a
        // screen 400 pixels wide or less keeps 36 and 21.
        start.setTextSize(36);
        version.setTextSize(21);
        if(display.widthPixels>400){start.setTextSize(24);version.setTextSize(17);}
        if(display.widthPixels>700){start.setTextSize(32);version.setTextSize(21);}
        if(display.widthPixels>1000){start.setTextSize(36);version.setTextSize(21);}
    }
    /**
     * Recurses into nested groups, and the cast works because Button extends TextView.
     */
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof Button) {
                ((TextView) v).setTypeface(font);
            } else if(v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if(bg != null) {
            if(bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
    /**
     * Only the start button's id is handled; any other view does nothing.
     */
    public void b_Click(View v){

        switch (v.getId())
        {
            case R.id.start:
            {   Intent intent = new Intent(this,LVL_Activity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
