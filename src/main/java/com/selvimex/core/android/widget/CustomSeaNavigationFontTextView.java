/*
 * A TextView whose typeface setters always substitute the font at fonts/seanavigation.ttf, fetched
 * through TypefaceCache. Any typeface a caller passes is ignored.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvimex.core.android.util.TypefaceCache;

public class CustomSeaNavigationFontTextView extends TextView
{
    public CustomSeaNavigationFontTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void setTypeface(Typeface tf)
    {
        // The argument is discarded; the custom font is applied instead.
        super.setTypeface(getSeaNavigationTypeface());
    }

    public CustomSeaNavigationFontTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public CustomSeaNavigationFontTextView(Context context)
    {
        super(context);
    }

    @Override
    public void setTypeface(Typeface tf, int style)
    {
        // Only the style argument is passed through, applied to the custom font.
        super.setTypeface(getSeaNavigationTypeface(), style);
    }
    
    private Typeface getSeaNavigationTypeface() 
    { 
    	// The path is an asset path resolved with this view's context.
    	return TypefaceCache.getTypeface(getContext(), "fonts/seanavigation.ttf");
    }
}
