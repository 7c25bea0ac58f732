/*
 * Jackson builds this as one tree: a global switch, then three nested partner blocks. Each block
 * has its own enabled flag, base URL and path, plus names or fixed values of query parameters
 * where needed. Every class in the tree skips unknown JSON keys. A block absent from the JSON
 * leaves its getter null, so a caller must null-check the block before reading its flag. Absent
 * booleans stay false, so the global switch and each partner flag read false unless the JSON sets
 * them to true.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Partner ads switch and the settings of each partner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerAdsSettings {

    /**
     * Read through isEnablePartnerAds; Jackson strips the is prefix, so the JSON key is
     * enablePartnerAds.
     */
    private boolean enablePartnerAds;
    private EuroFloristSettings euroFloristSettings;
    private GavekortSettings gavekortSettings;
    private OneDotComSettings oneDotComSettings;

    public boolean isEnablePartnerAds() {
        return enablePartnerAds;
    }

    public EuroFloristSettings getEuroFloristSettings() {
        return euroFloristSettings;
    }

    public GavekortSettings getGavekortSettings() {
        return gavekortSettings;
    }

    public OneDotComSettings getOneDotComSettings() {
        return oneDotComSettings;
    }

    /**
     * Static, like the other nested types, so Jackson can build it with its own no-argument
     * constructor and needs no enclosing PartnerAdsSettings instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EuroFloristSettings {

        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        private String baseUrl;
        private String path;
        private EuroFloristParameterValues euroFloristParameterValues;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public EuroFloristParameterValues getEuroFloristParameterValues() {
            return euroFloristParameterValues;
        }

    }

    /**
     * Holds only the partner id value. This partner's block has no names object, so the query key
     * the id goes under is not configured here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EuroFloristParameterValues {

        private String partnerIdValue;

        public String getPartnerIdValue() {
            return partnerIdValue;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GavekortSettings {

        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        private String baseUrl;
        private String path;
        /**
         * Read through isViaProxy; false when the JSON omits it.
         */
        private boolean viaProxy;
        private GavekortParameterNames gavekortParameterNames;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public boolean isViaProxy() {
            return viaProxy;
        }

        public GavekortParameterNames getGavekortParameterNames() {
            return gavekortParameterNames;
        }

    }

    /**
     * Names only; no block in this tree carries values for these customer fields, so the values
     * must come from the caller.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GavekortParameterNames {

        private String customerName;
        private String customerAddress1;
        private String customerZip;
        private String customerCity;
        private String customerPhone;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerAddress1() {
            return customerAddress1;
        }

        public String getCustomerZip() {
            return customerZip;
        }

        public String getCustomerCity() {
            return customerCity;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

    }

    /**
     * The only partner with both a names object and a values object. Campaign and locale each get
     * a name and a fixed value, while the dns and keyword names have no value here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OneDotComSettings {

        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        private String baseUrl;
        private String path;
        private OneDotComParameterNames oneDotComParameterNames;
        private OneDotComParameterValues oneDotComParameterValues;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public OneDotComParameterNames getOneDotComParameterNames() {
            return oneDotComParameterNames;
        }

        public OneDotComParameterValues getOneDotComParameterValues() {
            return oneDotComParameterValues;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OneDotComParameterNames {

        private String campaignName;
        private String localeName;
        private String dnsName;
        private String keywordName;

        public String getCampaignName() {
            return campaignName;
        }

        public String getLocaleName() {
            return localeName;
        }

        public String getDnsName() {
            return dnsName;
        }

        public String getKeywordName() {
            return keywordName;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OneDotComParameterValues {

        private String campaignValue;
        private String localeValue;

        public String getCampaignValue() {
            return campaignValue;
        }

        public String getLocaleValue() {
            return localeValue;
        }

    }
}
