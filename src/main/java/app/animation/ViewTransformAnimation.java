/*
 * Stores per-view rotation, pivot, scale, translation and alpha in a zero-duration, fill-after
 * Animation attached to the view, so each draw calls applyTransformation and applies the stored
 * matrix and alpha. forView keeps one instance per view in a weakly keyed map and replaces it once
 * the view's current animation is something else. Each transform setter records the old
 * transformed bounds, changes the field, then invalidates the union of old and new bounds on the
 * parent so both areas redraw. Scroll and x/y accessors work through the view's scroll position or
 * through translation.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies rotation, pivot, scale, translation and alpha to a view through a zero-length animation
 * that keeps its result, and invalidates the affected area of the parent whenever a value changes.
 */
public final class ViewTransformAnimation extends Animation {
    /**
     * Keys are held weakly, and each value reaches its view only through a WeakReference, so
     * entries do not keep their views reachable.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> sAnimators = new WeakHashMap<View, ViewTransformAnimation>();
    /**
     * Parses the Build.VERSION.SDK string; true for API levels below 11.
     */
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;
    private final WeakReference<View> viewRef;
    private final Camera camera = new Camera();
    private boolean pivotSet;
    private float pivotX, pivotY;
    private float translationX, translationY;
    private float scaleX = 1, scaleY = 1;
    private float rotationX, rotationY, rotationZ;
    private float alpha = 1;
    private final RectF viewBounds = new RectF();
    private final RectF tempBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private ViewTransformAnimation(View v) {
        // A zero duration with fill-after makes the animation end at once and keep its final
        // transformation on later draws.
        setDuration(0);
        setFillAfter(true);
        // Binding this instance as the view's animation is what forView later checks to decide
        // whether it can be reused.
        v.setAnimation(this);
        viewRef = new WeakReference<View>(v);
    }

