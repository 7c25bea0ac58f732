/*
 * Builds a button background whose border color changes while pressed, over a fill color the
 * caller supplies. The constructor registers a pressed state and a fallback state. Each is a
 * stroked drawable with the same fill and stroke width. getRippleBackground can wrap the whole
 * list in a ripple.
 */
package core.selvimex.com.view.generic;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import app.ui.resources.util.ResourceHelper;

public class ButtonStateDrawable extends StateListDrawable
{
    private ResourceHelper resourceHelper;

    public ButtonStateDrawable(int backgroundColor, Context context)
    {
        this.resourceHelper = new ResourceHelper(context);

        // The pressed state is added first because a state list uses the first entry that matches;
        // the empty set below matches every state and would otherwise hide it.
        this.addState(new int[] { android.R.attr.state_pressed }, createStateDrawable(resourceHelper, backgroundColor, true));
        this.addState(new int[] {}, createStateDrawable(resourceHelper, backgroundColor, false));
    }

    private Drawable createStateDrawable(ResourceHelper resourceHelper, int backgroundColor, boolean pressed)
    {
        int borderColor = resourceHelper.getColor(pressed ? R.color.nautical_white_btn_pressed : R.color.nautical_white_btn);
        return new StrokedDrawable(backgroundColor, borderColor, resourceHelper.getDimension(R.dimen.button_stroke_width));
    }

    public Drawable getRippleBackground()
    {
        // RippleDrawable exists only from Lollipop on, so older versions get the plain state list.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new RippleDrawable(ColorStateList.valueOf(resourceHelper.getColor(R.color.nautical_white_btn_ripple)), this, null)
                : this;
    }
}
