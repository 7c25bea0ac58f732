/*
 * Binds one company search result into the views of a CompanyResultViewHolder and routes the row's
 * button clicks to a CompanyActionListener. bind is the entry point: bindCompany fills the name,
 * then either the website line or the address, then the phone, distance, navigation link, rating
 * and website button, the extra bar and open status, and the debug text, and finally hands the row
 * to the CompanyBinder; bind then wires the call button and starts the logo load. A property
 * missing from the model arrives as MissingAPIPropertyException, which each step catches to hide
 * or reset its own views, so a recycled row is overwritten per property. Flags and the user
 * location sit in fields and affect rows bound after they change, and recycleView passes a
 * released row to the binder's unbind.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.BoolResources;
import com.selvimex.core.android.R;
import app.resources.StringIds;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;


import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.hours.OpeningHoursLabel;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.LogFormatter;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.TelephoneUtils;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CompanyResultMapper<T> {
    /**
     * One formatter instance is shared by every row this mapper binds.
     */
    private OpeningHoursLabel openStatusFormatter = new OpeningHoursLabel();
    /**
     * Set through setListener; the website, phone and navigation click handlers do nothing while
     * it is null.
     */
    private CompanyActionListener listener;
    /**
     * Passed unchanged to onRouteClick when a route button is tapped.
     */
    private int originX, originY;
    private boolean ratingsEnabled;
    /**
     * Sent with website and phone clicks so the listener can relate the action to this search.
     */
    private long searchId;
    /**
     * Reference point for the distance text; setUserLocation replaces it, and only rows bound
     * after that show distances from the new point.
     */
    private Location userLocation;

    /**
     * showWebsite switches a row to website mode and is set by the constructor and by setShowAds;
     * showNavLinks starts false, so navigation buttons stay hidden until setNavLinkEnabled(true);
     * showProducts is only stored.
     */
    private boolean showWebsite, showNavLinks, showProducts;

    /**
     * Runs last in bindCompany and receives recycleView calls, so it can extend or override the
     * binding of each row.
     */
    private CompanyBinder rowDecorator;

    /**
     * Ratings start disabled and navigation links start hidden; their setters must be called
     * before binding to change that.
     */
    public CompanyResultMapper(int originX, int originY, Location userLocation, long searchId, boolean showWebsite,
                               CompanyBinder companyBinder) {
        this.originX = originX;
        this.originY = originY;
        this.ratingsEnabled = false;
        this.userLocation = userLocation;
        this.searchId = searchId;
        this.showWebsite = showWebsite;
        this.rowDecorator = companyBinder;
    }

    /**
     * The open status text goes into the extra bar's view when that bar is shown and into the main
     * view otherwise, and the unused view is hidden. When both open-until and reopens-at are
     * empty, both views are hidden and the formatter is not called.
     */
    private void updateOpenStatus(Company company, boolean showAdditionalBar, CompanyResultViewHolder holder) {
        String openUntil, openStarting;
        openUntil = company.getOpenUntil();
        openStarting = company.getReopensAt();

        if (StringUtils.isEmpty(openUntil) && StringUtils.isEmpty(openStarting)) {
            holder.openStatus.setVisibility(View.GONE);
            holder.additionalOpenStatus.setVisibility(View.GONE);
            return;
        }

        TextView view;
        if (showAdditionalBar) {
            holder.openStatus.setVisibility(View.GONE);
            view = holder.additionalOpenStatus;
        } else {
            holder.additionalOpenStatus.setVisibility(View.GONE);
            view = holder.openStatus;
        }

        openStatusFormatter.showOpeningStatus(view, openUntil, openStarting);
    }

    /**
     * When the primary number is missing, the number is hidden, and so is the call button, unless
     * alwaysShowCallBtn is set; bindCompany sets it in website mode, where the same button serves
     * as the web shop button.
     */
    private void updatePhone(Company company, CompanyResultViewHolder holder, boolean alwaysShowCallBtn) {
        try {
            holder.phoneNumber.setText(company.getPrimaryTelephoneNumberFormatted());
            holder.phoneNumber.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            holder.phoneNumber.setVisibility(View.GONE);
            if (!alwaysShowCallBtn) {
                holder.callButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Website mode reuses the address line for the company URL and turns the call button into a
     * web shop icon that stays visible even when the URL is missing.
     */
    private void updateWebsite(Company company, CompanyResultViewHolder holder) {
        try {
            holder.address.setText(company.getCompanyUrl());
            holder.address.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            holder.address.setVisibility(View.GONE);
        }

        holder.callButton.setVisibility(View.VISIBLE);
        holder.callButton.setImageResource(R.drawable.search_result_webshop);
    }

    /**
     * The area and the search city are lower-cased in the device locale and then have their first
     * letter capitalised, so an area of "NORTH SIDE" becomes "North side". They fill the template
     * as its first and second arguments.
     */
    private String formatAddress(Context context, Company company, String searchCity) {
        String pattern = context.getString(StringIds.geostranger_address_template);
        Locale locale = context.getResources().getConfiguration().locale;
        String area = StringUtils.capitalize(company.getArea().toLowerCase(locale));
        String areaCommon = StringUtils.capitalize(searchCity.toLowerCase(locale));
        return String.format(pattern, area, areaCommon);
    }

    /**
     * Checks the phone, then the street name, then the postcode and area, stopping at the first
     * non-empty value. A missing property counts as empty, so only a company with none of the
     * three returns false.
     */
    private boolean hasContactInfo(Company company) {
        boolean hasContactInfo = false;
        try {
            hasContactInfo = !StringUtil.isEmpty(company.getPrimaryTelephoneNumber());
        } catch (MissingAPIPropertyException e) {
            //there is a stop the flow exception instead of boolean
        }
        if (!hasContactInfo) {
            try {
                hasContactInfo = !StringUtil.isEmpty(company.getStreetName());
            } catch (MissingAPIPropertyException e) {
                //there is a stop the flow exception instead of boolean
            }
        }
        if (!hasContactInfo) {
            try {
                hasContactInfo = !StringUtil.isEmpty(company.getPostcodeAndArea());
            } catch (MissingAPIPropertyException e) {
                //there is a stop the flow exception instead of boolean
            }
        }
        return hasContactInfo;
    }

    /**
     * The order matters: the website-or-address choice must come before updatePhone so that
     * alwaysShowCallBtn keeps the web shop button visible for a company without a phone.
     */
    private void bindCompany(Company company, CompanyLogData metaData, CompanyResultViewHolder holder, Context context, String searchCity) {
        updateName(company, holder);
        boolean alwaysShowCallBtn = false;
        // Website mode is used whenever showWebsite is on, and also for any company that has no
        // phone, street or postcode to show.
        if (this.showWebsite || !hasContactInfo(company)) {
            updateWebsite(company, holder);
            alwaysShowCallBtn = true;
        } else {
            updateAddress(company, holder, context, searchCity);
        }

        updatePhone(company, holder, alwaysShowCallBtn);
        updateDistance(context, company, holder);

        // ---- Hide additional items if all its componenets are invisible ---------

        updateNavLink(company, holder, context);

        // True when the rating or the website button is shown. It decides both whether the extra
        // bar is visible and which view receives the open status, so updateOpenStatus has to run
        // after both checks.
        boolean showAdditionalItem = false;

        if (this.ratingsEnabled) { //If ratings search view is enabled & search returns rating data
            showAdditionalItem |= updateRating(company, holder);
        }

        // bindWebsiteClick returns true whenever the company URL is present, so the extra bar
        // shows for such companies even with ratings disabled.
        showAdditionalItem |= bindWebsiteClick(company, holder, context);

        updateAdditionalItems(showAdditionalItem, holder);
        updateOpenStatus(company, showAdditionalItem, holder);

        // ---- Hide additional items if all its componenets are invisible ---------

        updateLogText(company, metaData, holder);

        // Runs after all the default binding, so anything the binder sets wins over the values
        // above.
        rowDecorator.bindCompany(company, holder, context);
    }

    /**
     * The text is formatted in every case, but the debug line is shown only when both the metadata
     * and the company are non-null.
     */
    private void updateLogText(Company company, CompanyLogData metaData, CompanyResultViewHolder holder) {
        boolean show = metaData != null && company != null;
        String text = LogFormatter.format(metaData, company);
        holder.debugText.setText(text);
        holder.debugText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Any pending request for this ImageView is cancelled first, so a recycled row cannot receive
     * the previous company's logo. With a URL, the view becomes INVISIBLE and keeps its space, and
     * the load result goes to ImageVisibilityCallback. Without a URL, the view becomes GONE.
     */
    private void loadLogo(Company company, ImageView logo) {
        Picasso picasso = CoreApplication.getPicasso();
        picasso.cancelRequest(logo);
        String logoUrl = company.getLogoUrl();
        if (StringUtils.isEmpty(logoUrl)) {
            logo.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.INVISIBLE);

            // Requests are grouped under one tag, resized to the logo dimension resources and
            // scaled to fit inside them.
            picasso
                    .load(logoUrl)
                    .tag("SELVIMEX_PICASSO_TAG")
                    .resizeDimen(R.dimen.search_result_logo_width, R.dimen.search_result_logo_height)
                    .centerInside()
                    .into(logo, new ImageVisibilityCallback(logo));
        }
    }

    /**
     * The typeface is set in both branches, so a recycled row does not stay bold for a company
     * that is not.
     */
    private void updateName(Company company, CompanyResultViewHolder holder) {
        try {
            holder.name.setText(company.getCompanyInfoAsString());
            if (company.isBold()) {
                holder.name.setTypeface(null, Typeface.BOLD);
            } else {
                holder.name.setTypeface(null, Typeface.NORMAL);
            }

            holder.name.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            holder.name.setVisibility(View.GONE);
        }
    }

    /**
     * When nav links are disabled or the company has none, the button is hidden here, so a
     * recycled row does not keep its earlier state.
     */
    private void updateNavLink(final Company company, final CompanyResultViewHolder holder, Context
            context) {
        if (company.isShowNavLink() && showNavLinks) {
            try {
                setNavLinkClick(company.getId(), company.getLocation(), holder.navigationButton);
            } catch (MissingAPIPropertyException e) {
                holder.navigationButton.setVisibility(View.GONE);
                return;
            }
            holder.navigationButton.setVisibility(View.VISIBLE);
        } else {
            holder.navigationButton.setVisibility(View.GONE);
        }
    }

    /**
     * All three values are read before any view changes, so a missing value hides the whole
     * container and the click never gets partial data. The return value feeds showAdditionalItem
     * in bindCompany.
     */
    private boolean updateRating(final Company company, CompanyResultViewHolder holder) {
        final float rating;
        final String optionalText;
        final String selvimexId;

        try {
            rating = company.getRating();
            optionalText = company.getRatingFormatted();
            selvimexId = company.getSelvimexId();
        } catch (MissingAPIPropertyException e) {
            holder.ratingContainer.setVisibility(View.GONE);
            return false;
        }
        holder.ratingBar.setRating(rating);
        holder.ratingDesc.setText(optionalText);
        holder.ratingContainer.setVisibility(View.VISIBLE);

        holder.ratingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRatingClick(company.getCompanyInfo(), company.getLogoUrl(), selvimexId, rating);
            }
        });

        return true;
    }

    public void recycleView(CompanyResultViewHolder holder) {
        rowDecorator.unbind(holder);
    }

    /**
     * setPhoneClick runs after bindCompany, so its click listener and icon are applied on top of
     * the call button state left by updateWebsite or updatePhone.
     */
    public void bind(Context context, Company company, CompanyLogData metaData, CompanyResultViewHolder holder, String searchCity, boolean showPhoneIcon) {
        bindCompany(company, metaData, holder, context, searchCity);
        setPhoneClick(company, holder.callButton, showPhoneIcon);
        loadLogo(company, holder.logo);
    }

    /**
     * The id and URL are captured at bind time, and the listener is read when the click happens.
     */
    protected void setWebsiteClick(final String companyId, final String websiteUrl, final View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWebsiteClick(websiteUrl, companyId, searchId);
                }
            }
        });
    }

    public void setUserLocation(Location location) {
        userLocation = location;
    }

    protected void setNavLinkClick(final String companyId, final Location destination, final View navLink) {
        navLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavigate(destination, companyId);
                }
            }
        });
    }

    public void setNavLinkEnabled(boolean enable) {
        showNavLinks = enable;
    }

    /**
     * A missing number removes the click listener, so a recycled button cannot call the previous
     * company. With showPhoneIcon, the view is cast to ImageView; bind always passes callButton,
     * which is one.
     */
    protected void setPhoneClick(Company company, View view, final boolean showPhoneIcon) {
        try {
            final String number = company.getPrimaryTelephoneNumber();
            final String id = company.getId();

            view.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onPhoneClick(number, id, searchId);
                }
            });

            if (showPhoneIcon) {
                TelephoneUtils.setPhoneIcon((ImageView) view);
            }
        } catch (MissingAPIPropertyException e) {
            view.setOnClickListener(null);
        }
    }

    public void setRatingsEnabled(boolean enable) {
        this.ratingsEnabled = enable;
    }

    /**
     * Writes showWebsite, so it switches rows bound afterwards between address and website mode.
     */
    public void setShowAds(boolean showAds) {
        this.showWebsite = showAds;
    }

    public void setShowProducts(boolean showProducts) {
        this.showProducts = showProducts;
    }

    public void setListener(CompanyActionListener listener) {
        this.listener = listener;
    }

    protected void updateAdditionalItems(boolean show, CompanyResultViewHolder holder) {
        if (show) {
            holder.additionalItems.setVisibility(View.VISIBLE);
        } else {
            holder.additionalItems.setVisibility(View.GONE);
        }
    }

    /**
     * The bought-district text is used only when the company is flagged and the
     * use_bought_district boolean resource is true, and it may wrap to several lines. Otherwise
     * the result-list address is shown, or the line is hidden when that address is empty.
     */
    protected void updateAddress(Company company, CompanyResultViewHolder holder, Context context, String searchCity) {
        String address = company.getResultListAddress();

        if (company.isBoughtDistrict() && context.getResources().getBoolean(BoolResources.use_bought_district)) {
            holder.address.setText(formatAddress(context, company, searchCity));
            holder.address.setSingleLine(false);
            holder.address.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(address)) {
            holder.address.setText(address);
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.GONE);
        }
    }

    /**
     * The route button is hidden when the company has no location or when the formatter returns
     * null. The time spent formatting the distance is logged under the mapper's tag.
     */
    protected void updateDistance(Context context, final Company company, CompanyResultViewHolder holder) {
        final Location location;
        try {
            location = company.getLocation();
        } catch (MissingAPIPropertyException e) {
            holder.routeButton.setVisibility(View.GONE);
            return;
        }

        long distanceFormatTime = System.nanoTime();
        String distanceString = LocationUtils.formatDistance(userLocation, location);
        TimingLog.logElapsed("CORE_SEARCH_RESULT_LIST_COMPANY_UI_MAPPER",
                "get Distance string ", distanceFormatTime);

        if (distanceString != null) {
            holder.routeButton.setText(distanceString);
            holder.routeButton.setVisibility(View.VISIBLE);
            holder.routeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing id falls back to an empty string, so the route request still
                    // reaches the listener.
                    String selvimexId;
                    try {
                        selvimexId = company.getId();
                    } catch (MissingAPIPropertyException e) {
                        CoreLog.debug(getClass().getSimpleName(), "Route button click - could not find acme id");
                        selvimexId = "";
                    }
                    String title = CompanyDetailFragment.buildCompanyTitle(company);
                    listener.onRouteClick(originX, originY, location, title, selvimexId);
                }
            });
        } else {
            holder.routeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the website button is shown, which is true exactly when getId and
     * getCompanyUrl both succeed.
     */
    protected boolean bindWebsiteClick(Company company, CompanyResultViewHolder holder, Context context) {
        boolean shownIcon = true;
        try {
            setWebsiteClick(company.getId(), company.getCompanyUrl(), holder.websiteButton);
        } catch (MissingAPIPropertyException e) {
            holder.websiteButton.setVisibility(View.GONE);
            shownIcon = false;
        }

        if (shownIcon) {
            holder.websiteButton.setVisibility(View.VISIBLE);
        }
        return shownIcon;
    }

    /**
     * Receives every row action; the values passed are those captured when the row was bound.
     */
    public interface CompanyActionListener {
        public void onWebsiteClick(String url, String companyId, long searchId);

        public void onPhoneClick(String phoneNumber, String companyId, long searchId);

        public void onNavigate(Location destination, String companyId);

        public void onRatingClick(String companyDescription, String logoUrl, String selvimexId, float rating);

        public void onRouteClick(int originX, int originY, Location location, String title, String selvimexId);
    }
}
