/*
 * Controller that owns one view inflated from a layout resource with no parent, so it can be
 * attached anywhere later; detachViewFromParent removes it from whatever group holds it.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedViewController extends BaseController2 {
    protected View mView;

    public InflatedViewController(Context context) {
        super(context);
    }

    public View getView() {
        return mView;
    }

    public void inflateView(int layoutResourceId) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root with false means no parent layout params are applied and the view is not
        // attached.
        mView = inflater.inflate(layoutResourceId, null, false);
    }

    public void detachViewFromParent() {
        // inflateView must have run first, since mView is dereferenced here.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
    }
}
