/*
 * For the starting calls (create, start, resume, restore and activity results) the activity's own
 * step runs first and then the controllers'. For the ending calls (pause, stop and destroy) the
 * controllers run first and the activity's step after. So controllers see the activity already set
 * up when it starts and still set up when it ends. State saving also runs after super, so
 * controllers write into the same Bundle after the activity's own state.
 */
package com.selvimex.core.android.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hands its lifecycle calls on to the controllers added to it, in the order they
 * were added.
 */
public abstract class ControllerActivityBase extends FragmentActivity {
    /**
     * Controllers added after onCreate ran miss that call; a subclass that wants them to get it
     * must add them before calling super.onCreate.
     */
    protected final List<BaseController> controllers = new ArrayList<>();

    public void addController(BaseController controller) {
        controllers.add(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every loop runs over a copy, so a controller may add another during a call without a
        // ConcurrentModificationException; the new one takes part from the next lifecycle step on.
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseController controller : new ArrayList<>(controllers)) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }
}
