/*
 * Builds the request URL for a departure board query at one station. The map of request parameters
 * is filled using parameter names from the departure board settings and handed to the inherited
 * getURL. getPath supplies the configured service path as the subclass hook. No state is kept
 * beyond the settings and app code passed to the superclass.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.DepartureBoardSettings;
import com.selvimex.core.android.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HafasDepartureBoardUrlParser extends HafasURLParser {

    public HafasDepartureBoardUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getDepartureBoardSettings().getServicePath();
    }

    /**
     * A fresh map is built on each call. If two configured parameter names are equal, the later
     * put silently replaces the earlier value.
     */
    private Map<String, String> getDepartureBoardUrlRequestParametes(String stationId, Date dateTimeSelection) {
        DepartureBoardSettings departureBoardSettings = mSettings.getHafasAPI().getDepartureBoardSettings();
        Map<String, String> p = new HashMap<>();
        p.put(departureBoardSettings.getParameterNames().getPublicTransportId(), stationId);
        // Both formats use Locale.US so the digits stay ASCII on any device locale. The Date is
        // rendered in the formatter's default time zone. HH is 24-hour, so a quarter past two in
        // the afternoon becomes 14:15.
        p.put(departureBoardSettings.getParameterNames().getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTimeSelection));
        p.put(departureBoardSettings.getParameterNames().getTime(), new SimpleDateFormat("HH:mm", Locale.US).format(dateTimeSelection));
        p.put(departureBoardSettings.getParameterNames().getAuthenticationKey(), mSettings.getHafasAPI().getAuthKey());
        // The language parameter carries the app code given to the constructor.
        p.put(departureBoardSettings.getParameterNames().getLanguage(), mAppCode);
        p.put(departureBoardSettings.getParameterNames().getResponseEncoding(), departureBoardSettings.getParameterValues().getResponseEncoding());
        p.put(departureBoardSettings.getParameterNames().getResponseFormat(), departureBoardSettings.getParameterValues().getResponseFormat());
        p.put(departureBoardSettings.getParameterNames().getDisableEquivs(), departureBoardSettings.getParameterValues().getDisableEquivs());

        return p;
    }

    public String getDepartureBoardURL(String stationId, String destinationStationId, Date dateTimeSelection) {
        Map<String, String> params = getDepartureBoardUrlRequestParametes(stationId, dateTimeSelection);
        // The destination filter is added only when StringUtil.isEmpty reports it as non-empty.
        // Otherwise the board lists departures to every destination.
        if(!StringUtil.isEmpty(destinationStationId)){
            params.put(
                    mSettings.getHafasAPI().getDepartureBoardSettings().getParameterNames().getDestinationStationId(),
                    destinationStationId);
        }

        return getURL(params);
    }
}
