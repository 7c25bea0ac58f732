/*
 * Sends search log events for the search result named in an intent. Each public call reloads
 * metadata, search log data and company logs for the intent's search id through the query helper
 * into fields. It builds a search entry from them and hands it to the application tracker.
 * logSearch sends it as a no-hit search; logSearchWithCompanies sends it as a company search
 * together with one term per company. The fields are overwritten on each call, so an instance
 * holds only the last intent's data.
 */
package com.selvimex.core.android.logging.poi;

import android.content.Intent;

import tracking.model.CompanySearchMeta;
import tracking.model.SearchTerm;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and sends search log events from stored search data.
 */
public class SearchLogger {

    private SearchLogBuilder builder;
    private List<CompanyLogData> companyLogs;
    private CoreSearchQueryHelper queryHelper;
    private CoreSearchMetaData metaData;
    private CoreSearchLogData searchLogData;

    public SearchLogger(CoreSearchQueryHelper queryHelper) {
        this.builder = new SearchLogBuilder();
        this.queryHelper = queryHelper;
        this.searchLogData = null;
        this.metaData = null;
        this.companyLogs = null;
    }

    /**
     * On SQLException the stack trace is printed, and companyLogs keeps whatever it held before.
     */
    private void loadCompanyLogs(Intent intent) {
        try {
            // the query helper may throw SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            List<CompanyLogData> companyLogDatas = queryHelper.getCompanyLogDatas(getSearchId(intent));
            companyLogs = new ArrayList<>();
            // only the companies from the current page onwards are logged
            for (int i = SearchIntents.getPageCount(intent) * SearchIntents.getItemsPerPage(intent), count = companyLogDatas.size(); i < count; i++) {
                companyLogs.add(companyLogDatas.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private CompanySearchMeta buildSearchLog(Intent intent) {
        loadSearchData(intent);
        return builder.buildSearch(searchLogData, metaData, companyLogs);
    }

    private List<SearchTerm> buildCompanyEntries(Intent intent) {
        loadCompanyLogs(intent);
        return builder.buildCompanyEntries(companyLogs);
    }

    private void loadSearchData(Intent intent) {
        long searchId=getSearchId(intent);
        try {
            if (false) {
                throw (SQLException) null;
            }
            // A failed lookup is ignored, and metaData keeps its previous value.
            metaData = queryHelper.getMetaDataForSearchResult(searchId);
        } catch (SQLException e) {
        }
        try {
            if (false) {
                throw (SQLException) null;
            }
            searchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
        } catch (SQLException e) {
        }
        // Company logs are loaded here as well, so buildSearch sees the first logged company's
        // relevance code.
        loadCompanyLogs(intent);
    }

    private long getSearchId(Intent intent) {
        return SearchIntents.getSearchResultId(intent);
    }

    public void logSearch(Intent intent) {
        CompanySearchMeta searchEntry=buildSearchLog(intent);
        // Sent as a no-hit search whether or not any company logs were found.
        CoreApplication.getTrackerConfig().sendNoHitSearch(searchEntry);
    }

    public void logSearchWithCompanies(Intent intent) {
        CompanySearchMeta searchEntry=buildSearchLog(intent);
        // Loads the company logs again for the same intent, after buildSearchLog has already
        // loaded them once.
        List<SearchTerm> companyEntries=buildCompanyEntries(intent);
        CoreApplication.getTrackerConfig().sendCompanySearch(searchEntry, companyEntries);
    }
}
