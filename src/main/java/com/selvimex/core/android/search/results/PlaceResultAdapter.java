/*
 * A cursor-backed list adapter for place results that binds each row's name, address and distance,
 * and can add one "more" row after the results. getCount adds that row when showMoreRow is set.
 * getView builds the more row itself for the last position and hands every other position to the
 * parent, which calls newView and bindView. Each result row keeps a PlaceRowHolder as its view
 * tag, and bindView resets its visibilities before binding the place. Distance clicks go to
 * SearchResultListener and the more row's clicks go to MoreRowListener.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.routesearch.listener.SearchResultListener;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class PlaceResultAdapter extends SearchResultAdapter<Place> implements RowCounter {
    private SearchResultListener actionHandler;
    private boolean showMoreRow;
    private MoreRowListener moreRowListener;

    public PlaceResultAdapter(Context context, int originX, int originY,
                                 Cursor c, CoreSearchQueryHelper queryHelper,
                                 long searchId, CoreSearchDatabaseHelper cacheHelper,
                                 ResultClickListener resultClickListener, SearchResultListener searchResultListener,
                                 boolean showMoreRow, MoreRowListener moreRowListener) throws SQLException {
        // The parent receives the place query prepared for this searchId.
        super(context, originX, originY, c, queryHelper.getPlacePreparedQuery(searchId), cacheHelper, resultClickListener);
        this.actionHandler = searchResultListener;
        this.showMoreRow = showMoreRow;
        this.moreRowListener = moreRowListener;
    }

    /**
     * Inflated with no parent and never given a PlaceRowHolder tag, which is how getView later
     * recognises it as a recycled view. Only the name view is set, to the "more" text, and a new
     * row is built on each call.
     */
    private View createMoreRow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row = inflater.inflate(R.layout.result_list_location_row_layout, null);
        TextView moreName = (TextView) row.findViewById(ResourceIds.location_list_row_name);
        moreName.setText(StringIds.more);
        moreName.setVisibility(View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreRowListener.onMoreClick();
            }
        });
        return row;
    }

    // The "more" row sits right after the last result
    private boolean isMoreRow(int position) {
        // getResultCount counts only cursor rows, so with 5 results and showMoreRow, getCount is 6
        // and position 5 is the more row. Without showMoreRow, position 5 is never requested.
        return position == getResultCount();
    }

    private void bindRow(final PlaceRowHolder holder, Place place) {
        bindName(place, holder);
        bindAddress(place, holder);
        bindLocation(place, holder);
    }

    /**
     * Address visibility is not reset here because bindAddress sets it on every path. bindName
     * always shows the name again, and the route button shows again only when the place has a
     * location.
     */
    private void resetRow(PlaceRowHolder holder) {
        holder.nameText.setVisibility(View.INVISIBLE);
        holder.routeButton.setVisibility(View.INVISIBLE);
        holder.navigationView.setVisibility(View.GONE);
    }

    private void bindAddress(Place place, PlaceRowHolder holder) {
        try {
            String address = place.getAddressString();
            holder.addressText.setText(address);
            holder.addressText.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            holder.addressText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A missing label falls back to the unknown-address text, so every row shows a name.
     */
    private void bindName(Place place, PlaceRowHolder holder) {
        String name;
        try {
            name = place.getLabel();
        } catch (MissingAPIPropertyException e) {
            name = mContext.getResources().getString(StringIds.unknown_address);
        }
        holder.nameText.setText(name);
        holder.nameText.setVisibility(View.VISIBLE);
    }

    /**
     * A missing location leaves the route button hidden from resetRow. The navigation click is
     * bound only while the inherited showAds is on. mode and columnCount are parent fields read at
     * click time.
     */
    private void bindLocation(final Place place, PlaceRowHolder holder) {
        try {
            final Location location = place.getLocation();
            if (showAds) {
                bindLocationClick(holder.navigationView, location, place.getSelvimexId());
            }

            String distanceString = LocationUtils.formatDistance(userLocation, location);
            holder.routeButton.setText(distanceString);
            holder.routeButton.setVisibility(View.VISIBLE);
            holder.routeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionHandler.onLocationResult(mode, columnCount, location, place.getNameAndAddressString());
                }
            });
        } catch (MissingAPIPropertyException e) {}

    }

    @Override
    public void bindView(View view, Context context, Cursor c, Place place) {
        PlaceRowHolder holder = (PlaceRowHolder) view.getTag();
        resetRow(holder);

        try {
            bindEntityClick(holder.row, place.getId());
        } catch (MissingAPIPropertyException e) {
            CoreLog.info("CORE_SEARCH_RESULT_LIST_LOCATION_ADAPTER",  "place have no ID");
            e.printStackTrace();
        }

        bindRow(holder, place);
    }

    @Override
    public int getResultCount() {
        return super.getCount();
    }

    @Override
    protected Dao<Place, String> getDao() throws SQLException {
        return dbHelper.getPlaceDao();
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.result_list_location_row_layout;
    }

    @Override
    public int getCount() {
        // The extra row makes the count one larger than getResultCount when showMoreRow is set.
        return showMoreRow ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The more row is built fresh rather than recycled, and it ignores convertView.
        if (isMoreRow(position)) {
            return createMoreRow();
        } else {
            // A recycled "more" row has no holder tag and cannot be bound as a result row.
            if (convertView != null && !(convertView.getTag() instanceof PlaceRowHolder)) {
                convertView = null;
            }
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        // The holder is attached once, when the view is created, and bindView reuses it through
        // getTag.
        View view = super.newView(context, c, parent);
        view.setTag(PlaceRowHolder.create(view));
        return view;
    }

    /**
     * Caches the views of one place row; resetRow and the bind methods assume every field is
     * non-null.
     */
    private static class PlaceRowHolder {
        View row;
        TextView nameText;
        TextView addressText;
        TextView routeButton;
        View navigationView;


        public static PlaceRowHolder create(View view) {
            PlaceRowHolder holder = new PlaceRowHolder();
            holder.row = view.findViewById(ResourceIds.location_row);
            holder.nameText = (TextView) view.findViewById(ResourceIds.location_list_row_name);
            holder.addressText = (TextView) view.findViewById(ResourceIds.location_list_row_address_line);
            holder.routeButton = (TextView) view.findViewById(ResourceIds.location_list_row_route_button);
            holder.navigationView = view.findViewById(ResourceIds.location_list_navigation);
            return holder;
        }
    }

    /**
     * Called when the extra row after the results is tapped.
     */
    public interface MoreRowListener {
        public void onMoreClick();
    }
}
