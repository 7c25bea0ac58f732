/*
 * Builds the request URL for the KLI backend call from Settings. getBaseUrl and getPath give the
 * URLParser superclass the mobile backend domain and the KLI path. getUrl gathers the query
 * parameters, taking both their names and their fixed values from KliApiSettings, and hands them
 * to the inherited getURL.
 */
package com.selvimex.core.android.mobilebackend.kli;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.mobilebackend.KliApiSettings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class KliUrlParser extends URLParser {

    public KliUrlParser(Settings settings, String searchQuery) {
        super(settings, searchQuery);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getMobileBackendSettings().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getMobileBackendSettings().getKliApiSettings().getPath();
    }

    public String getUrl(final String companyId, final int otfId) {
        final KliApiSettings kliApi = mSettings.getMobileBackendSettings().getKliApiSettings();
        // A HashMap keeps no insertion order, and if two configured parameter names are equal the
        // later put wins.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(kliApi.getParameterNames().getProfileParameter(),
                     kliApi.getParameterValues().getProfileParameter());
        paramMap.put(kliApi.getParameterNames().getCountryParameter(),
                     kliApi.getParameterValues().getCountryParameter());
        paramMap.put(kliApi.getParameterNames().getKeyParameter(), kliApi.getParameterValues().getKeyParameter());
        // An empty or null companyId leaves the Selvimex ID parameter out altogether instead of
        // sending it blank.
        if (!StringUtil.isEmpty(companyId)) {
            paramMap.put(kliApi.getParameterNames().getSelvimexIDParameter(), companyId);
        }
        // Zero means no otfId: with otfId 0 the parameter is omitted, while 5 is sent as "5";
        // negative values are still sent.
        if (otfId != 0) {
            paramMap.put(kliApi.getParameterNames().getOtfIDParameter(), String.valueOf(otfId));
        }

        String query = getURL(paramMap);
        // The full URL is logged at warn level before it is returned.
        CoreLog.warn("CORE_URL_PARSER", "Kli query URL: %s", query);
        return query;
    }
}
