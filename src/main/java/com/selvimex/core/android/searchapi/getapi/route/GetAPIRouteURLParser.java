package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds URL strings for the GetAPI Route
 */
public class GetAPIRouteURLParser extends URLParser {
    /**
     * The base URL and path are fixed here, while parameter names and values come from Settings.
     */
    public static final String BASE_URL = "http://route.example";
    public static final String PATH = "/route/route.json";
    public static final String API_PARAM_NAME = "api";
    public static final String API_PARAM_VALUE = "true";
    public static final String TRANSPORT_TYPE_PARAM_NAME = "ttyp";

    private String mRouteApiLanguage;

    /**
     * @param settings      instance of the applications settings
     * @param appIdentifier identifier passed on to the base URL parser
     * @param language      preferred language for the route API
     */
    public GetAPIRouteURLParser(Settings settings, String appIdentifier, String language) {
        super(settings, appIdentifier);
        mRouteApiLanguage = language;
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    /**
     * Creates the URL string to be called when requesting data for the request
     *
     * @param startWaypoint         start waypoint
     * @param viaWaypoint           via waypoint, may be null
     * @param endWaypoint           end waypoint
     * @param avoidHighways         avoid highways
     * @param avoidFerries          avoid ferries
     * @param avoidTollways         avoid tollways
     * @param shortestRouteSelected request the shortest route
     * @param transportType         transport type
     * @return the URL string to be called when requesting data for the request
     */
    public String getURL(RouteWaypoint startWaypoint, RouteWaypoint viaWaypoint, RouteWaypoint endWaypoint,
                         boolean avoidHighways, boolean avoidFerries, boolean avoidTollways,
                         boolean shortestRouteSelected, LabeledRouteType transportType) {
        // A HashMap does not keep insertion order, so query parameter order in the URL is not
        // defined; the server must not depend on it.
        Map<String, String> map = new HashMap<>();

        String waypoints;
        // Waypoints are joined with ";" in travel order: start;via;end, or start;end when there is
        // no via point.
        if (viaWaypoint != null) {
            waypoints = startWaypoint.toString() + ";" + viaWaypoint.toString() + ";" + endWaypoint.toString();

        } else {
            waypoints = startWaypoint.toString() + ";" + endWaypoint.toString();
        }

        map.put(mSettings.getGetApiWaypointsParameter(), waypoints);
        map.put(mSettings.getGetApiGeometryParameter(), mSettings.getGetApiGeometryValue());
        map.put(mSettings.getGetApiGeometryResolutionParameter(), mSettings.getGetApiGeometryResolutionValue());
        map.put(mSettings.getGetApiLanguageParameter(), getApiRouteLangauge());
        map.put(mSettings.getGetApiContentTypeParameter(), mSettings.getGetApiContentTypeValue());
        map.put(mSettings.getGetApiInstructionsParameter(), mSettings.getGetApiInstructionsValue());
        // The shortest/fastest parameter is sent only for shortest; when it is omitted, the
        // server's default applies.
        if (shortestRouteSelected) {
            map.put(mSettings.getGetApiShortestFastestParameter(), StringUtils.upperCase(mSettings.getGetApiShortestValue()));
        }
        map.put(TRANSPORT_TYPE_PARAM_NAME, transportType.getTypeLabel());
        map.put(API_PARAM_NAME, API_PARAM_VALUE);


        StringBuilder bufUrl = new StringBuilder();
        // Avoid options are appended after the map-built URL because they repeat the same
        // parameter name, which a map cannot hold. With highways and ferries both avoided the URL
        // ends "&<avoid>=<HIGHWAYS>&<avoid>=<FERRIES>", with values upper-cased.
        bufUrl.append(getURL(map));

        final String avoidParameterStr = mSettings.getGetApiAvoidParameter();

        if (avoidHighways) {
            bufUrl.append("&" + avoidParameterStr + "=" + StringUtils.upperCase(mSettings.getGetApiAvoidHighwaysValue()));
        }

        if (avoidFerries) {
            bufUrl.append("&" + avoidParameterStr + "=" + StringUtils.upperCase(mSettings.getGetApiAvoidFerriesValue()));
        }

        if (avoidTollways) {
            bufUrl.append("&" + avoidParameterStr + "=" + StringUtils.upperCase(mSettings.getGetApiAvoidTollwaysValue()));
        }

        return bufUrl.toString();
    }

    /**
     * Returns the supported language matching {@code mRouteApiLanguage}, or the default GetAPI language value if none matches.
     *
     * @return the language to use for the route request
     */
    private String getApiRouteLangauge() {
        // Picks the supported language that matches the requested one ignoring case, returned in
        // the supported list's spelling. With an empty list or no requested language, the Settings
        // default is used.
        List<String> supportedLangs = mSettings.getAppSettings().getRouteSettings().getSelvimexRouteSettings().getSupportedLanguages();

        String language = mSettings.getGetApiLanguageValue();

        if (!supportedLangs.isEmpty() && !StringUtil.isEmpty(mRouteApiLanguage)) {
            for (String supportedLang : supportedLangs) {
                if (StringUtil.isEqualIgnoreCase(supportedLang, mRouteApiLanguage)) {
                    language = supportedLang;
                    break;
                }
            }

        }
        return language;
    }
}
