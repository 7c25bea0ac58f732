/*
 * RecyclerView ViewHolder that finds a point-of-interest card's child views once, in the
 * constructor, and exposes them as final fields for an adapter to bind. It also stretches the card
 * to the full screen width. PoiDetailHolder extends it with more views.
 */
package com.selvimex.core.android.poi.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;

import app.resources.ResourceIds;

/**
 * Base class for ViewHolders to use in all Poi details screens
 */

public class PoiCardHolder extends RecyclerView.ViewHolder {
    public final ImageView logo;

    public final TextView name;
    public final TextView addressLine1;

    public final View routeSearchButton;
    public final TextView routeSearchText;
    public final View turnByTurnButton;
    public final View streetViewButton;
    public final View nearbyBusStopsButton;
    public final View shareButton;

    public final TextView peopleButton;

    public final TextView onThisAddressTitle;
    public final TextView companiesButton;

    public PoiCardHolder(View itemView) {
        super(itemView);

        // set container to screen width
        View card = itemView.findViewById(ResourceIds.poi_detail_card);
        // The width comes from the application's display metrics, not from the item view or its
        // parent RecyclerView.
        DisplayMetrics displayMetrics = CoreApplication.getInstance().getResources().getDisplayMetrics();
        // Edits the card's existing layout params in place instead of assigning new ones.
        card.getLayoutParams().width = displayMetrics.widthPixels;

        // A missing id leaves the field null. A view of another type makes the cast throw
        // ClassCastException.
        this.logo = (ImageView) itemView.findViewById(ResourceIds.poi_detail_logo);

        this.name = (TextView) itemView.findViewById(ResourceIds.poi_detail_name);
        this.addressLine1 = (TextView) itemView.findViewById(ResourceIds.list_row_address_line1);

        this.routeSearchButton = itemView.findViewById(ResourceIds.poi_detail_route_search_action);
        this.routeSearchText = (TextView) itemView
                .findViewById(ResourceIds.poi_detail_route_search_text);
        this.turnByTurnButton = itemView.findViewById(ResourceIds.poi_detail_turn_by_turn_action);
        this.streetViewButton = itemView.findViewById(ResourceIds.poi_detail_streetview_action);
        this.nearbyBusStopsButton = itemView.findViewById(ResourceIds.poi_detail_nearby_bus_stops_action);
        this.shareButton = itemView.findViewById(ResourceIds.poi_detail_share_action);

        this.onThisAddressTitle = (TextView) itemView.findViewById(ResourceIds.poi_on_this_address_title);
        this.companiesButton = (TextView) itemView.findViewById(ResourceIds.address_companies_button);
        this.peopleButton = (TextView) itemView.findViewById(ResourceIds.address_people_button);
    }
}
