/*
 * Controller that owns a single view, either inflated from a layout with no parent or supplied
 * through setView, and drops its reference to it in onDestroy.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewOwnerController
        extends BaseController {
    protected View view;


    protected ViewOwnerController(Context context) {
        super(context);
    }

    public void detachViewFromParent() {
        // Needs a view: before inflateView or setView, and after onDestroy, the field is null and
        // this call throws.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
    }

    public View getView() {
        return this.view;
    }

    public void inflateView(int layoutResId) {
        this.view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the destroyed controller no longer holds the view
        // hierarchy.
        this.view = null;
    }

    public void setView(View view) {
        this.view = view;
    }
}