    /** Builds the rotation, scale and translation around the pivot (the view's center unless set). */
    private void transformMatrix(Matrix m, View v) {
        final float w = v.getWidth();
        final float h = v.getHeight();
        // Without an explicit pivot the center is used; for a 100x40 view that gives (50, 20).
        final float px = pivotSet ? pivotX : (w / 2f);
        final float py = pivotSet ? pivotY : (h / 2f);
        final float rx = rotationX;
        final float ry = rotationY;
        final float rz = rotationZ;

        if (rx != 0 || ry != 0 || rz != 0) {
            Camera c = camera;
            c.save();
            c.rotateX(rx);
            c.rotateY(ry);
            c.rotateZ(-rz);
            c.getMatrix(m);
            c.restore();
            // The camera matrix rotates around the origin, so shifting by minus the pivot first
            // and back afterwards turns the view about the pivot instead.
            m.preTranslate(-px, -py);
            m.postTranslate(px, py);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;

        if (scaleX != 1 || scaleY != 1) {
            m.postScale(scaleX, scaleY);

            // postScale scales about the origin, and this offset moves the pivot back to its
            // place: w=100, px=50, scaleX=2 gives 0.5*(200-100)=50, so point 50 maps to 100 and
            // then back to 50.
            final float scaleOffsetLeft = (px / w) * (scaleX * w - w);
            final float scaleOffsetTop = (py / h) * (scaleY * h - h);
            m.postTranslate(-scaleOffsetLeft, -scaleOffsetTop);
        }

        // Applied last, so translation is in unscaled, unrotated pixels.
        m.postTranslate(translationX, translationY);
    }

    /** Returns the instance bound to the view, creating a new one if the view's animation was replaced. */
    public static ViewTransformAnimation forView(View v) {
        ViewTransformAnimation ani = sAnimators.get(v);

        // A view whose animation was replaced or cleared would no longer draw with the old
        // instance, so a new one is bound.
        if (ani == null || ani != v.getAnimation()) {
            ani = new ViewTransformAnimation(v);
            sAnimators.put(v, ani);
        }
        return ani;
    }

    /**
     * Maps the view's local rectangle through the current transform and offsets it by left/top
     * into the parent's coordinates.
     */
    private void computeBounds(RectF r, View v) {
        final float w = v.getWidth();
        final float h = v.getHeight();
        float t;
        r.set(0, 0, w, h);
        final Matrix m = matrix;
        // transformMatrix only adds to the matrix it is given unless a rotation is set, so without
        // reset earlier transforms would pile up.
        m.reset();
        transformMatrix(m, v);
        m.mapRect(r);
        r.offset(v.getLeft(), v.getTop());

        // Keeps left <= right and top <= bottom before the rect is unioned and rounded.
        if (r.right < r.left) {
            t = r.right;
            r.right = r.left;
            r.left = t;
        }
        if (r.bottom < r.top) {
            t = r.bottom;
            r.bottom = r.top;
            r.top = t;
        }
    }

    /**
     * Invalidating the union of the new bounds with the bounds saved by captureBounds repaints
     * both where the view was and where it is now; floor and ceil round outward so partly covered
     * pixels are included.
     */
    private void invalidateBounds() {
        View v = viewRef.get();

        if (v != null && v.getParent() != null) {
            final RectF r = tempBounds;
            computeBounds(r, v);
            r.union(viewBounds);
            ((View)v.getParent()).invalidate((int)Math.floor(r.left), (int)Math.floor(r.top), (int)Math.ceil(r.right), (int)Math.ceil(r.bottom));
        }
    }

    /**
     * Must run before a field changes, so viewBounds holds the area drawn with the old values.
     */
    private void captureBounds() {
        View v = viewRef.get();
        if (v != null) {
            computeBounds(viewBounds, v);
        }
    }

    public void setScaleX(float value) {
        // Equal values return early, avoiding a needless redraw; the other transform setters
        // follow the same capture, assign, invalidate order.
        if (scaleX != value) {
            captureBounds();
            scaleX = value;
            invalidateBounds();
        }
    }

    public void setScaleY(float value) {
        if (scaleY != value) {
            captureBounds();
            scaleY = value;
            invalidateBounds();
        }
    }

    /**
     * Scrolling moves the view's content via scrollTo and leaves the stored transform untouched.
     */
    public void setScrollX(int value) {
        View v = viewRef.get();

        if (v != null) {
            v.scrollTo(value, v.getScrollY());
        }
    }

    public void setScrollY(int value) {
        View v = viewRef.get();

        if (v != null) {
            v.scrollTo(v.getScrollX(), value);
        }
    }

    public void setTranslationX(float value) {
        if (translationX != value) {
            captureBounds();
            translationX = value;
            invalidateBounds();
        }
    }

    public void setTranslationY(float value) {
        if (translationY != value) {
            captureBounds();
            translationY = value;
            invalidateBounds();
        }
    }

    public void setX(float value) {
        View v = viewRef.get();
        if (v != null) {
            // Converts an absolute position into translation: left 30 and setX(50) give
            // translationX 20.
            setTranslationX(value - v.getLeft());
        }
    }

    public void setY(float value) {
        View v = viewRef.get();
        if (v != null) {
            setTranslationY(value - v.getTop());
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View v = viewRef.get();

        if (v != null) {
            t.setAlpha(alpha);
            transformMatrix(t.getMatrix(), v);
        }
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Stays 0 until a pivot is set, although transformMatrix uses the view's center until then.
     */
    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getScrollX() {
        View v = viewRef.get();
        return v == null ? 0 : v.getScrollX();
    }

    public int getScrollY() {
        View v = viewRef.get();
        return v == null ? 0 : v.getScrollY();
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getX() {
        View v = viewRef.get();
        // Layout position plus translation; 0 once the view has been collected.
        return v == null ? 0 : v.getLeft() + translationX;
    }

    public float getY() {
        View v = viewRef.get();
        return v == null ? 0 : v.getTop() + translationY;
    }

    /**
     * Alpha does not change the bounds, so only the view itself is invalidated.
     */
    public void setAlpha(float value) {
        if (alpha != value) {
            alpha = value;
            View v = viewRef.get();
            if (v != null) {
                v.invalidate();
            }
        }
    }

    public void setPivotX(float value) {
        // The first call also counts when the value equals the stored 0, and it makes pivotY count
        // as set too, so pivotY's stored value then replaces the center.
        if (!pivotSet || pivotX != value) {
            captureBounds();
            pivotSet = true;
            pivotX = value;
            invalidateBounds();
        }
    }

    public void setPivotY(float value) {
        if (!pivotSet || pivotY != value) {
            captureBounds();
            pivotSet = true;
            pivotY = value;
            invalidateBounds();
        }
    }

    public void setRotationZ(float value) {
        if (rotationZ != value) {
            captureBounds();
            rotationZ = value;
            invalidateBounds();
        }
    }

    public void setRotationX(float value) {
        if (rotationX != value) {
            captureBounds();
            rotationX = value;
            invalidateBounds();
        }
    }

    public void setRotationY(float value) {
        if (rotationY != value) {
            captureBounds();
            rotationY = value;
            invalidateBounds();
        }
    }
}
