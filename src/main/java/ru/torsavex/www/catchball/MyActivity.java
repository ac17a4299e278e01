/*
 * Runs one puzzle level: a ball on a grid slides in the swiped direction until a wall stops it,
 * and the level ends once it has entered enough target cells. next_lvl parses a raw map resource
 * into the Cell array, resets the move counter and hands the same array to the draw view. onSwipe
 * then changes that array and the counter, and on completion scores the level through equ and the
 * highscore keys. All progress lives in SharedPreferences under keys built by save and load, such
 * as "highscore"+level, "stars"+level and "need"+level+"_"+n. doNextClick, doRetryClick and
 * doMenuClick reload or leave the level.
 */
package ru.torsavex.www.catchball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener {

    LinearLayout LL_playArea;
    private SimpleGestureFilter detector;
    TextView TV_currentResult, TV_bestResult, TV_level, TV_cR, TV_bR, TV_l;
    int soundIdShot, streamIDShot;
    SoundPool sp;
    ViewGroup VG_root;
    DisplayMetrics display;
    Typeface mFont;

    int lvl;

    Cell[] matrix = null;
    /**
     * Index into matrix of the cell holding the ball; a vertical step moves it by width because
     * each grid row holds width cells.
     */
    int metka;//в номерах круга
    /**
     * Targets still to be entered before the level counts as finished; read from the map header
     * and decremented each time the ball enters a target cell.
     */
    int finishnumber;

    public static final String LVL_PREFERENCES = "lvlsetting";
    /**
     * Moves in the current level: one per swipe that moves the ball at least one cell; reset by
     * next_lvl.
     */
    int counter;
    int width, height;
    draw dr;
    /**
     * Current level number, taken from the "LVL" intent extra and advanced by doNextClick.
     */
    int start;
    int starCount;
    /**
     * Number of levels, read from the countlvl resource in onCreate; it bounds the highscore and
     * star loops and the level check in next_lvl.
     */
    int maxlvl;

    SharedPreferences mSettings;
    InputStream instr;
    InputStreamReader fis;
    BufferedReader bf;
    LinearLayout spacer, advertising;
    private AdView adview;
    private MoPubView moPubView;

     /**
      * Loads level num from the raw resource "map"+num, or closes the activity and loads map1 when
      * num exceeds maxlvl. The header line is fixed-width: a one-digit width at 0, a one-digit
      * height at 2, a two-digit target count at 4-5, and the two-digit move thresholds for 1, 2
      * and 3 stars at 7-8, 10-11 and 13-14, e.g. "6 6 03 20 15 10". Each further line is one cell
      * in row-major order with five single-digit fields, and a first digit of 1 marks the ball's
      * start.
      */
     public void next_lvl ( int num){
        try{
            Resources r = getResources();
            counter=0;
            if (maxlvl>=num)
              instr = r.openRawResource(getApplicationContext().getResources().getIdentifier("map"+String.valueOf(num),"raw", getApplicationContext().getPackageName()));
            else {
                finish(); num=start=1;instr = r.openRawResource(R.raw.map1);
            }
            lvl=num;

            fis = new InputStreamReader(instr);
            bf = new BufferedReader(fis);

            String line = bf.readLine();
            width=Integer.valueOf(line.substring(0, 1));
            height=Integer.valueOf(line.substring(2, 3));
            finishnumber=Integer.valueOf(line.substring(4, 6));
            // Single-digit width and height limit the grid to 9 by 9, and the map supplies one
            // line per cell, width*height in all.
            matrix = new Cell[width*height];//новый массив клеток с размерами поля
            //new count of need
            save("need"+String.valueOf(num)+"_","1",Integer.valueOf(line.substring(7, 9)));//1 star
            save("need"+String.valueOf(num)+"_","2",Integer.valueOf(line.substring(10, 12)));//2 star
            save("need"+String.valueOf(num)+"_","3",Integer.valueOf(line.substring(13, 15)));//3 star

            TV_currentResult.setText(Integer.toString(counter));
            // Shows the stored best, which is 100 for a level never beaten because onCreate seeds
            // that value.
            TV_bestResult.setText(String.valueOf(load("highscore",String.valueOf(num))));
            TV_level.setText(Integer.toString(num));
            if (display.widthPixels > 700)TV_level.setTextSize(40);else TV_level.setTextSize(30);
            int i = 0;
            while ((line = bf.readLine()) != null) {
                matrix[i] = new Cell(line.substring(0, 1), line.substring(2,3), line.substring(4,5), line.substring(6,7),line.substring(8,9));//вручную распределяем соотношения ячеек
                if (new Integer(line.substring(0, 1)) == 1) {
                    metka = i;
                }
                i++;
            }
            bf.close();

            // The view shares this same array, so each change onSwipe makes to it shows on the
            // next invalidate.
            dr.width = width;
            dr.height = height;
            dr.matrix = matrix;
            dr.invalidate();
        } catch (IOException e) {e.printStackTrace();}

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_my);

        spacer = (LinearLayout) findViewById(R.id.spacer);
        advertising = (LinearLayout) findViewById(R.id.advertising);
        adview = (AdView) findViewById(R.id.adView);
        // When an ad arrives, the spacer's weight drops to 0 and the advertising strip takes
        // weight 0.1 with zero height, so the strip gets its share of the parent's space.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                spacer.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 0, 0.0f));
                advertising.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 0, 0.1f));
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        Intent intent = getIntent();
        display = getResources().getDisplayMetrics();

        mFont = Typeface.createFromAsset(getAssets(), "mel.ttf");
        VG_root = (ViewGroup)findViewById(R.id.background); //-- My Root Layout in xml
        LL_playArea = (LinearLayout) findViewById(R.id.LL_playArea);

        TV_currentResult = (TextView) findViewById(R.id.TV_currentResult);
        TV_bestResult = (TextView) findViewById(R.id.TV_bestResult);
        TV_level = (TextView) findViewById(R.id.TV_level);
        TV_cR = (TextView) findViewById(R.id.TV_cr);
        TV_bR = (TextView) findViewById(R.id.TV_bR);
        TV_l = (TextView) findViewById(R.id.TV_l);

       dr = (draw)findViewById(R.id.imageView);

        detector = new SimpleGestureFilter(this,this);
        start=intent.getIntExtra("LVL",1);

        mSettings = getSharedPreferences(LVL_PREFERENCES, Context.MODE_PRIVATE);//загрузка

        if (display.widthPixels >700)
        {TV_cR.setTextSize(15);TV_bR.setTextSize(15);TV_l.setTextSize(21);}
        else{TV_cR.setTextSize(12);TV_bR.setTextSize(12);TV_l.setTextSize(15);}

        try {
            // The first line of countlvl starts with a three-digit level count, e.g. "025" gives
            // 25; if reading fails, maxlvl stays 0 and the seeding loop below does nothing.
            instr = getResources().openRawResource(R.raw.countlvl);
            fis = new InputStreamReader(instr);
            bf = new BufferedReader(fis);
            maxlvl = Integer.valueOf(bf.readLine().substring(0, 3));
        }catch (Exception e){e.printStackTrace();}
        finally {try {if (instr != null) instr.close();} catch (IOException e) {e.printStackTrace();}}
        // Seeds each level's best with 100 when nothing is stored, so the first completion in
        // fewer moves replaces it through the "greater than counter" check in onSwipe.
        for (int i=1;i<=maxlvl;i++){
            if (load("highscore", String.valueOf(i)) == 0)
                save("highscore", String.valueOf(i), 100);
        }

        fixBackgroundRepeat(LL_playArea);
        setFont(VG_root,mFont);


        next_lvl(start);

        // The help dialog shows when the "help" flag is missing or 0, and the flag is then set to
        // 1 so it appears only once.
        if (mSettings.contains("help")) {
            if (mSettings.getInt("help", 0) == 0) {
                Dialog_help hdial = new Dialog_help();
                hdial.show(getFragmentManager(), "dialog");
                SharedPreferences.Editor preferencesEditor = mSettings.edit();
                preferencesEditor.putInt("help", 1);
                preferencesEditor.apply();
            }
        }
        else{
            Dialog_help hdial = new Dialog_help();
            hdial.show(getFragmentManager(), "dialog");
            SharedPreferences.Editor preferencesEditor = mSettings.edit();
            preferencesEditor.putInt("help", 1);
            preferencesEditor.apply();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onDoubleTap() {
        next_lvl(start);
        dr.invalidate();
    }

    /**
     * Writes num under the key src+s; apply saves asynchronously.
     */
    void save(String src, String s, int num){
        SharedPreferences.Editor preferencesEditor = mSettings.edit();
        preferencesEditor.putInt(src+s, num);
        preferencesEditor.apply();
    }

    /**
     * Returns 0 for a missing key, which the seeding loop in onCreate uses to spot unset entries.
     */
    int load(String src, String s){
        if (mSettings.contains(src+s))
        return mSettings.getInt(src+s,0);
        else return 0;
    }

    /**
     * Fewer moves earn more stars, and the checks run in order: a count at or above the 1-star
     * threshold gives 0, below the 3-star threshold gives 3, below the 2-star threshold gives 2,
     * and otherwise 1. With thresholds 20, 15 and 10, a count of 12 is not below 10 but is below
     * 15, so it yields 2. The stored "stars" value is never lowered: 2 is written only when fewer
     * than 3 are stored.
     */
    int equ(int num,int cnt){//возвращает количество звезд
        int ret=0;
        if (cnt>=load("need",String.valueOf(num)+"_1")){
            if (load("stars",String.valueOf(num)) <0)
            save("stars",String.valueOf(num), 0);
                ret=0;//0 star
        }
        else if (cnt<load("need",String.valueOf(num)+"_3")){//3 star
            if (load("stars",String.valueOf(num)) <4)
            save("stars",String.valueOf(num), 3);
            ret=3;
        }
        else if (cnt<load("need",String.valueOf(num)+"_2")){//2 star
            if (load("stars",String.valueOf(num)) <3)
                save("stars",String.valueOf(num), 2);
            ret=2;
        }
        else if (cnt<load("need",String.valueOf(num)+"_1")){//1 star
            if (load("stars",String.valueOf(num)) <2)
                save("stars",String.valueOf(num), 1);
            ret=1;
        }
        return ret;
    }

    @Override
    public void onSwipe(int direction) {
        boolean chk = false;
        final Dialog_cong dial = new Dialog_cong();
        switch (direction){
            case 1:
                while (matrix[metka].top!=1)
                {
                    matrix[metka].body = 0;
                    metka-=width;
                    if (!chk)
                    {
                        chk=true;
                        counter++;
                    }
                    // Example: with finishnumber 2, the first target entered makes it 1 and the
                    // second makes it 0, which ends the level and opens the dialog with the star
                    // count from equ.
                    if (matrix[metka].body==2) finishnumber--;
                    if (matrix[metka].body==2&&finishnumber<1) {//конец
                        dial.star_count = equ(lvl, counter);
                        // A lower move count is better, so the best is replaced only when beaten.
                        if (load("highscore", String.valueOf(lvl)) > counter)
                            save("highscore", String.valueOf(lvl), counter);
                        finishnumber--;
                        matrix[metka].body = 1;
                        dr.invalidate();
                        dial.show(getFragmentManager(), "dialog");
                    }
                }
                // The ball rests on the cell whose wall stopped it.
                matrix[metka].body=1;
                TV_currentResult.setText(Integer.toString(counter));
                dr.invalidate();
                break;
            case 2:
                // Same as case 1, moving one row down per step until a bottom wall.
                while (matrix[metka].bot!=1)
                {
                    matrix[metka].body = 0;
                    metka+=width;
                    if (!chk)
                    {
                        chk=true;
                        counter++;
                    }
                    if (matrix[metka].body==2) finishnumber--;
                    if (matrix[metka].body==2&&finishnumber<1) {
                        dial.star_count = equ(lvl, counter);
                        if (load("highscore", String.valueOf(lvl)) > counter)
                            save("highscore", String.valueOf(lvl), counter);
                        finishnumber--;
                        matrix[metka].body = 1;
                        dr.invalidate();
                        dial.show(getFragmentManager(), "dialog");
                    }
                }
                matrix[metka].body=1;
                TV_currentResult.setText(Integer.toString(counter));
                dr.invalidate();
                break;
            case 3:
                // Moves one cell left per step until a left wall.
                while (matrix[metka].left!=1)
                {
                    matrix[metka].body = 0;
                    metka--;
                    if (!chk)
                    {
                        chk=true;
                        counter++;
                    }
                    if (matrix[metka].body==2) finishnumber--;
                    if (matrix[metka].body==2&&finishnumber<1) {
                        dial.star_count = equ(lvl, counter);
                        if (load("highscore", String.valueOf(lvl)) > counter)
                            save("highscore", String.valueOf(lvl), counter);
                        finishnumber--;
                        matrix[metka].body = 1;
                        dr.invalidate();
                        dial.show(getFragmentManager(), "dialog");
                    }
                }
                matrix[metka].body=1;
                TV_currentResult.setText(Integer.toString(counter));
                dr.invalidate();
                break;
            case 4:
                // Moves one cell right per step until a right wall.
                while (matrix[metka].right!=1)
                {
                    matrix[metka].body = 0;
                    metka++;
                    if (!chk)
                    {
                        chk=true;
                        counter++;
                    }
                    if (matrix[metka].body==2) finishnumber--;
                    if (matrix[metka].body==2&&finishnumber<1) {
                        dial.star_count = equ(lvl, counter);
                        if (load("highscore", String.valueOf(lvl)) > counter)
                            save("highscore", String.valueOf(lvl), counter);
                        finishnumber--;
                        matrix[metka].body = 1;
                        dr.invalidate();
                        dial.show(getFragmentManager(), "dialog");
                    }
                }
                matrix[metka].body=1;
                TV_currentResult.setText(Integer.toString(counter));
                dr.invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the view tree depth first and sets the font on every TextView; Button extends
     * TextView, so the cast covers both.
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

    /**
     * Makes the view's bitmap background tile in both directions; other kinds of background are
     * left as they are.
     */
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
     * Refreshes starCount, then advances only with enough total stars. The gate (start+1)/16*32
     * uses integer division, so levels up to 15 need no stars and going from 15 to 16 needs 32:
     * with 31 stars the activity closes instead.
     */
    public void doNextClick() {
        setStar();
        if ((start+1)/16*32>starCount )finish();
        else{
            start++;
            next_lvl(start);
            TV_currentResult.setText(Integer.toString(counter));
        }
    }
    /**
     * Reloads the current level, which resets the counter and the grid.
     */
    public void doRetryClick() {
            next_lvl(start);
            TV_currentResult.setText(Integer.toString(counter));
            dr.invalidate();
    }
    public void doMenuClick() {
        finish();
    }

    /**
     * Sums the stored stars of levels 1 to maxlvl; levels never scored add nothing.
     */
    void setStar(){
        starCount=0;
        for (int i=1;i<=maxlvl;i++){
           if ( mSettings.contains("stars"+String.valueOf(i)))
            starCount+=mSettings.getInt("stars"+String.valueOf(i), 0);
        }
    }

    @Override
    public void onPause() {
        adview.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        adview.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        adview.destroy();
        super.onDestroy();
    }
}
