/*
 * Declares one call that logs a click on a search result's map pin, given search log data,
 * metadata, company data and a page name.
 */
package com.selvimex.core.android.logging.poi;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;

public interface SearchPinLogger {
    void logSearchPin(CoreSearchLogData searchLogData, CoreSearchMetaData searchMetaData, CompanyLogData companyLogData, String pageName);
}
