/*
 * Base for the HAFAS URL builders: supplies the configured HAFAS domain as the base URL, while
 * each subclass supplies its own path.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

public abstract class HafasURLParser extends URLParser {
    public HafasURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl()  {
        return mSettings.getHafasAPI().getDomain();
    }
}
