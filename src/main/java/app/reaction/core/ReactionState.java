/*
 * Tracks a growing circle's radius and fires an action at views the circle reaches. Each setRadius
 * call checks every pending view's screen-space corners against the stored center. Any view that
 * is reached is reported to all listeners with the current action, then dropped.
 */
package app.reaction.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReactionState {

    private float radius;
    private int centerX;
    private int centerY;
    private String action;

    /**
     * Listeners are notified in list order for each view that is reached.
     */
    private List<ReactionListener> listeners = new ArrayList<>();
    private List<View> views = new ArrayList<>();

    public float getRadius() {
        return radius;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The radius must be set before the loop because the corner tests read it back through
     * getRadius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        Iterator<View> iterator = views.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            // getLocationOnScreen fills screen coordinates, so centerX and centerY are compared in
            // screen space, not in parent-local space.
            int [] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // For a 50x40 view at screen (100,200), the corners tested are (100,200), (150,200),
            // (100,240) and (150,240).
            int x1 = view.getWidth() + x;
            int y1 = view.getHeight() + y;
            int cx = view.getWidth() + x;
            // React as soon as the circle reaches any corner of the view
            if (getRadius() >= RadialMath.distance(centerX-x, centerY-y) ||
                    getRadius() >= RadialMath.distance(centerX-x1, centerY-y) ||
                    getRadius() >= RadialMath.distance(centerX-x, centerY-y1) ||
                    getRadius() >= RadialMath.distance(centerX-cx, centerY-y1)) {
                for (ReactionListener listener : listeners) {
                    listener.onAction(view, action);
                }
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException, and it means each view fires at most once.
                iterator.remove();
            }
        }
    }

    public void setAnimated(boolean enable) {

    }
}
