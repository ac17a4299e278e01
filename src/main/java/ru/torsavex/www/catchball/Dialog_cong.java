/*
 * Shows a non-cancellable, untitled dialog with a transparent window, three star images and three
 * buttons. onCreateView inflates the layout and applies the asset font to the text views under the
 * lr group. It then lights or dims the stars according to star_count and chains three fade-in
 * animations so the stars appear one after another. Each button dismisses the dialog and then
 * calls the matching retry, next or menu method on the host activity, which must be a MyActivity.
 * star_count is read only in onCreateView, so it has to be set before the view is created.
 */
package ru.torsavex.www.catchball;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

public class Dialog_cong extends DialogFragment implements View.OnClickListener {
    Typeface mFont;
    Animation appStar_1, appStar_2, appStar_3;
    ViewGroup v1;
    SquareImageView s1, s2, s3;
    /**
     * Number of lit stars. The values 0 to 3 choose the backgrounds, and any other value leaves
     * the layout's own backgrounds in place.
     */
    int star_count;

    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	       // The back button cannot close the dialog, and outside touches are also disabled below,
	       // so closing relies on the buttons.
	       setCancelable(false);
        mFont=Typeface.createFromAsset(getActivity().getAssets(), "mel.ttf");
        View v = inflater.inflate(R.layout.congratulation_dialog, null);
	      v.findViewById(R.id.button).setOnClickListener(this);
	      v.findViewById(R.id.button2).setOnClickListener(this);
	      v.findViewById(R.id.button3).setOnClickListener(this);
        v1 = (ViewGroup) v.findViewById(R.id.lr);
        s1 = (SquareImageView) v.findViewById(R.id.star_1);
        s2 = (SquareImageView) v.findViewById(R.id.star_2);
        s3 = (SquareImageView) v.findViewById(R.id.star_3);

        // Only text inside the lr group gets the font; views outside that group keep their default
        // typeface.
        setFont(v1, mFont);

        // Stars light from the first one onward: for example, a star_count of 2 lights s1 and s2
        // and leaves s3 unlit.
        if (star_count==3) {
            s1.setBackgroundResource(R.drawable.galaxy_on);
            s2.setBackgroundResource(R.drawable.galaxy_on);
            s3.setBackgroundResource(R.drawable.galaxy_on);
        }
        if (star_count==2) {
            s1.setBackgroundResource(R.drawable.galaxy_on);
            s2.setBackgroundResource(R.drawable.galaxy_on);
            s3.setBackgroundResource(R.drawable.galaxy_off);
        }
        if (star_count==1) {
            s1.setBackgroundResource(R.drawable.galaxy_on);
            s2.setBackgroundResource(R.drawable.galaxy_off);
            s3.setBackgroundResource(R.drawable.galaxy_off);
        }
        if (star_count==0) {
            s1.setBackgroundResource(R.drawable.galaxy_off);
            s2.setBackgroundResource(R.drawable.galaxy_off);
            s3.setBackgroundResource(R.drawable.galaxy_off);
        }


        // The chain runs s1, then s2, then s3. Each animation ends by making its star visible and
        // starting the next one, and the listeners read the fields only when they fire.
        appStar_3 = AnimationUtils.loadAnimation(v.getContext(), R.anim.alpha_appearance);
        appStar_3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                s3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        appStar_2 = AnimationUtils.loadAnimation(v.getContext(), R.anim.alpha_appearance);
        appStar_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                s2.setVisibility(View.VISIBLE);
                s3.startAnimation(appStar_3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        appStar_1 = AnimationUtils.loadAnimation(v.getContext(), R.anim.alpha_appearance);
        appStar_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides all three stars as the chain begins, so the later stars stay hidden until
                // their own fade-in.
                s1.setVisibility(View.INVISIBLE);
                s2.setVisibility(View.INVISIBLE);
                s3.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                s1.setVisibility(View.VISIBLE);
                s2.startAnimation(appStar_2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        s1.startAnimation(appStar_1);


        // Window features are set here because the title feature must be requested before the
        // dialog's content is set, which happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
	      return v;
	    }

	  @Override
	  public void onClick(View v) {
		    switch (v.getId()) {
		      case R.id.button:
		    	    // Dismisses first, then casts the host activity; a host that is not a
		    	    // MyActivity throws a ClassCastException.
		    	    dismiss();
                ((MyActivity) getActivity()).doRetryClick();
                break;
            case R.id.button2:
                dismiss();
                ((MyActivity) getActivity()).doNextClick();
                break;
            case R.id.button3:
		    	    dismiss();
                ((MyActivity) getActivity()).doMenuClick();
                break;
		    }
		  }
    /**
     * Walks the view tree depth-first: text views and buttons get the font, other groups are
     * descended into, and all other views are left alone.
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
