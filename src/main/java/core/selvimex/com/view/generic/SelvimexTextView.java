/*
 * Text view base that sets its typeface in every constructor, from the raw font resource a
 * subclass names in getFontRawResId.
 */
package core.selvimex.com.view.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RawRes;

import app.ui.resources.util.ResourceHelper;

public abstract class SelvimexTextView extends TextView {
    public SelvimexTextView(Context context) {
        super(context);
        applyFont(context);
    }
    public SelvimexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }
    public SelvimexTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context)
    {
        // getFontRawResId runs from the constructor, before subclass fields are set, so an
        // override must return a constant and not depend on instance state.
        Typeface typeface = new ResourceHelper(context).getTypeface(getFontRawResId());
        setTypeface(typeface);
    }

    @RawRes
    abstract protected int getFontRawResId();
}
