/*
 * Lists nearby stops from a list held in memory. Each row shows the stop's name, one fixed symbol
 * in the icon font and the distance from the location given at construction. Rows are recycled
 * through a view holder, and a tap reports id 0 with the row position to the listener registered
 * on the base adapter, so receivers must identify the stop by position.
 */
package com.selvimex.core.android.searchapi.hafas.adapter;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;

import app.resources.ResourceIds;

import java.util.List;

public class NearbyStationsAdapter extends HafasAdapter {

    private static class ViewHolder {
        public TextView mLineType;

        public TextView mStationName;

        public TextView mDistance;
    }

    private LayoutInflater mInflater;

    /**
     * Stored as passed, without a copy; getCount and getItem read it on every call, so later
     * changes to the list show only after the adapter is notified.
     */
    private List<StopLocation> mLocationList;

    private Typeface mIconFont;

    /**
     * The reference point for every distance string; it is not changed after construction.
     */
    private Location mLocation;

    public NearbyStationsAdapter(Context context, List<StopLocation> locationList, Typeface iconFont, Location location) {
        super(context);
        mLocation = location;
        mIconFont = iconFont;
        mLocationList = locationList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The stop's coordinates are strings parsed with Double.parseDouble, so a null or non-numeric
     * latitude or longitude throws here. The displayed text comes from
     * LocationUtils.formatDistance.
     */
    private void setDistanceString(TextView distanceView, StopLocation location) {
        Location loc = new LookupLocation();
        loc.setLatitude(Double.parseDouble(location.getLat()));
        loc.setLongitude(Double.parseDouble(location.getLon()));
        distanceView.setText(LocationUtils.formatDistance(mLocation, loc));
    }

    private void setViewHolderData(ViewHolder holder, int position) {
        StopLocation item = (StopLocation) getItem(position);

        holder.mStationName.setText(item.getName());

        // Every row shows the same symbol whatever the stop's transport type.
        holder.mLineType.setText("B");

        setDistanceString(holder.mDistance, item);

    }

    @Override
    public int getCount() {
        return mLocationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids cannot tell stops apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder itemViewHolder;
        View rowView = convertView;

        // Inflate a new row if one isn't recycled.
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.public_nearby_stations_row, parent, false);
            itemViewHolder = new ViewHolder();
            itemViewHolder.mStationName = (TextView) rowView.findViewById(ResourceIds.nearby_station_name);
            itemViewHolder.mLineType = (TextView) rowView.findViewById(ResourceIds.nearby_line_type);
            // The typeface is set once per inflated view, and recycled views keep it.
            itemViewHolder.mLineType.setTypeface(mIconFont);
            itemViewHolder.mDistance = (TextView) rowView.findViewById(ResourceIds.nearby_station_distance);
            rowView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ViewHolder) rowView.getTag();
        }

        // Set ViewHolder data
        setViewHolderData(itemViewHolder, position);

        setOnItemClickedListener(rowView, 0, position);

        return rowView;

    }

}
