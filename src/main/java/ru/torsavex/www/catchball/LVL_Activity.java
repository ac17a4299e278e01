/*
 * Builds the level-chooser screen. It reads the level count from the countlvl raw resource and
 * adds one numbered button per level to the grid. A tap on a button starts MyActivity with that
 * level number in the "LVL" extra.
 */
package ru.torsavex.www.catchball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;

// Выбор уровня: по кнопке на каждый уровень из countlvl
public class LVL_Activity extends Activity implements View.OnClickListener {
    GridLayout levels;
    Typeface mFont;
    int maxlvl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvl_activity);

        levels = (GridLayout) findViewById(R.id.levels);
        MyActivity.fixBackgroundRepeat(levels);
        mFont = Typeface.createFromAsset(getAssets(), "mel.ttf");

        try (BufferedReader bf = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.countlvl)))) {
            // Only the first three characters of the first line are parsed, so for instance a line
            // beginning "016" gives 16. A shorter line or a non-numeric prefix is caught and
            // printed, which leaves maxlvl at 0 and the grid with no buttons.
            maxlvl = Integer.valueOf(bf.readLine().substring(0, 3));
        } catch (Exception e) {e.printStackTrace();}

        for (int i = 1; i <= maxlvl; i++) {
            Button b = new Button(this);
            b.setText(String.valueOf(i));
            b.setTypeface(mFont);
            // The tag holds the level number as an Integer, and onClick reads it back from there;
            // the button text is never parsed.
            b.setTag(i);
            b.setOnClickListener(this);
            levels.addView(b);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MyActivity.class);
        // Only the level buttons register this listener, so the tag is always an Integer here.
        intent.putExtra("LVL", (Integer) v.getTag());
        startActivity(intent);
    }
}
