/*
 * Tracks user actions on a map point of interest as company-lead events. The constructor loads the
 * stored search log data, search metadata and company log data for one search id through the query
 * helper. It builds the company and search entries once, and every later track call reuses those
 * two entries. Points that are not companies send poi_c_<event>_click. Company points send
 * cs_mp_<event>_click only when the constructor's search word is non-empty and the search id
 * passed to the call is positive.
 */
package com.selvimex.core.android.logging.poi;

import android.content.Context;

import tracking.EventDispatcher;
import tracking.model.CompanyProfileMeta;
import tracking.model.CompanySearchMeta;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;

import java.sql.SQLException;
import java.util.Arrays;


import org.apache.commons.lang3.StringUtils;

public final class PoiClickTracker implements PoiTracker {
    private final String eventFormat = "%s_%s_%s_%s";
    private final PoiType type;
    private final String searchWord;
    private final long searchId;
    private final CompanyProfileMeta companyEntry;
    private final CompanySearchMeta searchEntry;
    private final CoreSearchLogData searchLogData;
    private final CoreSearchMetaData metaData;
    private final CompanyLogData companyLogData;
    private final CoreSearchQueryHelper queryHelper;
    private EventDispatcher tracker;
    private SearchLogBuilder builder;

    public PoiClickTracker(
        PoiTracker.PoiType poiType,
        String searchWord,
        long searchId,
        CoreSearchQueryHelper queryHelper) {
        this.type = poiType;
        this.searchWord = searchWord;
        this.searchId = searchId;
        this.queryHelper = queryHelper;
        this.tracker = CoreApplication.getTrackerConfig();
        this.builder = new SearchLogBuilder();

        // A database failure is rethrown unchecked as IllegalStateException, so construction fails
        // instead of leaving the final fields unset.
        try {
            this.searchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
            this.metaData = queryHelper.getMetaDataForSearchResult(searchId);
            this.companyLogData = queryHelper.getCompanyLogData(searchId, searchWord);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // buildCompany reads from its argument, so the helper must find company log data for this
        // search id and word.
        this.companyEntry = builder.buildCompany(companyLogData);
        this.searchEntry = builder.buildSearch(
            searchLogData,
            metaData,
            companyLogData == null
                ? null
                : Arrays.asList(companyLogData));
    }

    /**
     * Fails for an id of zero or less, or for a null or empty word; for example, id 5 with word ""
     * fails.
     */
    private boolean hasValidSearch(String searchWord, long searchId) {
        return searchId > 0 && StringUtils.isNotEmpty(searchWord);
    }

    private String formatEventName(String page, String type, String event) {
        return String.format(eventFormat, page, type, event, "click");
    }

    private String formatPoiEventName(String event) {
        // For example, "call" gives "poi_c_call_click".
        return String.format(eventFormat, "poi", "c", event, "click");
    }

    private void track(String str) {
        tracker.sendCompanyLead(formatPoiEventName(str), this.companyEntry, this.searchEntry);
    }

    @Override
    public void trackLongPress() {
        track("longpress");
    }

    @Override
    public void trackPhoneCall(
        Context context,
        CoreSearchQueryHelper helper,
        long searchId,
        PoiBase model) {
        // The id checked is this call's argument, but the word is the one given to the
        // constructor; a company with a valid search sends cs_mp_phone_click.
        if (type != PoiType.COMPANY) {
            trackCall();
        } else if (hasValidSearch(searchWord, searchId)) {
            tracker.sendCompanyLead(formatEventName("cs", "mp", "phone"), this.companyEntry, this.searchEntry);
        }
    }

    @Override
    public void trackTurnByTurn(
        Context context,
        CoreSearchQueryHelper helper,
        long searchId,
        PoiBase model) {
        // Same split as trackPhoneCall, with cs_mp_turnbyturn_click for companies.
        if (type != PoiType.COMPANY) {
            trackDirections();
        } else if (hasValidSearch(searchWord, searchId)) {
            tracker.sendCompanyLead(formatEventName("cs", "mp", "turnbyturn"), this.companyEntry, this.searchEntry);
        }
    }

    /**
     * Sends poi_c_call_click whatever this point's type is.
     */
    public void trackCall() {
        track("call");
    }

    /**
     * Uses the same event word as the company turn-by-turn path, but under the poi_c prefix.
     */
    public void trackDirections() {
        track("turnbyturn");
    }

}
