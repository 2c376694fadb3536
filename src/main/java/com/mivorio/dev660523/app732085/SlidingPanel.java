/*
 * LinearLayout that shows and hides itself by sliding vertically, keeping the requested state in
 * isOpen. Opening aligns the panel to the parent's bottom and slides it up from one panel height
 * below. Closing slides it down together with the fade animation and hides it through hideListener
 * when the set ends. The slide duration comes from a styled attribute and defaults to 300 ms.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

// A panel that slides in from and out to the bottom of its parent.

public class SlidingPanel extends LinearLayout {

	private int duration = 300;
    private boolean isOpen = false;
    /**
     * Loaded once in the constructor and reused in every closing animation set.
     */
    private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	    
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
	    duration = a.getInt(0, 300); // default = 300ms
	    a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}
	

    public final void setPanelVisible(boolean visible, boolean animate) {
        // A call with the current state does nothing. isOpen is updated before any animation
        // starts, so a repeated call during an animation is also ignored.
        if (visible == isOpen) {
            return;
        }

        // When no part of the panel is on screen, closing skips the animation and hides the panel
        // immediately.
        boolean parentVisible = getLocalVisibleRect(new Rect());
        Animation animation = null;
        AnimationSet set = new AnimationSet(true);
        isOpen = visible;
        if (isOpen) {
            // These params replace any existing ones, and the bottom alignment rule is read only
            // by a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(layoutParams);
            setVisibility(View.VISIBLE);
            if (animate) {
                // Starts one panel height below the final position. Before the first layout
                // getHeight is 0, so the panel does not visibly move.
                animation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else {
            if (animate && parentVisible) {
                animation = new TranslateAnimation(0, 0, 0, getHeight());
                animation.setAnimationListener(hideListener);
                set.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }
        }
        if (animate && animation != null) {
            set.addAnimation(animation);
            set.setDuration(duration);
            // With shareInterpolator set to true, this ease-in interpolator and the set's duration
            // apply to the slide and the fade alike.
            set.setInterpolator(new AccelerateInterpolator(1.0f));
            startAnimation(set);
        }
    }

    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel paramParcel) {
            super(paramParcel);
            // The int is read after the base state, matching writeToParcel, which writes it after
            // the base state.
            savedValue = paramParcel.readInt();
        }

        SavedState(Parcel paramParcel, byte paramByte) {
            this(paramParcel);
        }

        @Override // android.view.AbsSavedState
        public void writeToParcel(Parcel paramParcel, int flags) {
            super.writeToParcel(paramParcel, flags);
            paramParcel.writeInt(savedValue);
        }

        //Creator Class
        public static final Creator<SlidingPanel.SavedState> CREATOR = new Creator<SlidingPanel.SavedState>() {
            @Override
            public SlidingPanel.SavedState createFromParcel(Parcel paramParcel) {
                return new SavedState(paramParcel, (byte) 0);
            }

            @Override
            public SlidingPanel.SavedState[] newArray(int size) {
                return new SlidingPanel.SavedState[size];
            }
        };
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation paramAnonymousAnimation) {
            setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation paramAnonymousAnimation) {
        }

        @Override
        public final void onAnimationStart(Animation paramAnonymousAnimation) {
        }
    };
}
