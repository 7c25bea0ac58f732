/*
 * Fragment that forwards each lifecycle callback to its registered controllers, in the order they
 * were added. Every loop iterates over a copy of the list. A controller may therefore add others
 * during a call without a ConcurrentModificationException, but the new ones miss that call.
 * Start-side calls run after super and stop-side calls run before it, so controllers always act
 * while the fragment is fully set up. The first BaseController2 set as content supplies the
 * fragment's view.
 */
package com.selvimex.core.android.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that hands its lifecycle calls on to the controllers added to it; controllers that
 * build views (BaseController2) also get the view calls.
 */
public abstract class BaseContentFragment extends Fragment implements ResultListener {
    /**
     * Duplicates are not checked, so a controller added twice is called twice.
     */
    protected final List<BaseController> controllers = new ArrayList<>();

    private int exitAnimation;

    /** True from onSaveInstanceState until the next start: no fragment transactions then. */
    protected boolean transactionsBlocked;

    /**
     * Only onCreate can set this back to false, and only when there is no saved state.
     */
    private boolean restarted;

    public void addController(BaseController controller) {
        controllers.add(controller);
    }

    /** Adds the controller that binds this fragment's list to the sliding panel. */
    public void setListController(BaseController controller) {
        addController(controller);
    }

    private BaseController2 contentFragment;

    /**
     * Adds a controller that builds views; the first one set gives this fragment its view.
     */
    public void setContentFragment(BaseController2 content) {
        if (contentFragment == null) {
            contentFragment = content;
        }
        // Every content controller is added, so each one gets all calls even if it does not supply
        // the view.
        addController(content);
    }

    /**
     * The animation this fragment plays when it leaves; 0 keeps the transaction's own.
     */
    public void setExitAnimation(int exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    /**
     * Called before the activity pops this fragment off the back stack; the pop waits for the
     * callback. Fragments that animate out first override this.
     */
    @Override
    public void onResult(Callback callback) {
        // By default the callback finishes at once, so the pop is not delayed.
        callback.onDone();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The custom animation is used only when leaving. Entering, or an animation id of 0, falls
        // back to the framework's own animation.
        return !enter && exitAnimation != 0 ? AnimationUtils.loadAnimation(getActivity(), exitAnimation) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    /** True when this fragment starts again after a stop, or was recreated from saved state. */
    protected boolean isRestarted() {
        return restarted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restarted = savedInstanceState != null;
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        for (BaseController controller : new ArrayList<>(controllers)) {
            if (controller instanceof BaseController2) {
                // Every view-building controller creates its view, but only the content
                // controller's view is returned.
                View view = ((BaseController2) controller).onCreateView(inflater, container, savedInstanceState);
                if (controller == contentFragment) {
                    contentView = view;
                }
            }
        }
        // With no content controller, the view comes from Fragment's own onCreateView.
        return contentView != null ? contentView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only view-building controllers receive this call.
        for (BaseController controller : new ArrayList<>(controllers)) {
            if (controller instanceof BaseController2) {
                ((BaseController2) controller).onActivityCreated(savedInstanceState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once started, the state is no longer frozen, so transactions are allowed again.
        transactionsBlocked = false;
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Marked on every stop, so the next onStart counts as a restart.
        restarted = true;
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            if (controller instanceof BaseController2) {
                ((BaseController2) controller).onDestroyView();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onDetach();
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super has saved the state, so controllers already see the flag as true.
        transactionsBlocked = true;
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseController controller : new ArrayList<>(controllers)) {
            // Every controller receives every result, so each one must check requestCode itself.
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }
}
