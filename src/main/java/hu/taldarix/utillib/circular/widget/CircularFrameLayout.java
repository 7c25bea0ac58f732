/*
 * Clips two chosen children against a circle so that one child shows inside it and the other
 * outside it. The circle uses the center from setCenter and the radius from setRadius. The
 * clipping only applies while the layout is animated, and every other child draws normally.
 * Growing the radius and invalidating on each step shows the target over the source.
 */
package hu.taldarix.utillib.circular.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.reaction.core.RadialReactive;

public class CircularFrameLayout extends FrameLayout implements RadialReactive {

    /**
     * One Path is reused and rebuilt on every clipped draw, so no new path is allocated per frame.
     */
    Path revealPath = new Path();
    float radius;
    int centerX;
    int centerY;
    View target;
    View source;
    boolean animated;

    public CircularFrameLayout(Context context) {
        this(context, null);
    }

    public CircularFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The clip applies only while animated is true and only to the target or source view, and
        // both of those are compared by reference.
        if (animated && (child == target || child == source)) {
            // The save and restore pair keeps this child's clip from affecting the children drawn
            // after it.
            canvas.save();
            revealPath.reset();
            revealPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            // INTERSECT shows the target only inside the circle. DIFFERENCE shows the source only
            // outside it, so together they split the area at the edge of the circle.
            if (child == target) {
                canvas.clipPath(revealPath, Region.Op.INTERSECT);
            } else {
                canvas.clipPath(revealPath, Region.Op.DIFFERENCE);
            }

            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return more;
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public void setAnimated(boolean enable) {
        this.animated = enable;
    }

    @Override
    public void setRadius(float radius) {
        // Values below 1 are raised to 1, so setRadius(0) or setRadius(-5) stores 1. invalidate
        // then redraws the children with the new circle.
        this.radius = Math.max(1, radius);
        invalidate();
    }

    public void setSource(View source) {
        this.source = source;
    }

    public void setTarget(View target) {
        this.target = target;
    }
}
