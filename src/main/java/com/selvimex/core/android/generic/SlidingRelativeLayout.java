/*
 * RelativeLayout whose vertical translation can be set as a fraction of its own height, so it can
 * slide by a share of that height.
 */
package com.selvimex.core.android.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

    private float yFraction = 0;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getYFraction() {
        return this.yFraction;
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;

        // Before layout the height is 0, so the fraction is stored and applied later by a pre-draw
        // listener. For example, 0.5 on a 400-pixel view translates by 200.
        if (getHeight() == 0) {
            // Only one listener is registered, however many calls arrive before layout; it applies
            // the latest stored fraction.
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed before reapplying so that it fires once.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        setYFraction(SlidingRelativeLayout.this.yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        float translationY = getHeight() * yFraction;
        setTranslationY(translationY);
    }
}
