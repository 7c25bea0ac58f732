/*
 * Binds Person rows from a database cursor into list row views, with banner ad rows placed among
 * them. The constructor gives the superclass a person query for one search result id, injects
 * dependencies and stores any banner ads by position. newView attaches a ViewHolder to each new
 * row view. bindView resets visibility, then fills in name, address, phone, route and navigation.
 * Each part hides its view when the Person throws MissingAPIPropertyException for a property.
 * Route clicks go to the SearchResultListener, and navigation clicks start NDriveNavigation.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.banner.AdManagerViewFactory;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.routesearch.listener.SearchResultListener;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.SpannableTextBuilder;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.TelephoneUtils;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import javax.inject.Inject;

import app.resources.BoolResources;
import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

import java.sql.SQLException;

public class SearchResultListPersonAdapter extends BannerAdAdapter<Person> {

    private static final String LOG_TAG = "CORE_SEARCH_RESULT_LIST_PERSON_ADAPTER";
    /**
     * Starts false, so bindNavigation leaves the navigation view alone until
     * setShowNavigation(true) is called.
     */
    private boolean showNavigation;

    /**
     * Caches the row's child views once per inflated view, so bindView does not search the view
     * tree on every bind.
     */
    private static class ViewHolder {
        public View mainDetails;
        public View additionalItems;
        public TextView nameView;
        public TextView addressView;
        public TextView phoneView;
        public TextView routeView;
        public View callButton;
        public TextView navigationView;

        public static ViewHolder fromView(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mainDetails = view.findViewById(ResourceIds.search_result_main_details);
            viewHolder.additionalItems = view.findViewById(ResourceIds.search_result_additional_items_container);
            viewHolder.nameView = (TextView) view.findViewById(ResourceIds.search_result_name);
            viewHolder.addressView = (TextView) view.findViewById(ResourceIds.search_result_address);
            viewHolder.phoneView = (TextView) view.findViewById(ResourceIds.search_result_phone_number);
            viewHolder.routeView = (TextView) view.findViewById(ResourceIds.search_result_route);
            viewHolder.navigationView = (TextView) view.findViewById(ResourceIds.search_result_navigation);
            viewHolder.callButton = view.findViewById(ResourceIds.search_result_call_btn);
            return viewHolder;
        }
    }

    /**
     * Receives route-link clicks together with the adapter's mode and column count.
     */
    private SearchResultListener navigator;

	public SearchResultListPersonAdapter(Context context, int width, int columns, Cursor cursor, CoreSearchQueryHelper queryHelper, final long searchResultId, CoreSearchDatabaseHelper databaseHelper, ResultClickListener resultClickListener, List<CoreSearchBannerAd> bannerAds, SearchResultListener navigator) throws SQLException {
		// The person query for searchResultId is built before the superclass runs, so a
		// SQLException from it leaves the constructor.
		super(context, width, columns, cursor, queryHelper.getPersonPreparedQuery(searchResultId), databaseHelper, ResourceIds.search_result_call_btn, resultClickListener);
		// Injection fills layoutProvider, which createBannerView needs later.
		CoreApplication.getComponent().inject(this);
        if (bannerAds != null && !bannerAds.isEmpty()) {
            CoreLog.warn(LOG_TAG, "Search response has banner ads");
            for (CoreSearchBannerAd ad : bannerAds)
            {
                // Each ad is stored under the list position it reports.
                super.bannerAds.put(ad.getPosition(), ad);
            }
        }

		this.navigator = navigator;
	}

    /**
     * INVISIBLE keeps the route link's space; bindRoute then sets GONE or VISIBLE during the same
     * bind.
     */
    private static void hideRouteLink(ViewHolder holder) {
        holder.routeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Any missing part becomes an empty string, so the label can still be built; it is used as the
     * place name for a route click.
     */
    private String buildAddressLabel(Person person) {
        String area, street, name;

        try {
            area = person.getPostcodeAndArea();
        } catch (MissingAPIPropertyException e) {
            area = "";
        }
        try {
            street = person.getStreetName();
        } catch (MissingAPIPropertyException e) {
            street = "";
        }
        try {
            name = person.getName();
        } catch (MissingAPIPropertyException e) {
            name = "";
        }
        return CompanyDetailFragment.buildDisplayName(area, street, name);
    }

    /**
     * The binds run one after another on the same holder, and each sets the visibility of its own
     * views.
     */
    private void populateRecord(Person person, ViewHolder holder) {
        CoreLog.debug(LOG_TAG, "SearchResultListPersonAdapter: populateRecord()");
        bindName(person, holder);
        bindTwoLineAddress(person, holder);
        bindPhone(person, holder);
        bindRoute(person, holder);
        bindNavigation(person, holder);
    }

    /**
     * getTwoLineAddressString is not caught for the property exception; an empty or null address
     * makes the view INVISIBLE so the row height stays the same.
     */
    private static void bindTwoLineAddress(Person person, ViewHolder holder) {
        String address = person.getTwoLineAddressString();
        if (!StringUtils.isEmpty(address)) {
            holder.addressView.setText(address);
            holder.addressView.setVisibility(View.VISIBLE);
        } else {
            holder.addressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The link shows only when the Person has a location and formatDistance returns non-null for
     * it and the current user location. If either test fails, hideView stays true and the view is
     * set to GONE.
     */
    private void bindRoute(Person person, ViewHolder holder) {
        boolean hideView = true;
        try {
            Location location = person.getLocation();
            String routeLink = LocationUtils.formatDistance(this.userLocation, location);
            if (routeLink != null) {
                holder.routeView.setText(routeLink);
                // The label is built when the link is clicked, from the Person captured when the
                // row was bound.
                holder.routeView.setOnClickListener( view -> {
                    navigator.onLocationResult(this.mode, this.columnCount,
                            location, buildAddressLabel(person));
                });
                hideView = false;
            }
        } catch (MissingAPIPropertyException e) {
        }
        holder.routeView.setVisibility(hideView ? View.GONE : View.VISIBLE);
    }

    /**
     * If getName, getAge or getPrimaryTelephoneNumberOwner throws, the whole name view is hidden,
     * not just the extra part. For example, with the age flag on, an age of "42" and an empty
     * owner phone, buildTitle gets showAge true and showPhone false.
     */
    private void bindName(Person person, ViewHolder holder) {
        try {
            String name, age, phone;
            CharSequence title;
            holder.nameView.setVisibility(View.VISIBLE);

            name = person.getName();
            title = name;
            age = person.getAge();
            phone = person.getPrimaryTelephoneNumberOwner();
            // Age shows only when the resource flag is on and the age is not empty.
            boolean showAge = ResourceHelper.getBoolean2(BoolResources.person_birthday_and_age_enabled) && StringUtils.isNotEmpty(age);
            boolean showPhone = !StringUtil.isEmpty(phone);

            boolean extras = showAge || showPhone;

            if (extras)
                title = SpannableTextBuilder.buildTitle(name, showAge, age, showPhone, phone);

            holder.nameView.setText(title);
        } catch (MissingAPIPropertyException e) {
            holder.nameView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When showNavigation is false, this method does not change the navigation view's visibility.
     */
    private void bindNavigation(Person person, ViewHolder holder) {
        if (showNavigation) {
            try {
                // A missing id or location hides the button and skips the VISIBLE call below, so
                // no new listener is set.
                bindNavigationClick(person.getId(), person.getLocation(), holder.navigationView);
            } catch (MissingAPIPropertyException e) {
                holder.navigationView.setVisibility(View.GONE);
                return;
            }
            holder.navigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The call button shows and hides with the formatted phone number.
     */
    private void bindPhone(Person person, ViewHolder holder) {
        try {
            final String primaryTelephoneNumberFormatted = person.getPrimaryTelephoneNumberFormatted();
            CoreLog.debug(LOG_TAG, "Setting person primary phone: " + primaryTelephoneNumberFormatted);
            holder.phoneView.setText(primaryTelephoneNumberFormatted);
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            CoreLog.debug(LOG_TAG, "No phone number to show.");
            holder.phoneView.setVisibility(View.INVISIBLE);
            holder.callButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, Person person) {
        // The tag is the holder that newView set; a row view that did not come from newView would
        // have no holder here.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        hideRouteLink(viewHolder);
        viewHolder.mainDetails.setVisibility(View.VISIBLE);
        viewHolder.additionalItems.setVisibility(View.GONE);
        populateRecord(person, viewHolder);
        try {
            // The info click uses the raw primary number, not the formatted one shown in the row.
            // If there is no number, this step and the compact-mode phone icon are both skipped.
            setInfoClick(person.getPrimaryTelephoneNumber(), mContext.getString(StringIds.region), view);
            if (compactMode) {
                TelephoneUtils.setPhoneIcon((ImageView) viewHolder.callButton);
            }
        } catch (MissingAPIPropertyException e) {
        }

        try {
            // Clicking the main details area opens the entity by its id; without an id, that area
            // gets no click binding.
            bindEntityClick(viewHolder.mainDetails, person.getId());
        } catch (MissingAPIPropertyException ex) {
            CoreLog.info(LOG_TAG, "person has no id");
            ex.printStackTrace();
        }
    }

    /**
     * The listener holds the location given at bind time and passes its latitude and longitude to
     * NDriveNavigation.
     */
    protected void bindNavigationClick(String searchResultId, Location location, View navBtn) {
        navBtn.setOnClickListener(view -> {
            notifyItemSelected(searchResultId);
            NDriveNavigation.navigateTo(mContext, location.getLatitude(), location.getLongitude());
        });
    }

    private void notifyItemSelected(String searchResultId) {
    }

    /**
     * Gives the superclass the person DAO to read the Person for each row.
     */
    @Override
    protected Dao<Person, String> getDao() throws SQLException {
        return dbHelper.getPersonDao();
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.result_list_row_layout;
    }

    /**
     * One type for person rows and one for banner rows, matching the 0 and 1 from getItemViewType,
     * so each kind is recycled into views of its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 1 marks a banner ad row, 0 a regular row
    @Override
    public int getItemViewType(int position) {
        return isBannerPosition(position) ? 1 : 0;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is made once here and kept as the view's tag for every later bindView.
        View view = super.newView(context, cursor, parent);
        ViewHolder holder = ViewHolder.fromView(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void setShowNavigation(boolean showNavigation) {
        this.showNavigation = showNavigation;
    }

    @Override
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * Package-private, so the generated members injector in this package can assign it.
     */
    @Inject
    AdManagerViewFactory layoutProvider;

    @Override
    protected View createBannerView(ViewGroup parent) {
        // The banner comes from the injected factory's person ad view and is wrapped in a list row
        // by the superclass.
        com.google.android.gms.ads.admanager.AdManagerAdView banner = this.layoutProvider.createPersonAdView();
        return this.createBannerRow(parent, banner);
    }
}
