/*
 * Fragment that inflates its layout once and passes the root to every registered controller's
 * bindView, so each BindableController finds its own views in the shared hierarchy.
 */
package com.selvimex.core.android.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public abstract class ViewBindingController
        extends BaseContentFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(getLayoutResId(), null);
        Iterator iterator = controllers.iterator();
        while (iterator.hasNext())
            ((BindableController) iterator.next()).bindView(view);
        return view;
    }


    public abstract int getLayoutResId();
}
