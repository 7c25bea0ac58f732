/*
 * Builds the URL for an info page lookup. It overrides both getBaseUrl and getPath with the info
 * page domain and path rather than the HAFAS ones. The country, key, profile and version
 * parameters are always sent, and the two lookup parameters are added on demand. The finished URL
 * is logged at debug level before being returned.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.InfoPageSettings;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

public class InfoPageURLParser extends URLParser {

    public static final String TAG = "CORE_INFOPAGE_URL_PARSER";

    public InfoPageURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getInfoPage().getPath();
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getInfoPage().getDomain();
    }

    /**
     * searchWord and selvimexId are each optional; null leaves that parameter out, and both null
     * sends only the fixed parameters.
     */
    public String getURL(String searchWord, String selvimexId) {
        final InfoPageSettings infoPageSettings = mSettings.getInfoPage();
        final Map<String, String> params = new HashMap<>();

        // The country parameter carries the app code passed to the constructor.
        params.put(infoPageSettings.getParameterNames().getCountry(), mAppCode);
        // The key, profile and version values come from settings, not from the caller.
        params.put(infoPageSettings.getParameterNames().getKey(), infoPageSettings.getParameterValues().getKey());
        params.put(infoPageSettings.getParameterNames().getProfile(), infoPageSettings.getParameterValues().getProfile());
        params.put(infoPageSettings.getParameterNames().getVersion(), infoPageSettings.getParameterValues().getVersion());
        // Only null leaves a parameter out. An empty string is still sent as an empty value.
        if (searchWord != null) {
            params.put(infoPageSettings.getParameterNames().getSearchWord(), searchWord);
        }
        if (selvimexId != null) {
            params.put(infoPageSettings.getParameterNames().getSelvimexId(), selvimexId);
        }

        String url = getURL(params);
        CoreLog.debug(TAG, "URL: " + url);
        return url;
    }
}
