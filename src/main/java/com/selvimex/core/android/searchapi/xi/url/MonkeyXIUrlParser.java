package com.selvimex.core.android.searchapi.xi.url;

import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.settings.model.Settings;

/**
 * This monkey url parser sends a new url to the mock server on every
 * request. The same url is never used twice in one session
 * (i.e. between starting and killing the application).
 *
 */
public class MonkeyXIUrlParser extends XIUrlParser {
    private static final String MOCK_SERVER_URL = "http://192.168.43.162:8081/";
    /**
     * Shared by every instance and not synchronized, so concurrent calls can return the same
     * suffix.
     */
    private static int count = 0;

    /**
     * The two sort order arguments are accepted but not passed on or stored.
     */
    public MonkeyXIUrlParser(Settings settings, String appCode, String wpSortOrderProximity, String wpSortOrderDefault, boolean isNumLookup) {
        super(settings, appCode, isNumLookup);
    }

    @Override
    public String getURL(SearchParameterWrapper searchParams) {
        // Post-increment: the first URL ends in 0, the next in 1, and so on; all search parameters
        // are ignored.
        return MOCK_SERVER_URL + (count++);
    }
}
