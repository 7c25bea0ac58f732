/*
 * Adds the rating, call, homepage, card and second address line views on top of the card holder's
 * lookups.
 */
package com.selvimex.core.android.poi.holder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.resources.ResourceIds;

public class PoiDetailHolder extends PoiCardHolder {
    public final TextView addressLine2View;

    public final View ratingContainer;
    public final RatingBar ratingBar;
    public final TextView ratingText;

    public final View callButton;

    public final View card;
    public final View homepageButton;

    public PoiDetailHolder(View itemView) {
        super(itemView);

        this.addressLine2View = (TextView) itemView.findViewById(ResourceIds.list_row_address_line2);

        this.ratingContainer = itemView.findViewById(ResourceIds.poi_detail_rating_container);
        this.ratingBar = (RatingBar) itemView.findViewById(ResourceIds.poi_detail_rating_bar);
        this.ratingText = (TextView) itemView.findViewById(ResourceIds.poi_detail_rating_text);
        this.callButton = itemView.findViewById(ResourceIds.poi_detail_call_btn);

        // The parent constructor resizes this same view but does not keep it, so the reference is
        // stored here.
        this.card = itemView.findViewById(ResourceIds.poi_detail_card);
        this.homepageButton = itemView.findViewById(ResourceIds.poi_detail_homepage_action);
    }
}
