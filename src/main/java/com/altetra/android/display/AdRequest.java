/*
 * Holds the parameters of one ad call and turns them into a request URL. The Builder fills a map
 * of query parameters, taken from a full URL or set by name. buildUrl writes fixed eas_uid, usi
 * and meta fields first, then the map entries, and EASLink and EASClick always go last.
 */
package com.altetra.android.display;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    private final static String TAG = LogUtils.makeLogTag(AdRequest.class);

    /**
     * Codes passed to AdListener-style onError callbacks by the request task.
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_MATCHING_CAMPAIGN = 3;
    public static final int ERROR_CODE_MISSING_METADATA = 4;

    private String baseUrl;
    private String easUid;
    private String easLink;
    private String easClick;
    private String usi;
    private String userAgent;
    private Map<String, String> params = new HashMap<String, String>();

    private AdRequest() {
    }

    /**
     * EASLink and EASClick are matched case-insensitively and moved to the end. Their values are
     * kept in fields, so a later build still appends them even after they are removed from the
     * map.
     */
    private String buildQueryString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("eas_uid=" + easUid);
        sb.append("&usi=" + usi);
        sb.append("&meta=y");
        for (Map.Entry<String, String> e : params.entrySet()) {
            final String name = e.getKey();
            final String value = e.getValue();
            if (name.equalsIgnoreCase("EASLink")) {
                easLink = value;
            } else if (name.equalsIgnoreCase("EASClick")) {
                easClick = value;
            } else {
                sb.append("&" + name + "=" + value);
            }
        }
        if (easLink != null) {
            sb.append("&EASLink=" + easLink);
        }
        if (easClick != null) {
            sb.append("&EASClick=" + easClick);
        }
        return sb.toString();
    }

    String buildUrl() {
        final StringBuilder sb = new StringBuilder(baseUrl);
        // Uses ? unless baseUrl already holds one. A base set through setBaseUrl never does,
        // because the query part is stripped off.
        sb.append((!baseUrl.contains("?") ? "?" : "&") + buildQueryString());
        return sb.toString();
    }

    public String get(String name) {
        return this.params.get(name);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCampaignId() {
        // Campaign and content unit live in the same map as every other parameter, so set("camp",
        // ...) and setCampaignId are interchangeable.
        return params.get("camp");
    }

    public String getContentUnitId() {
        return params.get("cu");
    }

    String getUserAgent() {
        return userAgent;
    }

    String getUsi() {
        return usi;
    }

    void setEasUid(String easUid) {
        this.easUid = easUid;
    }

    void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    void setUsi(final String usi) {
        this.usi = usi;
    }

    final static public class Builder {

        private AdRequest request;

        public Builder() {
            request = new AdRequest();
        }

        public AdRequest build() {
            // Returns the same instance each time, so later Builder calls still change a request
            // that was already built.
            return request;
        }

        public Builder set(String name, String value) {
            request.params.put(name, value);
            return this;
        }

        public Builder setAll(Map<String, String> params) {
            request.params.putAll(params);
            return this;
        }

        public Builder setBaseUrl(String url) {
            final int p = url.indexOf("?");
            if (p != -1) {
                request.baseUrl = url.substring(0, p);
                final String[] params = url.substring(p + 1).split("[;&]");
                for (final String line : params) {
                    // A piece without exactly one = gets a null value, e.g. a=b=c splits into
                    // three parts.
                    final String[] tmp = line.split("=");
                    if (tmp.length > 0) {
                        set(tmp[0], tmp.length == 2 ? tmp[1] : null);
                    }
                }
            } else {
                request.baseUrl = url;
            }
            return this;
        }

        public Builder setCampaignId(String id) {
            request.params.put("camp", id);
            return this;
        }

        public Builder setContentUnitId(String id) {
            request.params.put("cu", id);
            return this;
        }
    }
}
