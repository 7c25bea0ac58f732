/*
 * Handles POIs of the person group, with display type WP. On a matching click it loads the person
 * whose id is the click's data and stores that person's id, name and coordinates as the selected
 * POI. It also listens for the search result screen resuming, and opens the person detail fragment
 * when the base class asks.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;

public class PersonPoiController extends PoiPopupController {
    public PersonPoiController(Context context, int requestCode,
                               int containerId) {
        super(context, requestCode, containerId);
    }

    /**
     * A failed query is logged and yields null, which loadPoi turns into an exception.
     */
    private Person loadPerson(String id) {
        try {
            return getHelper(mContext).getPersonDao().queryForId(id);
        } catch (SQLException e) {
            CoreLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER",
                    "Failed to get person from db");
        }
        return null;
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.WP;
    }

    @Override
    protected String getGroup() {
        return "PoiGroupPerson";
    }

    @Override
    protected void addFilterActions(IntentFilter filter) {
        super.addFilterActions(filter);
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }

    @Override
    protected void loadPoi() throws MissingAPIPropertyException {
        Person p = loadPerson(getPoiData());
        // openPoiDetails catches this exception and logs it, so no InfoPageItem, ResultEvent or
        // afterPoiShown call follows for a missing person.
        if (p == null) {
            throw new MissingAPIPropertyException("Person item was null");
        }
        // The person's name serves as the POI label, and state 1 marks the POI as selected.
        storePoi(p.getId(), p.getName(), p.getLatitude(),
                p.getLongitude(), 1);
    }

    @Override
    protected void openDetailFragment() {
        // mContext must be a BaseFragmentActivity for this cast to succeed.
        PersonPoiFragment
                .newInstance((BaseFragmentActivity) mContext, containerId,
                        requestCode, containerId, getPoiData(), searchResultId);
    }

    /**
     * Nothing more is needed once a person POI is shown.
     */
    @Override
    protected void afterPoiShown() {

    }
}
