package com.selvimex.core.android.searchapi.numberlookup;

import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.settings.model.Settings;

import java.util.Map;

/**
 * Builder for NumberLookup Urls
 */
public class NumberLookupUrlParser extends XIUrlParser {

    private String mQuery;
    private String mCcCode;

    /**
     * The query (the number to look up) and ccCode are sent as the query and country parameters.
     */
    public NumberLookupUrlParser(Settings settings, String requestId, String query, String ccCode) {
        super(settings, requestId, true);
        mQuery = query;
        mCcCode = ccCode;
    }

    @Override
    protected void onAddRequestParams(Map<String, String> params) {
        params.put(mSettings.getXIMobileFull().getParameterNames().getQueryParameter(), mQuery);
        params.put(mSettings.getXIMobileFull().getParameterNames().getCountryParameter(), mCcCode);
        // get 1 hit back
        params.put("pageSize", "1");
    }

    @Override
    protected String getPath() {
        return "mobile-backend-boot/callerId";
    }
}
