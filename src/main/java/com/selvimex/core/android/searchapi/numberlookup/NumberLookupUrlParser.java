package com.selvimex.core.android.searchapi.numberlookup;

import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.settings.model.Settings;

import java.util.Map;

/**
 * Builder for NumberLookup Urls
 */
public class NumberLookupUrlParser extends XIUrlParser {

    /**
     * The query and ccCode arguments are accepted but not passed on or stored here.
     */
    public NumberLookupUrlParser(Settings settings, String requestId, String query, String ccCode) {
        super(settings, requestId, true);
    }

    @Override
    protected void onAddRequestParams(Map<String, String> params) {
        // get 1 hit back
        params.put("pageSize", "1");
    }

    @Override
    protected String getPath() {
        return "mobile-backend-boot/callerId";
    }
}
