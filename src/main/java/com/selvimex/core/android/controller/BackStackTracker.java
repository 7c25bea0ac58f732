/*
 * Watches a fragment back stack and reacts when it shrinks or grows. The constructor records the
 * current depth and top entry name, then registers a listener that compares each new depth with
 * the last one. When the stack shrinks, onReturnedToMap posts a callback event and refreshes the
 * map, but only if the new top entry is named "MAP_FRAGMENT". postPoiGroupLongHold reads the
 * cached top name to decide whether to post a long-hold event.
 */
package com.selvimex.core.android.controller;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.map.Refreshable;

public class BackStackTracker {
    private final FragmentManager fragmentManager;
    private int lastStackSize;
    private Refreshable mapController;
    private String topFragmentName;

    public BackStackTracker(FragmentManager fragmentManager, Refreshable mapController) {
        this.fragmentManager = fragmentManager;
        this.mapController = mapController;
        // Seeding the size from the live stack means the first change is compared against the real
        // starting depth, not zero.
        this.lastStackSize = getBackStackCount();
        if (this.lastStackSize > 0) {
            this.topFragmentName = fragmentManager.getBackStackEntryAt(lastStackSize - 1).getName();
        } else {
            this.topFragmentName = "";
        }
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int currentStackSize = getBackStackCount();
                // The callbacks run before the cached size and name are updated, but
                // onReturnedToMap reads the live stack, so it sees the entry that is now on top.
                if (lastStackSize > currentStackSize) {
                    onReturnedToMap();
                } else if (lastStackSize < currentStackSize) {
                    onStackGrew();
                }
                lastStackSize = currentStackSize;
                topFragmentName = getTopFragmentName();
            }
        });
    }

    private int getBackStackCount() {
        return this.fragmentManager.getBackStackEntryCount();
    }

    public String getTopFragmentName() {
        int backStackCount = getBackStackCount();
        if (backStackCount > 0) {
            return this.fragmentManager.getBackStackEntryAt(backStackCount - 1).getName();
        }
        // Returns null rather than the constructor's empty string; isSlidingFragment returns false
        // for both.
        return null;
    }

    public boolean isSlidingFragment(String fragmentName) {
        return fragmentName != null && fragmentName.endsWith("SLIDING_FRAGMENT");
    }

    public void onReturnedToMap() {
        if ("MAP_FRAGMENT".equals(getTopFragmentName())) {
            CoreApplication.getEventBus().post(new CallbackHolder(true));
            this.mapController.refresh();
        }
    }

    public void onStackGrew() {
    }

    public void postPoiGroupLongHold() {
        // The event is skipped only while the cached top entry's name ends with
        // "SLIDING_FRAGMENT", so an empty stack still posts it.
        if (!isSlidingFragment(this.topFragmentName)) {
            CoreApplication.getEventBus().post(new PoiGroupHolder("PoiGroupLongHold"));
        }
    }
}
