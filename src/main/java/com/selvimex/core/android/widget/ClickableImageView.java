/*
 * An ImageView that forwards each press-state change to its own ClickFeedbackHelper, which also
 * reads settings from the view's XML attributes. The one-argument constructor reads no attributes.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClickableImageView extends ImageView
{
    private ClickFeedbackHelper pressHelper = new ClickFeedbackHelper();
    
    public ClickableImageView(final Context context)
    {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        // Called after super, so the view's own pressed state is already updated when the helper
        // gets it.
        pressHelper.setDimmed(pressed, this);
    }
    
    public ClickableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pressHelper.readAttributes(context, attrs, 0, 0);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        pressHelper.readAttributes(context, attrs, defStyleAttr, 0);
    }
}
