/*
 * Controller whose view comes from elsewhere: onCreateView returns null, and ViewBindingController
 * instead passes the inflated root to bindView so the subclass can find its views there.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BindableController extends BaseController2 {
    public BindableController(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public abstract void bindView(View root);
}
