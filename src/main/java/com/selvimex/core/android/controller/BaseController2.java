/*
 * Extends BaseController with two no-op fragment-style lifecycle hooks, onActivityCreated and
 * onDestroyView, and makes subclasses supply their own view through onCreateView.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseController2 extends BaseController {
    public BaseController2(Context context) {
        super(context);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);
}
