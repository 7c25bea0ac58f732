/*
 * Enlarges a view's touch area by giving its parent a TouchDelegate whose rectangle is the view's
 * hit rectangle grown by per-side amounts. The work is posted to the trigger view's queue, so the
 * hit rectangle is read later on the UI thread rather than at call time. Helpers take pixel
 * amounts, dp amounts, or a bottom extension sized from a dimension resource.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.R;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.DimensionUtil;

public class TouchDelegates {

    public static void setBottomTouchDelegate(View view, View triggerView, final int bottom) {
        Rect rect = new Rect();
        // Only the bottom side grows; the other sides stay 0.
        rect.bottom = bottom;
        setTouchDelegate2(view, triggerView, rect);
    }

    public static void setDefaultBottomTouchDelegate(View view, View triggerView, boolean inverted) {
        int bottom = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.search_panel_bottom_touch_delegate_size);
        // Inverted makes the amount negative, so the bottom edge moves up and the touch area
        // shrinks.
        bottom = inverted ? (-1*bottom) : bottom;
        setBottomTouchDelegate(view, triggerView, bottom);
    }

    private static void applyTouchDelegate(final View touchDelegate, final View triggerView, final int left, final int top, final int right, final int bottom) {
        final View parentView = triggerView;
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                touchDelegate.getHitRect(bounds);

                // Top and left are subtracted and right and bottom are added, so positive values
                // grow every side. For example, a hit rectangle 0..100 tall with bottom 20 becomes
                // 0..120.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate td = new TouchDelegate(bounds, touchDelegate);
                // A parent holds one TouchDelegate, so this replaces any earlier delegate on the
                // same parent; non-View parents are skipped.
                if (View.class.isInstance(touchDelegate.getParent())) {
                    ((View) touchDelegate.getParent()).setTouchDelegate(td);
                }
            }
        });
    }

    public static void setTouchDelegate2(final View touchDelegate, final View triggerView, final Rect rect) {
        applyTouchDelegate(touchDelegate, triggerView, rect.left, rect.top, rect.right, rect.bottom);
    }

    public static void setTouchDelegateDp(final View touchDelegate, final View triggerView, final Rect rect) {
        applyTouchDelegate(touchDelegate, triggerView, DimensionUtil.dpToPx(rect.left), DimensionUtil.dpToPx(rect.top), DimensionUtil.dpToPx(rect.right), DimensionUtil.dpToPx(rect.bottom));
    }
}
