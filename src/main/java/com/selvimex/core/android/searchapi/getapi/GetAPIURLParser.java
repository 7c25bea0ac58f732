/*
 * Supplies the GetAPI domain setting as the base URL for the URL builders that extend this class,
 * so each subclass only adds its own path and query parameters.
 */
package com.selvimex.core.android.searchapi.getapi;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

public abstract class GetAPIURLParser extends URLParser {

    public GetAPIURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getGetApiDomain();
    }
}
