/*
 * Sends a company-lead tracking event when a search map pin is clicked, built from stored search
 * data. The constructor takes the dispatcher from the application's tracker config and makes its
 * own log builder. logSearchPin sends only when search log data is present. It names the event
 * from the fixed four-part format, turns the company into a profile entry, and turns the search
 * into a search entry that lists that single company.
 */
package com.selvimex.core.android.logging.poi;

import tracking.EventDispatcher;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;

import java.util.Arrays;


public final class DefaultSearchPinLogger implements SearchPinLogger {
    private final String format;
    private EventDispatcher tracker;
    private SearchLogBuilder builder;

    public DefaultSearchPinLogger() {
        this.format = "%s_%s_%s_%s";
        this.tracker = CoreApplication.getTrackerConfig();
        this.builder = new SearchLogBuilder();
    }

    @Override public void logSearchPin(CoreSearchLogData searchLogData, CoreSearchMetaData searchMetaData, CompanyLogData companyLogData, String pageName) {
        // Null search log data leaves searchId null, so nothing is sent.
        Long searchId = searchLogData == null ? null : Long.valueOf(searchLogData.getSearchId());
        if (searchId != null) {
            searchId.longValue();
            // The company data goes to buildCompany as given, and buildCompany reads from it, so
            // it must be non-null here.
            getTracker().sendCompanyLead(formatEventName("cs", "ip", "mappin"), getBuilder().buildCompany(companyLogData), getBuilder().buildSearch(searchLogData, searchMetaData, companyLogData == null ? null : Arrays.asList(companyLogData)));
        }
    }

    /**
     * The fourth part is always "click", so ("cs", "ip", "mappin") gives "cs_ip_mappin_click".
     */
    public final String formatEventName(String page, String type, String event) {
        return String.format(this.format, page, type, event, "click");
    }

    public final SearchLogBuilder getBuilder() {
        return this.builder;
    }

    public final EventDispatcher getTracker() {
        return this.tracker;
    }
}
