/*
 * Wraps a PanelController it creates itself, to show search results as a list, a loading overlay
 * or an empty panel. It keeps the loading flag of the search selection in step with the panel.
 * Lifecycle calls are forwarded to the inner panel, and setupStates must run before
 * onActivityCreated so the panel has its content view and layouts.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.search.companydetail.ActiveSearchSelectionController;
import com.selvimex.core.android.widget.scrollingsearch.VerticalMotionListView;

public class SearchListController
        extends BaseController2 {
    private PanelController panelController;
    private VerticalMotionListView resultsList;
    private ActiveSearchSelectionController searchResults;

    public SearchListController(Context context) {
        super(context);
        this.panelController = new PanelController(context);
    }

    public void clearList() {
        this.resultsList.hideTransparentOverlay();
    }

    public void refreshResults() {
        // While the empty panel is not showing, the list is reset and marked loading. Only from
        // the empty panel does it switch to the overlay, which the two-argument
        // PanelController.setupStates makes the loading layout.
        if (!this.panelController.getContentState().emptyShown) {
            this.resultsList.resetToEmptyView();
            this.searchResults.setLoading(true);
            return;
        }
        this.panelController.showOverlay();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        panelController.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        panelController.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        panelController.onSaveInstanceState(outState);
    }

    public void setupStates(VerticalMotionListView listView, ActiveSearchSelectionController searchSelection, int transparentLayoutId) {
        resultsList = listView;
        searchResults = searchSelection;
        // The list view becomes the panel's scrollable content, and transparentLayoutId becomes
        // the empty-state overlay.
        panelController.setupStates(listView, transparentLayoutId);
    }

    public void loadPanel() {
        panelController.loadPanel();
    }

    public void refreshList() {
        // If content is not yet shown, it is shown and loading is cleared. If content is already
        // shown and progress is visible, the transparent overlay is shown and loading is cleared.
        // Otherwise nothing changes.
        if (!this.panelController.getContentState().contentShown) {
            this.panelController.showContentPanel();
            this.searchResults.setLoading(false);
        } else if (this.searchResults.isProgressVisible()) {
            this.resultsList.showTransparentOverlay();
            this.searchResults.setLoading(false);
        }
    }

    public void showEmptyPanel() {
        this.panelController.showEmptyPanel();
        this.searchResults.setLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }
}
