/*
 * A RelativeLayout that passes each press-state change, with itself, to its own
 * ClickFeedbackHelper. The helper reads its settings from XML attributes, except in the
 * one-argument constructor, which reads none.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClickableRelativeLayout extends RelativeLayout
{ 
    private ClickFeedbackHelper pressHelper = new ClickFeedbackHelper();
    
    public ClickableRelativeLayout(final Context context)
    {
        super(context);
    }
    
    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        // Runs after super, so the layout's pressed state is already current.
        pressHelper.setDimmed(pressed, this);
    }
    
    public ClickableRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pressHelper.readAttributes(context, attrs, 0, 0);
    }

    public ClickableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        pressHelper.readAttributes(context, attrs, defStyleAttr, 0);
    }
}
