package com.selvimex.core.android.api.log;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

/**
 * Immutable holder pairing one search's session and query with its search log and company log
 * payloads.
 */
public class SearchLogEntry {

    public final String sessionId;
    public final String searchQuery;
    public final CoreSearchLogData searchLog;
    public final CompanyLogData companyLog;

    public SearchLogEntry(String sessionId, String searchQuery, CoreSearchLogData searchLog, CompanyLogData companyLog) {
        this.sessionId = sessionId;
        this.searchQuery = searchQuery;
        this.searchLog = searchLog;
        this.companyLog = companyLog;
    }
}
