/*
 * Shows a non-cancellable, untitled dialog with a transparent window, a ViewPager filled by an
 * ImageAdapter and a close button. onCreateView inflates the layout and hands the device locale's
 * language code to the adapter before attaching it to the pager. It then applies the asset font to
 * the text views under the lr group. Clicking button3 only dismisses the dialog.
 */
package ru.torsavex.www.catchball;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Dialog_help extends DialogFragment implements View.OnClickListener {
    Typeface mFont;
    ViewGroup v1;
    SquareImageView st1, st2;
    ImageAdapter adapter;
    ViewPager viewPager;

    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	       setCancelable(false);
        mFont=Typeface.createFromAsset(getActivity().getAssets(), "mel.ttf");
        View v = inflater.inflate(R.layout.help_dialog, null);
        st1 = (SquareImageView) v.findViewById(R.id.st1);
        st2 = (SquareImageView) v.findViewById(R.id.st2);
	      v.findViewById(R.id.button3).setOnClickListener(this);
        v1 = (ViewGroup) v.findViewById(R.id.lr);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        adapter = new ImageAdapter(getActivity().getBaseContext());
        // Set before setAdapter, so the adapter already holds the language code, such as "en",
        // when the pager first asks it for pages.
        adapter.lang = getResources().getConfiguration().locale.getLanguage();
        viewPager.setAdapter(adapter);

        setFont(v1, mFont);

        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
	      return v;
	    }

	  @Override
	  public void onClick(View v) {
		    // Only button3 is given this listener, so other ids fall through with no action.
		    switch (v.getId()) {
            case R.id.button3:
		    	    dismiss();
                break;
		    }
		  }
    /**
     * Same depth-first walk as in the congratulation dialog: text views and buttons take the font,
     * and nested groups are recursed into.
     */
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof Button) {
                ((TextView)v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup)v, font);
        }
    }
}
