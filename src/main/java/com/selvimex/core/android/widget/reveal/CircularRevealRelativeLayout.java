/*
 * A relative layout that, while animated is set, draws the target child only inside a circle and
 * the source child only outside it. Growing the radius therefore uncovers the target over the
 * source. Every other child, and every child when not animated, draws normally. The circle is
 * centred on centerX and centerY.
 */
package com.selvimex.core.android.widget.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.reaction.core.RadialReactive;

public class CircularRevealRelativeLayout extends RelativeLayout implements RadialReactive {

    View source, target;
    Path clipPath = new Path();
    int centerX, centerY;
    float radius;
    boolean animated;

    public CircularRevealRelativeLayout(Context context) {
        this(context, null);
    }

    public CircularRevealRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRevealRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;

        // Children other than the two reveal views, and all children when not animated, skip the
        // clipping.
        if (!animated || !(child == target || child == source)) {
            result = super.drawChild(canvas, child, drawingTime);
            return result;
        }

        // Save and restore confine the clip to this one child, so siblings drawn later are not
        // clipped.
        canvas.save();

        // The circle is rebuilt on every child draw, so a new radius or centre takes effect on the
        // next frame.
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);

        if (child == target) {
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } else {
            // DIFFERENCE keeps only the part outside the circle, the complement of the target's
            // INTERSECT region.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }

        result = super.drawChild(canvas, child, drawingTime);

        canvas.restore();

        return result;
    }


    // GETTERS & SETTERS

    public float getRadius() {
        return radius;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setRadius(float radius) {
        // Clamped to at least 1. invalidate redraws the children with the new clip.
        this.radius = Math.max(1, radius);
        invalidate();
    }

    public void setSource(View view) {
        this.source = view;
    }

    public void setTarget(View view) {
        this.target = view;
    }

}
