/*
 * Connects the fragment's back button to onBackBtnClick through a debouncing click listener, and
 * removes that connection on unbind.
 */
package com.selvimex.core.android.showonmap.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

public class BaseShowOnMapFragment_ViewBinding implements Unbinder {
    private BaseShowOnMapFragment target;
    private View backButton;

    public BaseShowOnMapFragment_ViewBinding(final BaseShowOnMapFragment fragment, View source) {
        this.target = fragment;
        // findRequiredView throws if the layout lacks this id. The quoted text names the bound
        // method in that error message.
        View view = Utils.findRequiredView(source, ResourceIds.drop_pin_show_on_map_back_btn, "method 'onBackBtnClick'");
        backButton = view;
        // The debouncing listener ignores a second click that arrives in quick succession with the
        // first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBackBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks a binding that is already cleared, so a second unbind throws instead
        // of running again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
