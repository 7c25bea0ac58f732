/*
 * Each constructor creates the resource helper first, then initIcon sets the typeface before
 * reading the attribute, so the glyph is drawn with it from the start. Both constructors take an
 * attribute set.
 */
package core.selvimex.com.view.generic;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

import app.ui.resources.StyleIds;
import app.ui.resources.util.ResourceHelper;

/**
 * Shows an icon glyph. The icon name from the fontIcon attribute or setFontIcon is mapped by
 * IconCodes to text drawn in the Selvimex typeface.
 */
public class SelvimexIconTextView extends ClickableTextView {

    private String iconName;
    private ResourceHelper resourceHelper;

    public SelvimexIconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        resourceHelper = new ResourceHelper(context);
        initIcon(context, attrs, 0);
    }


    public SelvimexIconTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        resourceHelper = new ResourceHelper(context);
        initIcon(context, attrs, defStyle);
    }

    private void initIcon(Context context, AttributeSet attrs, int defStyle)
    {
        setTypeface(resourceHelper.getTypeface(StyleIds.selvimex));

        // Reading through the styleable means a value from the given default style also applies
        // when the XML leaves the attribute out.
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.SelvimexFont, defStyle, 0);
        try {
            iconName = attributes.getString(R.styleable.SelvimexFont_fontIcon);
        } finally {
            // recycle sits in finally, so the typed array is released even if reading throws.
            attributes.recycle();
        }
        applyIconText();
    }

    private void applyIconText()
    {
        // A null name, as when the attribute is absent, leaves the view's existing text in place.
        if (iconName != null) {
            setText(IconCodes.getIcon(iconName));
        }
    }

    public void setFontIcon(@StringRes int icon)
    {
        // The string resource holds the icon name, not the glyph, and goes through the same
        // lookup.
        this.iconName = getResources().getString(icon);
        applyIconText();
    }
}
