/*
 * Mutable settings bean read and written through plain accessors, covering cookie-disclaimer data,
 * feature flags, link strings, nested map-type and route settings, a string map and three arrays.
 * The setters store arrays and the map as the very references they receive, and the getters return
 * them, so edits made elsewhere show through here. equals and hashCode both take in all twenty
 * fields, with arrays compared by content. The two app-array getters replace a null field with a
 * new empty array.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.util.ObjectUtil;

import java.util.Arrays;
import java.util.Map;

/**
 * Application settings.
 */
public final class AppSettings {

    private String contentHourUrl;
    private boolean cookieDisclaimerEnabled;
    private String cookieDisclaimerUrl;
    private int cookieDisclaimerVersion;
    private String detailWeblinkName;
    private String downloadLink;
    private boolean enableCallLogAndCallerId;
    private boolean enablePublicTransportationRoute;
    private boolean enableRatingsAndReview;
    private boolean enableWebShops;
    private boolean enableWhitePages;
    /**
     * Compared element by element with Arrays.equals and hashed with Arrays.hashCode, so two
     * settings holding equal help texts in the same order are equal even when the arrays are
     * different objects.
     */
    private HelpText[] helpTexts;
    private boolean loginEnabled;
    private MapTypeSettings mapTypeSettings;
    /**
     * May stay null; getOtherApps then hands out an empty array instead.
     */
    private OtherApps[] otherApps;
    /**
     * Compared with Map.equals, so only the set of key/value pairs matters, not insertion order.
     */
    private Map<String, String> routeSearchBaseWebUrl;
    private String routeSearchWebUrlPath;
    private RouteSettings routeSettings;
    /**
     * Same null handling as otherApps, through getThirdPartyApps.
     */
    private OtherApps[] thirdPartyApps;
    private boolean useInternationalPhoneNumberFormat;

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so no separate null check is needed. Primitives are
        // compared first with ==, then reference fields null-safely, arrays by content, and
        // contentHourUrl and loginEnabled through ObjectUtil.equal.
        return this == obj
                || obj instanceof AppSettings
                && cookieDisclaimerEnabled == ((AppSettings) obj).cookieDisclaimerEnabled
                && cookieDisclaimerVersion == ((AppSettings) obj).cookieDisclaimerVersion
                && enableCallLogAndCallerId == ((AppSettings) obj).enableCallLogAndCallerId
                && enablePublicTransportationRoute == ((AppSettings) obj).enablePublicTransportationRoute
                && enableRatingsAndReview == ((AppSettings) obj).enableRatingsAndReview
                && enableWebShops == ((AppSettings) obj).enableWebShops
                && enableWhitePages == ((AppSettings) obj).enableWhitePages
                && useInternationalPhoneNumberFormat == ((AppSettings) obj).useInternationalPhoneNumberFormat
                && (null != cookieDisclaimerUrl ? cookieDisclaimerUrl.equals(((AppSettings) obj).cookieDisclaimerUrl) : ((AppSettings) obj).cookieDisclaimerUrl == null)
                && (null != detailWeblinkName ? detailWeblinkName.equals(((AppSettings) obj).detailWeblinkName) : ((AppSettings) obj).detailWeblinkName == null)
                && (null != downloadLink ? downloadLink.equals(((AppSettings) obj).downloadLink) : ((AppSettings) obj).downloadLink == null)
                && Arrays.equals(helpTexts, ((AppSettings) obj).helpTexts)
                && (null != mapTypeSettings ? mapTypeSettings.equals(((AppSettings) obj).mapTypeSettings) : ((AppSettings) obj).mapTypeSettings == null)
                && Arrays.equals(otherApps, ((AppSettings) obj).otherApps)
                && (null != routeSearchBaseWebUrl ? routeSearchBaseWebUrl.equals(((AppSettings) obj).routeSearchBaseWebUrl) : ((AppSettings) obj).routeSearchBaseWebUrl == null)
                && (null != routeSearchWebUrlPath ? routeSearchWebUrlPath.equals(((AppSettings) obj).routeSearchWebUrlPath) : ((AppSettings) obj).routeSearchWebUrlPath == null)
                && (null != routeSettings ? routeSettings.equals(((AppSettings) obj).routeSettings) : ((AppSettings) obj).routeSettings == null)
                && Arrays.equals(thirdPartyApps, ((AppSettings) obj).thirdPartyApps)
                && ObjectUtil.equal(contentHourUrl, ((AppSettings) obj).contentHourUrl)
                && ObjectUtil.equal(loginEnabled, ((AppSettings) obj).loginEnabled);
    }

    public String getContentHourUrl() {
        return contentHourUrl;
    }

    public String getCookieDisclaimerUrl() {
        return cookieDisclaimerUrl;
    }

    public int getCookieDisclaimerVersion() {
        return cookieDisclaimerVersion;
    }

    public String getDetailWeblinkName() {
        return detailWeblinkName;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public HelpText[] getHelpTexts() {
        return helpTexts;
    }

    public MapTypeSettings getMapTypeSettings() {
        return mapTypeSettings;
    }

    public OtherApps[] getOtherApps() {
        // A fresh empty array is returned on each call while the field is null, so callers can
        // loop without a null check. equals and hashCode still see the raw field, so a null field
        // and an explicitly set empty array give the same getter result yet are not equal:
        // Arrays.equals(null, empty) is false, and their array hashes are 0 and 1.
        if (otherApps == null) {
            return new OtherApps[0];
        }
        return otherApps;
    }

    public Map<String, String> getRouteSearchBaseWebUrl() {
        return routeSearchBaseWebUrl;
    }

    public String getRouteSearchWebUrlPath() {
        return routeSearchWebUrlPath;
    }

    public RouteSettings getRouteSettings() {
        return routeSettings;
    }

    public OtherApps[] getThirdPartyApps() {
        // Same null-to-empty rule as getOtherApps, with a new array per call.
        if (thirdPartyApps == null) {
            return new OtherApps[0];
        }
        return thirdPartyApps;
    }

    @Override
    public int hashCode() {
        // Folds the same twenty fields as equals, in a different order, with 31 as multiplier.
        // Null references and false flags count 0 and true counts 1. For example, a null
        // cookieDisclaimerUrl and cookieDisclaimerEnabled true give 31*0+1 = 1 after the first two
        // steps.
        int result = cookieDisclaimerUrl != null ? cookieDisclaimerUrl.hashCode() : 0;
        result = 31 * result + (cookieDisclaimerEnabled ? 1 : 0);
        // The version int is added as is; int overflow in the running product wraps silently and
        // only changes the hash value.
        result = 31 * result + cookieDisclaimerVersion;
        result = 31 * result + (otherApps != null ? Arrays.hashCode(otherApps) : 0);
        result = 31 * result + (downloadLink != null ? downloadLink.hashCode() : 0);
        result = 31 * result + (routeSearchBaseWebUrl != null ? routeSearchBaseWebUrl.hashCode() : 0);
        result = 31 * result + (routeSearchWebUrlPath != null ? routeSearchWebUrlPath.hashCode() : 0);
        result = 31 * result + (thirdPartyApps != null ? Arrays.hashCode(thirdPartyApps) : 0);
        result = 31 * result + (helpTexts != null ? Arrays.hashCode(helpTexts) : 0);
        result = 31 * result + (detailWeblinkName != null ? detailWeblinkName.hashCode() : 0);
        result = 31 * result + (enableRatingsAndReview ? 1 : 0);
        result = 31 * result + (enableWhitePages ? 1 : 0);
        result = 31 * result + (enableWebShops ? 1 : 0);
        result = 31 * result + (enableCallLogAndCallerId ? 1 : 0);
        result = 31 * result + (useInternationalPhoneNumberFormat ? 1 : 0);
        result = 31 * result + (enablePublicTransportationRoute ? 1 : 0);
        result = 31 * result + (mapTypeSettings != null ? mapTypeSettings.hashCode() : 0);
        result = 31 * result + (routeSettings != null ? routeSettings.hashCode() : 0);
        // The last two fields go through ObjectUtil.hashCodeOf, matching equals, which uses
        // ObjectUtil.equal for the same two fields.
        result = 31 * result + ObjectUtil.hashCodeOf(contentHourUrl);
        result = 31 * result + ObjectUtil.hashCodeOf(loginEnabled);
        return result;
    }

    public boolean isCookieDisclaimerEnabled() {
        return cookieDisclaimerEnabled;
    }

    public boolean isEnableCallLogAndCallerId() {
        return enableCallLogAndCallerId;
    }

    public boolean isEnablePublicTransportationRoute() {
        return enablePublicTransportationRoute;
    }

    public boolean isEnableRatingsAndReview() {
        return enableRatingsAndReview;
    }

    public boolean isEnableWebShops() {
        return enableWebShops;
    }

    public boolean isEnableWhitePages() {
        return enableWhitePages;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isUseInternationalPhoneNumberFormat() {
        return useInternationalPhoneNumberFormat;
    }

    public void setContentHourUrl(String contentHourUrl) {
        this.contentHourUrl = contentHourUrl;
    }

    public void setCookieDisclaimerEnabled(boolean cookieDisclaimerEnabled) {
        this.cookieDisclaimerEnabled = cookieDisclaimerEnabled;
    }

    public void setCookieDisclaimerUrl(String cookieDisclaimerUrl) {
        this.cookieDisclaimerUrl = cookieDisclaimerUrl;
    }

    public void setCookieDisclaimerVersion(int cookieDisclaimerVersion) {
        this.cookieDisclaimerVersion = cookieDisclaimerVersion;
    }

    public void setDetailWeblinkName(String detailWeblinkName) {
        this.detailWeblinkName = detailWeblinkName;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setEnableCallLogAndCallerId(boolean enableCallLogAndCallerId) {
        this.enableCallLogAndCallerId = enableCallLogAndCallerId;
    }

    public void setEnablePublicTransportationRoute(boolean enablePublicTransportationRoute) {
        this.enablePublicTransportationRoute = enablePublicTransportationRoute;
    }

    public void setEnableRatingsAndReview(boolean enableRatingsAndReview) {
        this.enableRatingsAndReview = enableRatingsAndReview;
    }

    public void setEnableWebShops(boolean enableWebShops) {
        this.enableWebShops = enableWebShops;
    }

    public void setEnableWhitePages(boolean enableWhitePages) {
        this.enableWhitePages = enableWhitePages;
    }

    /**
     * Keeps the caller's array itself, so later edits to that array change this object's equality
     * and hash.
     */
    public void setHelpTexts(HelpText[] helpTexts) {
        this.helpTexts = helpTexts;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public void setMapTypeSettings(MapTypeSettings mapTypeSettings) {
        this.mapTypeSettings = mapTypeSettings;
    }

    public void setOtherApps(OtherApps[] otherApps) {
        this.otherApps = otherApps;
    }

    /**
     * The map is kept by reference, as the arrays are.
     */
    public void setRouteSearchBaseWebUrl(Map<String, String> routeSearchBaseWebUrl) {
        this.routeSearchBaseWebUrl = routeSearchBaseWebUrl;
    }

    public void setRouteSearchWebUrlPath(String routeSearchWebUrlPath) {
        this.routeSearchWebUrlPath = routeSearchWebUrlPath;
    }

    public void setRouteSettings(RouteSettings routeSettings) {
        this.routeSettings = routeSettings;
    }

    public void setThirdPartyApps(OtherApps[] thirdPartyApps) {
        this.thirdPartyApps = thirdPartyApps;
    }

    public void setUseInternationalPhoneNumberFormat(boolean useInternationalPhoneNumberFormat) {
        this.useInternationalPhoneNumberFormat = useInternationalPhoneNumberFormat;
    }

}
