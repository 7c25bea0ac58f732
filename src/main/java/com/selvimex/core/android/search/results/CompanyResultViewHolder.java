/*
 * Caches the views of one company result row so that binding does not repeat view lookups. create
 * finds the fixed views once from an inflated row. The icon views sit behind a ViewStub and are
 * filled only when inflateIcons runs. CompanyResultMapper reads and writes these fields each time
 * it binds a company into the row.
 */
package com.selvimex.core.android.search.results;

import app.resources.ResourceIds;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;


public class CompanyResultViewHolder {
    public View mainDetails;

    public ImageView logo;

    public TextView name, address;

    public TextView phoneNumber;
    public ImageView callButton;

    public TextView routeButton;

    public LinearLayout additionalItems;

    public View ratingContainer;
    public RatingBar ratingBar;
    public TextView ratingDesc;

    public TextView websiteButton;
    public TextView navigationButton;

    /**
     * create leaves this null; it is only set elsewhere.
     */
    public OfferAdsBinder.OfferAdViewHolder iconsHolder;
    public ViewStub iconsStub;
    public View iconsView;

    public ImageView organizationIconImage;
    public TextView organizationIcon;

    public ImageView customerIconImage;
    public TextView customerIcon;

    public TextView debugText;
    public TextView openStatus;
    public TextView additionalOpenStatus;

    /**
     * Each cast assumes the layout uses that widget type for the id, and a mismatch throws
     * ClassCastException at creation. An id that is absent from the layout leaves its field null.
     * The icon fields stay null until inflateIcons.
     */
    public static CompanyResultViewHolder create(View view) {
        CompanyResultViewHolder holder = new CompanyResultViewHolder();
        holder.mainDetails = view.findViewById(ResourceIds.search_result_main_details);

        holder.logo = (ImageView) view.findViewById(ResourceIds.search_result_logo);
        holder.callButton = (ImageView) view.findViewById(ResourceIds.search_result_call_btn);
        holder.phoneNumber = (TextView) view.findViewById(ResourceIds.search_result_phone_number);

        holder.name = (TextView) view.findViewById(ResourceIds.search_result_name);
        holder.address = (TextView) view.findViewById(ResourceIds.search_result_address);

        holder.routeButton = (TextView) view.findViewById(ResourceIds.search_result_route);
        holder.navigationButton = (TextView) view.findViewById(ResourceIds.search_result_navigation);

        holder.additionalItems = (LinearLayout) view.findViewById(ResourceIds.search_result_additional_items_container);

        holder.websiteButton = (TextView) view.findViewById(ResourceIds.search_result_website);

        holder.ratingContainer = view.findViewById(ResourceIds.search_result_rating_container);
        holder.ratingBar = (RatingBar) view.findViewById(ResourceIds.search_result_rating_bar);
        holder.ratingDesc = (TextView) view.findViewById(ResourceIds.search_result_rating_desc);

        holder.openStatus = (TextView) view.findViewById(ResourceIds.search_result_open_status);
        holder.additionalOpenStatus = (TextView) view.findViewById(ResourceIds.search_result_additional_bar_open_status);

        holder.debugText = (TextView) view.findViewById(ResourceIds.search_result_debug);

        holder.iconsStub = (ViewStub) view.findViewById(ResourceIds.search_result_icons);

        return holder;
    }

    /**
     * A ViewStub can be inflated only once, so this must run at most once per holder. The inflated
     * layout is then looked up under the stub's own id inside mainDetails, so it has to carry that
     * id and sit within mainDetails.
     */
    public void inflateIcons() {
        iconsStub.inflate();
        iconsView = mainDetails.findViewById(ResourceIds.search_result_icons);

        organizationIconImage = (ImageView) iconsView.findViewById(ResourceIds.result_organization_icon_image);
        organizationIcon = (TextView) iconsView.findViewById(ResourceIds.result_organization_icon);

        customerIconImage = (ImageView) iconsView.findViewById(ResourceIds.result_customer_icon_image);
        customerIcon = (TextView) iconsView.findViewById(ResourceIds.result_customer_icon);
    }

}
