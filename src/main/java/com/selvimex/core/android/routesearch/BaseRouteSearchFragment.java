/*
 * Base for route search screens that turns an editor action or a direct call into a search that
 * runs only when the location helper runs its subscribed task. submitSearch hides the keyboard and
 * subscribes performSearchTask to locationHandler. The helper is created in onCreate, started in
 * onResume and stopped in onPause. Subclasses supply the search itself, the keyboard hiding and
 * the container used by the slide animations.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvimex.core.android.controller.BaseFragment;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.widget.ExpandCollapseAnimation;

public abstract class BaseRouteSearchFragment extends BaseFragment {

    protected LocationServiceHelper locationHandler;
    /**
     * Key events pass only on ACTION_DOWN, so an enter key that sends both down and up submits
     * once, not twice; a null event, as from a soft keyboard action, always submits, and returning
     * true marks the action as handled.
     */
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, int actionId,
                final KeyEvent event) {
            if (event != null) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
            }
            submitSearch();
            return true;
        }
    };
    /**
     * Kept in a field so the same Runnable instance is handed to the location helper on every
     * submit.
     */
    protected final Runnable performSearchTask = new Runnable() {
        @Override
        public void run() {
            performSearch();
        }
    };

    /**
     * All four coordinates share one referenceType, e.g. Animation.RELATIVE_TO_SELF with initialX
     * 0 and endX 1 slides the view by its own full width over 300 ms; fill-after false returns the
     * view to its start position when the animation ends.
     */
    protected static Animation createTranslateAnimation(final float initialX, final float endX,
                                                        final float initialY, final float endY,
                                                        final int referenceType) {
        final TranslateAnimation anim = new TranslateAnimation(referenceType, initialX,
                referenceType, endX, referenceType, initialY, referenceType, endY);
        anim.setDuration(300);
        anim.setFillAfter(false);

        return anim;
    }

    protected abstract ViewGroup getAnimationContainer();

    abstract void performSearch();

    protected abstract void hideKeyboard();

    /**
     * performSearch is not called here; it runs only if locationHandler later runs the subscribed
     * task, and it needs onCreate to have created the helper.
     */
    void schedulePerformSearch() {
        locationHandler.subscribe(performSearchTask);
    }

    /**
     * The keyboard is hidden before the search is scheduled, so results are not covered by the
     * soft input.
     */
    protected void submitSearch() {
        hideKeyboard();
        schedulePerformSearch();
    }

    /**
     * Needs the fragment to be attached, since the input manager comes from getActivity(); flag 0
     * adds no extra conditions to the hide.
     */
    protected void hideSoftInput(final IBinder windowToken) {
        final InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    // The int passed on is the animation direction flag of ExpandCollapseAnimation
    protected void slideIn(View v) {
        animateView(v, 1);
    }

    protected void slideOut(View v) {
        animateView(v, 0);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationHandler = new LocationServiceHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // start is called in onResume, so stop always runs on a started helper.
        locationHandler.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationHandler.start();
    }

    /**
     * Uses the same 300 ms duration as createTranslateAnimation; the container comes from the
     * subclass, and slideIn passes 1 while slideOut passes 0.
     */
    protected void animateView(View v, int type) {
        ViewGroup container = getAnimationContainer();
        v.startAnimation(new ExpandCollapseAnimation(v, container, 300,
                type));
    }
}
