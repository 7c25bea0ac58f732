/*
 * Shows a station's name in a list header for the station code given at construction. onCreate
 * inflates the layout and finds the name label; updateLabel looks the name up through the query
 * helper and falls back to the unknown-name string. Both onCreate and setQueryHelper must have run
 * before updateLabel.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;

import java.sql.SQLException;

public class StationDetailController extends InflatedViewController {

    protected String stationCode;
    private HafasLocationListQueryHelper queryHelper;
    private TextView nameLabel;

    public StationDetailController(final Context c, String stationCode) {
        super(c);
        this.stationCode = stationCode;
    }

    public void setQueryHelper(HafasLocationListQueryHelper queryHelper) {
        this.queryHelper = queryHelper;
    }

    public void updateLabel() {
        nameLabel.setText(getStationName());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * Subclasses can override this or lookupStationName to supply the name another way.
     */
    protected String getStationName() {
        return lookupStationName(stationCode);
    }

    protected int getLayoutId() {
        return R.layout.public_station_detail_list_header;
    }

    /**
     * The localized unknown-name string is the default and stays only when
     * android.database.SQLException is thrown; the query helper must be set, since a null helper
     * throws before the catch can apply.
     */
    protected String lookupStationName(String stationCode) {
        String name = mContext.getString(StringIds.unknown_name);
        try {
            name = queryHelper.getNameForStation(stationCode);
        } catch (android.database.SQLException e) {
        }
        return name;
    }

    /**
     * If the layout has no view with the name label id, nameLabel stays null and updateLabel
     * fails.
     */
    protected void initViews() {
        inflateView(getLayoutId());
        nameLabel = (TextView) mView.findViewById(ResourceIds.public_station_detail_station_name_label);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        return null;
    }
}
