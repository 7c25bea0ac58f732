/*
 * Owns the sliding drawer's view. onCreate opens a search query helper and inflates the drawer
 * layout, onDestroy closes that helper, and bindPanel keeps the panel and replaces the owned view
 * with a child found inside it. setContentView and setExpanded do nothing, and isExpanded always
 * reports true.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;


public class SlidingDrawerController extends ViewOwnerController implements SearchPanel {

    private CoreSearchQueryHelper queryHelper;
    private SlidingUpPanelLayout slidingPanel;

    public SlidingDrawerController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedState) {
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
        inflateView(R.layout.sliding_drawer_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is only set in onCreate, so onDestroy must not run before onCreate.
        queryHelper.close();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
    }

    public void bindPanel(SlidingUpPanelLayout panel, int descriptionId) {
        this.slidingPanel = panel;
        // view becomes the panel's child with descriptionId; findViewById gives null when no such
        // child exists.
        view = panel.findViewById(descriptionId);
    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public boolean isExpanded() {
        return true;
    }
}
