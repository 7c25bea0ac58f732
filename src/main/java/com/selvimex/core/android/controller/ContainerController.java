/*
 * Registers fragment lifecycle callbacks on the activity's fragment manager from onCreate to
 * onDestroy. Each time a fragment view is created or destroyed, it sets both containers from what
 * the manager holds in them. Visibility changes only on those events, so until the first one the
 * layout's own visibility stands.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Keeps the activity's result containers out of the way while they are empty: each is shown only
 * while a fragment sits in it, so an empty container takes no touches from the map below.
 */
public class ContainerController extends BaseController {
    private final FragmentActivity activity;
    /**
     * Both container ids, data first and then fragment; each event checks all of them, not only
     * the one the fragment sits in.
     */
    private final int[] containerIds;
    private final FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
            updateContainers();
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // The destroyed fragment may still be found by its container id at this point, so it
            // is passed in to count as gone.
            updateContainers(f);
        }
    };

    public ContainerController(FragmentActivity activity, int resultDataContainer, int resultFragmentContainer) {
        super(activity);
        this.activity = activity;
        this.containerIds = new int[]{resultDataContainer, resultFragmentContainer};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false registers for fragments of this manager only, not for their child fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the manager stops calling
        // into this controller once the activity is destroyed.
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
        super.onDestroy();
    }

    private void updateContainers() {
        updateContainers(null);
    }

    private void updateContainers(Fragment departing) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (int id : containerIds) {
            View container = activity.findViewById(id);
            // A layout without one of the ids is allowed; that id is skipped.
            if (container != null) {
                Fragment current = fragmentManager.findFragmentById(id);
                // Example: a fragment leaving the fragment container while nothing else is there
                // gives GONE; a replacing fragment's own view creation later sets it VISIBLE
                // again.
                container.setVisibility(current != null && current != departing ? View.VISIBLE : View.GONE);
            }
        }
    }
}
