/*
 * Wraps one page's view, tracking the attached flag and position that HolderPagerAdapter uses to
 * pool and save it. It also stores and restores the view hierarchy state in a Bundle under its own
 * key.
 */
package com.stfalcon.frescoimageviewer.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemHolder {
    private static final String STATE_KEY = "b";

    public final View itemView;

    /**
     * Both fields are written only by attach and detach. HolderPagerAdapter reads them to choose
     * reusable holders and to find the state key.
     */
    boolean attached;
    int position;

    public ItemHolder(View view) {
        if (view == null) {
            throw new IllegalArgumentException("itemView should not be null");
        }
        this.itemView = view;
    }

    void attach(ViewGroup container, int position) {
        attached = true;
        this.position = position;
        // addView throws IllegalStateException if itemView still has a parent, so a holder must be
        // detached before it is attached again.
        container.addView(itemView);
    }

    void detach(ViewGroup container) {
        container.removeView(itemView);
        attached = false;
    }

    /**
     * A null state, a non-Bundle state or a missing key leaves the view untouched.
     */
    void restoreState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            SparseArray<Parcelable> items =
                    bundle.containsKey(STATE_KEY) ? bundle.getSparseParcelableArray(STATE_KEY) : null;

            if (items != null) {
                itemView.restoreHierarchyState(items);
            }
        }
    }

    Parcelable saveState() {
        SparseArray<Parcelable> states = new SparseArray<>();
        // Android saves hierarchy state only for views that have an id and saving enabled, so
        // views without an id are not restored.
        itemView.saveHierarchyState(states);
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray(STATE_KEY, states);
        return bundle;
    }
}
