/*
 * A TextView that forwards press-state changes to a ClickFeedbackHelper configured from its XML
 * attributes. setCustomClickable changes the helper's clickable setting.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClickableTextView extends TextView
{
    private ClickFeedbackHelper pressHelper = new ClickFeedbackHelper();
    
    public ClickableTextView(final Context context)
    {
        super(context);
    }
    
    public ClickableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }
    
    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        pressHelper.readAttributes(context, attrs, defStyle, defStyleRes);
    }
    
    /**
     * Sets the helper's flag only; the view's own setClickable is not called.
     */
    public void setCustomClickable(boolean clickable)
    {
        pressHelper.setClickable(clickable);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        // Runs after super, so the helper sees the updated pressed state.
        pressHelper.setDimmed(pressed, this);
    }
}
