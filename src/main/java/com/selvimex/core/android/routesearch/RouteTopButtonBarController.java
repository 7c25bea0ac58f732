/*
 * Drives a top bar whose layout is inflated in onCreate and must contain a label view, which
 * setLabelText then updates. onCreateView returns null because the view is built through
 * inflateView instead.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selvimex.core.android.controller.InflatedViewController;

public class RouteTopButtonBarController extends InflatedViewController {
    protected TextView label;

    public RouteTopButtonBarController(Context c) {
        super(c);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(getLayoutId());

        // The lookup throws if the label is missing, so setLabelText works only after onCreate has
        // run.
        label = (TextView) findRequiredView(ResourceIds.route_top_label, "route_top_label");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return null;
    }

    /**
     * Fails at once with the readable name rather than letting a null view fail later at first
     * use.
     */
    protected View findRequiredView(int id, String name) {
        View v = mView.findViewById(id);
        if (v == null) {
            throw new IllegalStateException("RouteTopButtonBarController layout must have a View with id " + name);
        }
        return v;
    }

    /**
     * Subclasses can override this to use another layout, which still must carry the
     * route_top_label view.
     */
    protected int getLayoutId() {
        return R.layout.route_top_menu_bar_layout;
    }

    public void setLabelText(String labelText) {
        label.setText(labelText);
    }

}
