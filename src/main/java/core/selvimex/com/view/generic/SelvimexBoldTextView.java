package core.selvimex.com.view.generic;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.resources.StyleIds;

/**
 * SelvimexTextView in the bold Selvimex font. The font is picked through getFontRawResId during
 * construction.
 */
public class SelvimexBoldTextView extends SelvimexTextView {
    public SelvimexBoldTextView(Context context) {
        super(context);
    }
    public SelvimexBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SelvimexBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getFontRawResId() {
        return StyleIds.selvimex_netto_bold;
    }
}
