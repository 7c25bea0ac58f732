/*
 * Binds one category's companies into horizontal cards. Shared fields go through
 * PropositionBinder, and the rating stars and open or closed badge are set here. setCompanies
 * replaces the list and redraws everything, and a tap posts a LocationLabel for that company on
 * the app event bus.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.command.LocationLabel;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.map.pin.DropPinColors;
import com.selvimex.core.android.map.model.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

public class DropPinCompanyAdapter extends RecyclerView.Adapter<DropPinCompanyAdapter.CompanyViewHolder> {

    /**
     * Starts empty, so the adapter reports zero items until setCompanies runs. setCompanies stores
     * the given list by reference, and a null list would fail in getItemCount.
     */
    private List<CompanyUI> companies = new ArrayList<>();
    private PropositionBinder binder = new PropositionBinder(new DropPinColors());

    public class CompanyViewHolder extends PropositionBinder.PropositionItemViewHolder {
        private RatingBar ratingBar;
        private ImageView openStatusIcon;


        public CompanyViewHolder(View itemView) {
            // heading, image, distance, category and placeholder are not declared here, so they
            // are inherited from PropositionItemViewHolder and filled with this layout's views.
            super(itemView);
            heading = itemView.findViewById(ResourceIds.drop_pin_company_name);
            image = itemView.findViewById(ResourceIds.drop_pin_company_image);
            distance = itemView.findViewById(ResourceIds.drop_pin_company_distance);
            category = itemView.findViewById(ResourceIds.drop_pin_company_category);
            ratingBar = itemView.findViewById(ResourceIds.drop_pin_company_rating);
            openStatusIcon = itemView.findViewById(ResourceIds.drop_pin_company_open_status);
            placeholder = itemView.findViewById(ResourceIds.drop_pin_placeholder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Uses the current adapter position; a tap while the item is being removed
                    // gives -1 and is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CompanyUI company = companies.get(position);
                    // The event carries the company's id and a point built with Ycoord passed
                    // first and Xcoord second.
                    CoreApplication.getEventBus().post(new LocationLabel(company.getSelvimexId(),
                            new LatLngPoint(company.getYcoord(), company.getXcoord())));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final CompanyViewHolder holder, int position) {
        final CompanyUI company = companies.get(position);
        binder.bindItem(holder, company.getCompanyName(), company.getSubCategory(), company.getCoverPhotoLink(), company.getUserDistance(),
                company.getAbbreviation(), position);
        // Both branches set rating and alpha because a reused holder may still carry the previous
        // company's values. Unrated companies show an empty bar at 35% opacity instead of being
        // hidden.
        if (company.hasRating()) {
            holder.ratingBar.setRating((float) company.getRating().getAverageRating());
            holder.ratingBar.setAlpha(1f);
        } else {
            holder.ratingBar.setRating(0f);
            holder.ratingBar.setAlpha(0.35f);
        }
        // -1 marks a missing opening-hours time
        int icon = company.getClosedAt() != -1L ?
                R.drawable.drop_pin_open :
                (company.getClosedUntil() != -1L) ? R.drawable.drop_pin_close : -1;
        // Example: closedAt of -1 with closedUntil set gives the closed icon, and both at -1 hide
        // the badge. closedAt is checked first, so when it is set it wins even if closedUntil is
        // also set.
        if (icon != -1) {
            holder.openStatusIcon.setImageResource(icon);
            holder.openStatusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.openStatusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.drop_pin_company_item, parent, false);
        return new CompanyViewHolder(view);
    }

    public void setCompanies(List<CompanyUI> companies) {
        this.companies = companies;
        // Redraws every card without item-level diffing.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }
}
