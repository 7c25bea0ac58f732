/*
 * LinearLayout that hands its radius, action and animation flag to a ReactionState it owns. Each
 * setRadius call therefore runs that state's corner checks and listener notifications.
 */
package hu.taldarix.utillib.circular.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.reaction.core.RadialReactive;
import app.reaction.core.ReactionState;

public class RadialReactionLinearLayout extends LinearLayout implements RadialReactive {

    public RadialReactionLinearLayout(Context context) {
        super(context);
    }

    /**
     * Each layout owns its own ReactionState, which holds the radius, so getRadius reads back the
     * value last passed to setRadius.
     */
    private ReactionState reaction = new ReactionState();

    /**
     * Returns the larger side, so a 300x500 layout gives 500. It returns 0 before layout, when the
     * width and height are still 0.
     */
    public int getMaxRadius() {
        return Math.max(getWidth(), getHeight());
    }

    public RadialReactionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadialReactionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getRadius() {
        return reaction.getRadius();
    }

    /**
     * The action string is sent with every later notification, until the next call changes it.
     */
    public void setAction(String actionId) {
        reaction.setAction(actionId);
    }

    @Override
    public void setAnimated(boolean enable) {
        reaction.setAnimated(enable);
    }

    @Override
    public void setRadius(float radius) {
        reaction.setRadius(radius);
    }
}
