/*
 * Thin wrapper that creates and fills the detail card through a PoiDetailBinder.
 */
package com.selvimex.core.android.poidetail;

import android.view.View;

import com.selvimex.core.android.poi.model.PoiBase;

import app.resources.ResourceIds;

public class PoiViewController
{
    private PoiDetailBinder controller;

    public View createCardView()
    {
        View cardView = controller.inflatePoiLayout();
        // Returning true consumes every touch on the card, so touches do not pass through to views
        // beneath it.
        cardView.findViewById(ResourceIds.poi_detail_card).setOnTouchListener((v, event) -> true);
        return cardView;
    }

    public void bindCardView(PoiBase data, View customView)
    {
        controller.bindSingle(data, customView);
    }

    /**
     * Leaves the binder null, so both methods need the other constructor.
     */
    @SuppressWarnings("UnusedDeclaration")
    public PoiViewController()
    {
    }

    public PoiViewController(PoiDetailBinder controller)
    {
        this.controller = controller;
    }
}
