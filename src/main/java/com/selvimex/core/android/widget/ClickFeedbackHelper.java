/*
 * Decides whether a clickable view should dim while pressed, and applies that dimming through the
 * view's alpha. Styled attributes or setClickable feed updateDimming, which stores the decision in
 * dimWhenDisabled, and setDimmed reads only that stored flag. Until readAttributes or setClickable
 * has run, the flag stays false and setDimmed does nothing.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;


public class ClickFeedbackHelper {

    private boolean hasRipple;
    private boolean dimWhenDisabled;
    private boolean clickable;

    public void readAttributes(final Context context, final AttributeSet attrs,
                               final int defStyleAttr, final int defStyleRes) {
        // The TypedArray must be recycled even if a read throws, hence the try/finally. A missing
        // clickable attribute counts as clickable.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ClickableView,
                defStyleAttr, defStyleRes);
        try {
            hasRipple = styledAttributes.getBoolean(R.styleable.ClickableView_hasRipple, false);
            clickable = styledAttributes.getBoolean(R.styleable.ClickableView_clickable, true);
        }
        finally {
            styledAttributes.recycle();
        }
        updateDimming();
    }

    /**
     * A view that is not clickable never dims. One with a ripple dims only below API 21
     * (Lollipop). Any other clickable view always dims.
     */
    private void updateDimming() {
        if(!clickable) {
            dimWhenDisabled = false;
        }else if(hasRipple) { // with a ripple, dim only before Lollipop
            dimWhenDisabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        } else {
            dimWhenDisabled = true;
        }
    }

    public void setClickable(final boolean clickable) {
        this.clickable = clickable;
        updateDimming();
    }

    /**
     * Pressed sets alpha 0.5 and released restores 1.0. When dimming is off, the view's alpha is
     * left untouched.
     */
    public void setDimmed(final boolean isPressed, final View dimmableView) {
        if (!dimWhenDisabled) {
            return;
        }

        if (isPressed) {
            dimmableView.setAlpha(0.5f);
        } else {
            dimmableView.setAlpha(1.0f);
        }
    }

}
