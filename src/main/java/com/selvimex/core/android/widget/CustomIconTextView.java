/*
 * A text view in the custom navigation font with a circular selector background. Only the two- and
 * one-argument constructors set the fixed text colour; the three-argument one leaves the colour to
 * attributes and style.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.util.AttributeSet;


public class CustomIconTextView extends CustomSeaNavigationFontTextView
{

    public CustomIconTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // No text colour is set here, unlike the other two constructors.
        setBackgroundResource(R.drawable.circular_button_selector);
    }

    public CustomIconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextColor(getResources().getColor(R.color.detail_view_custom_button_font_color));
        setBackgroundResource(R.drawable.circular_button_selector);
    }

    public CustomIconTextView(Context context)
    {
        super(context);
        setTextColor(getResources().getColor(R.color.detail_view_custom_button_font_color));
        setBackgroundResource(R.drawable.circular_button_selector);
    }
}
