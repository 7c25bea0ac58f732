package core.selvimex.com.view.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.ui.resources.StyleIds;
import app.ui.resources.util.ResourceHelper;

/**
 * CheckBox set in the light Selvimex font in every constructor, so boxes created in code and from XML
 * match.
 */
public class SelvimexLightCheckBox extends CheckBox {

    public SelvimexLightCheckBox(Context context) {
        super(context);
        applyFont(context);
    }
    public SelvimexLightCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }
    public SelvimexLightCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context)
    {
        // A new ResourceHelper is built for each view; nothing is cached here.
        Typeface typeface = new ResourceHelper(context).getTypeface(StyleIds.selvimex_light);
        setTypeface(typeface);
    }
}
