/*
 * Text view that draws icons from a bundled icon font. On construction, it applies the font from
 * assets and reads the optional fontIcon attribute. It then shows the glyph that Icons.getIcon
 * returns for that key.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.selvimex.core.android.icons.Icons;
import com.selvimex.core.android.widget.ClickableTextView;

public class SelvimexIconTextView extends ClickableTextView {

    private String fontIcon;

    public SelvimexIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The font asset is loaded again for each view constructed.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/selvimex.ttf");
        setTypeface(tf);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelvimexFont, defStyle, 0);
        try {
            this.fontIcon = a.getString(R.styleable.SelvimexFont_fontIcon);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading the attribute
            // throws.
            a.recycle();
        }

        applyIcon();
    }

    private void applyIcon() {
        // Without a fontIcon, the view's existing text is left as it is.
        if (fontIcon != null) {
            setText(Icons.getIcon(fontIcon));
        }
    }

    public void setFontIcon(int stringIcon) {
        // Takes a string resource id whose value is the icon key, not the glyph itself.
        this.fontIcon = getResources().getString(stringIcon);
        applyIcon();
    }

    public SelvimexIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

}
