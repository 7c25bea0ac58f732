package com.selvimex.core.android.api.log;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

/**
 * Immutable holder pairing one company's id and name with its search log and company log
 * payloads.
 */
public class SearchLogEntry {

    public final String companyId;
    public final String companyName;
    public final CoreSearchLogData searchLog;
    public final CompanyLogData companyLog;

    public SearchLogEntry(String sessionId, String searchQuery, CoreSearchLogData searchLog, CompanyLogData companyLog) {
        this.companyId = sessionId;
        this.companyName = searchQuery;
        this.searchLog = searchLog;
        this.companyLog = companyLog;
    }
}
