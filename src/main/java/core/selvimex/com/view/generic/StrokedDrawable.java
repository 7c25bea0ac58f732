/*
 * GradientDrawable set up with a solid fill and an outline of the given color and pixel width.
 */
package core.selvimex.com.view.generic;

import android.graphics.drawable.GradientDrawable;

public class StrokedDrawable extends GradientDrawable {

    public StrokedDrawable(int fillColor, int strokeColor, int width) {
        super();
        setStroke(width, strokeColor);
        setColor(fillColor);
    }
}
