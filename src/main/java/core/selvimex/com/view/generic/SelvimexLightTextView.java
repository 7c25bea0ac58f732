package core.selvimex.com.view.generic;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.resources.StyleIds;

/**
 * SelvimexTextView in the light Selvimex font. The font is picked through getFontRawResId during
 * construction.
 */
public class SelvimexLightTextView extends SelvimexTextView {
    public SelvimexLightTextView(Context context) {
        super(context);
    }
    public SelvimexLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SelvimexLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getFontRawResId() {
        return StyleIds.selvimex_light;
    }
}
