/*
 * Holds a mutable settings tree with five parts: a domain string, a path string, a set of request
 * parameter names, a set of parameter values, and a group of API limits such as zoom bounds and a
 * result count. Callers fill it through setters and read it back through getters. No field is
 * validated, so any string or nested object may be null and any int may be zero or negative. Each
 * class defines field-wise equality and a matching hash, and the outer class composes them by
 * delegating to the nested objects' own equals and hashCode. All state is mutable, so an
 * instance's hash changes whenever any setter runs, at any depth.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.util.ObjectUtil;

/**
 * Top-level holder whose five fields are independent of one another. Any of them may be left null,
 * and equals and hashCode treat null as a distinct value rather than an error.
 */
public final class XIMobileFull {

    /**
     * Compared with String.equals, so two domains that differ only in letter case or a trailing
     * slash are unequal, and this applies to path as well.
     */
    private String domain;
    /**
     * Held by reference. getParameterNames hands out this same object, so edits made through it
     * change this instance's equality and hash.
     */
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;
    private String path;
    private XIApiSettings xiApiSettings;

    /**
     * Twenty-five independent string slots. Any slot may be null, and in comparisons null matches
     * only null. equals and hashCode each read all twenty-five.
     */
    public static final class ParameterNames {

        private String adjPxParameter;
        private String centerParameter;
        private String countryParameter;
        private String forcedIndexParameter;
        private String geoAreaParameter;
        private String headingCodeParameter;
        private String indexParameter;
        private String keyParameter;
        private String numberLookupParameter;
        private String offsetParameter;
        private String pageSizeParameter;
        private String phaseParameter;
        private String profileParameter;
        private String queryParameter;
        private String relevanceParameter;
        private String searchTypeParameter;
        private String siteCatalystRSIDParameter;
        private String siteCatalystVisitorIDParameter;
        private String sortTypeParameter;
        private String versionParameter;
        private String viewPxParameter;
        private String zoomParameter;
        private String tradingTypeParameter;
        private String clientIDParameter;
        private String clientDeviceNameParameter;

        /**
         * Two instances are equal only when every one of the twenty-five slots matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            // This is an exact class match, not instanceof. Because the class is final, it admits
            // only ParameterNames, and null is rejected before the cast below can run.
            if (o == null || getClass() != o.getClass())
                return false;

            ParameterNames that = (ParameterNames) o;

            // Each term !(a != null ? !a.equals(b) : b != null) is true when both sides are null
            // or when a.equals(b). For example, "x" vs "x" passes, null vs null passes, and null
            // vs "x" fails. The && chain stops at the first mismatch. The last three slots use
            // ObjectUtil.equal instead of the inline form.
            return !(adjPxParameter != null ? !adjPxParameter.equals(that.adjPxParameter) : that.adjPxParameter != null)
                    && !(centerParameter != null ? !centerParameter.equals(that.centerParameter) : that.centerParameter != null)
                    && !(countryParameter != null ? !countryParameter.equals(that.countryParameter) : that.countryParameter != null)
                    && !(forcedIndexParameter != null ? !forcedIndexParameter.equals(that.forcedIndexParameter) : that.forcedIndexParameter != null)
                    && !(geoAreaParameter != null ? !geoAreaParameter.equals(that.geoAreaParameter) : that.geoAreaParameter != null)
                    && !(headingCodeParameter != null ? !headingCodeParameter.equals(that.headingCodeParameter) : that.headingCodeParameter != null)
                    && !(indexParameter != null ? !indexParameter.equals(that.indexParameter) : that.indexParameter != null)
                    && !(keyParameter != null ? !keyParameter.equals(that.keyParameter) : that.keyParameter != null)
                    && !(numberLookupParameter != null ? !numberLookupParameter.equals(that.numberLookupParameter) : that.numberLookupParameter != null)
                    && !(offsetParameter != null ? !offsetParameter.equals(that.offsetParameter) : that.offsetParameter != null)
                    && !(pageSizeParameter != null ? !pageSizeParameter.equals(that.pageSizeParameter) : that.pageSizeParameter != null)
                    && !(phaseParameter != null ? !phaseParameter.equals(that.phaseParameter) : that.phaseParameter != null)
                    && !(profileParameter != null ? !profileParameter.equals(that.profileParameter) : that.profileParameter != null)
                    && !(queryParameter != null ? !queryParameter.equals(that.queryParameter) : that.queryParameter != null)
                    && !(relevanceParameter != null ? !relevanceParameter.equals(that.relevanceParameter) : that.relevanceParameter != null)
                    && !(siteCatalystRSIDParameter != null ? !siteCatalystRSIDParameter.equals(that.siteCatalystRSIDParameter) : that.siteCatalystRSIDParameter != null)
                    && !(siteCatalystVisitorIDParameter != null ? !siteCatalystVisitorIDParameter.equals(that.siteCatalystVisitorIDParameter) : that.siteCatalystVisitorIDParameter != null)
                    && !(versionParameter != null ? !versionParameter.equals(that.versionParameter) : that.versionParameter != null)
                    && !(viewPxParameter != null ? !viewPxParameter.equals(that.viewPxParameter) : that.viewPxParameter != null)
                    && !(zoomParameter != null ? !zoomParameter.equals(that.zoomParameter) : that.zoomParameter != null)
                    && !(searchTypeParameter != null ? !searchTypeParameter.equals(that.searchTypeParameter) : that.searchTypeParameter != null)
                    && !(sortTypeParameter != null ? !sortTypeParameter.equals(that.sortTypeParameter) : that.sortTypeParameter != null)
                    && ObjectUtil.equal(this.tradingTypeParameter, that.tradingTypeParameter)
                    && ObjectUtil.equal(this.clientIDParameter, that.clientIDParameter)
                    && ObjectUtil.equal(this.clientDeviceNameParameter, that.clientDeviceNameParameter);
        }

        public String getAdjPxParameter() {
            return adjPxParameter;
        }

        public String getCenterParameter() {
            return centerParameter;
        }

        public String getCountryParameter() {
            return countryParameter;
        }

        public String getForcedIndexParameter() {
            return forcedIndexParameter;
        }

        public String getGeoAreaParameter() {
            return geoAreaParameter;
        }

        public String getHeadingCodeParameter() {
            return headingCodeParameter;
        }

        public String getIndexParameter() {
            return indexParameter;
        }

        public String getKeyParameter() {
            return keyParameter;
        }

        public String getNumberLookupParameter() {
            return numberLookupParameter;
        }

        public String getOffsetParameter() {
            return offsetParameter;
        }

        public String getPageSizeParameter() {
            return pageSizeParameter;
        }

        public String getPhaseParameter() {
            return phaseParameter;
        }

        public String getProfileParameter() {
            return profileParameter;
        }

        public String getQueryParameter() {
            return queryParameter;
        }

        public String getRelevanceParameter() {
            return relevanceParameter;
        }

        public String getSearchTypeParameter() {
            return searchTypeParameter;
        }

        public String getSiteCatalystRSIDParameter() {
            return siteCatalystRSIDParameter;
        }

        public String getSiteCatalystVisitorIDParameter() {
            return siteCatalystVisitorIDParameter;
        }

        public String getSortTypeParameter() {
            return sortTypeParameter;
        }

        public String getVersionParameter() {
            return versionParameter;
        }

        public String getViewPxParameter() {
            return viewPxParameter;
        }

        public String getZoomParameter() {
            return zoomParameter;
        }

        public String getTradingTypeParameter() {
            return tradingTypeParameter;
        }

        public String getClientIDParameter() {
            return clientIDParameter;
        }

        public String getClientDeviceNameParameter() {
            return clientDeviceNameParameter;
        }

        @Override
        public int hashCode() {
            // The seed is versionParameter's own hash rather than a constant, so an instance with
            // every slot null hashes to 0. Slots are folded in a different order than equals tests
            // them. That is harmless, because a hash only has to agree with equality, and both
            // methods read the same twenty-five fields.
            int result = versionParameter != null ? versionParameter.hashCode() : 0;
            // Multiplying by 31 can overflow int. Java defines this as wrapping, so the result may
            // come out negative without any error.
            result = 31 * result + (indexParameter != null ? indexParameter.hashCode() : 0);
            result = 31 * result + (centerParameter != null ? centerParameter.hashCode() : 0);
            result = 31 * result + (zoomParameter != null ? zoomParameter.hashCode() : 0);
            result = 31 * result + (viewPxParameter != null ? viewPxParameter.hashCode() : 0);
            result = 31 * result + (phaseParameter != null ? phaseParameter.hashCode() : 0);
            result = 31 * result + (forcedIndexParameter != null ? forcedIndexParameter.hashCode() : 0);
            result = 31 * result + (adjPxParameter != null ? adjPxParameter.hashCode() : 0);
            result = 31 * result + (profileParameter != null ? profileParameter.hashCode() : 0);
            result = 31 * result + (keyParameter != null ? keyParameter.hashCode() : 0);
            result = 31 * result + (countryParameter != null ? countryParameter.hashCode() : 0);
            result = 31 * result + (queryParameter != null ? queryParameter.hashCode() : 0);
            result = 31 * result + (pageSizeParameter != null ? pageSizeParameter.hashCode() : 0);
            result = 31 * result + (offsetParameter != null ? offsetParameter.hashCode() : 0);
            result = 31 * result + (relevanceParameter != null ? relevanceParameter.hashCode() : 0);
            result = 31 * result + (geoAreaParameter != null ? geoAreaParameter.hashCode() : 0);
            result = 31 * result + (headingCodeParameter != null ? headingCodeParameter.hashCode() : 0);
            result = 31 * result + (siteCatalystVisitorIDParameter != null ? siteCatalystVisitorIDParameter.hashCode() : 0);
            result = 31 * result + (siteCatalystRSIDParameter != null ? siteCatalystRSIDParameter.hashCode() : 0);
            result = 31 * result + (numberLookupParameter != null ? numberLookupParameter.hashCode() : 0);
            result = 31 * result + (searchTypeParameter != null ? searchTypeParameter.hashCode() : 0);
            result = 31 * result + (sortTypeParameter != null ? sortTypeParameter.hashCode() : 0);
            // These three calls pair with the ObjectUtil.equal calls in equals. Adding a slot to
            // one method without the other would let equal objects hash differently.
            result = 31 * result + ObjectUtil.hashCodeOf(tradingTypeParameter);
            result = 31 * result + ObjectUtil.hashCodeOf(clientIDParameter);
            result = 31 * result + ObjectUtil.hashCodeOf(clientDeviceNameParameter);
            return result;
        }

        /**
         * This and every setter below store the given reference as is. Null or empty strings are
         * accepted, and nothing checks names for duplicates across slots.
         */
        public void setAdjPxParameter(String adjPxParameter) {
            this.adjPxParameter = adjPxParameter;
        }

        public void setCenterParameter(String centerParameter) {
            this.centerParameter = centerParameter;
        }

        public void setCountryParameter(String countryParameter) {
            this.countryParameter = countryParameter;
        }

        public void setForcedIndexParameter(String forcedIndexParameter) {
            this.forcedIndexParameter = forcedIndexParameter;
        }

        public void setGeoAreaParameter(String geoAreaParameter) {
            this.geoAreaParameter = geoAreaParameter;
        }

        public void setHeadingCodeParameter(String headingCodeParameter) {
            this.headingCodeParameter = headingCodeParameter;
        }

        public void setIndexParameter(String indexParameter) {
            this.indexParameter = indexParameter;
        }

        public void setKeyParameter(String keyParameter) {
            this.keyParameter = keyParameter;
        }

        public void setNumberLookupParameter(String numberLookupParameter) {
            this.numberLookupParameter = numberLookupParameter;
        }

        public void setOffsetParameter(String offsetParameter) {
            this.offsetParameter = offsetParameter;
        }

        public void setPageSizeParameter(String pageSizeParameter) {
            this.pageSizeParameter = pageSizeParameter;
        }

        public void setPhaseParameter(String phaseParameter) {
            this.phaseParameter = phaseParameter;
        }

        public void setProfileParameter(String profileParameter) {
            this.profileParameter = profileParameter;
        }

        public void setQueryParameter(String queryParameter) {
            this.queryParameter = queryParameter;
        }

        public void setRelevanceParameter(String relevanceParameter) {
            this.relevanceParameter = relevanceParameter;
        }

        public void setSearchTypeParameter(String searchTypeParameter) {
            this.searchTypeParameter = searchTypeParameter;
        }

        public void setSiteCatalystRSIDParameter(String siteCatalystRSIDParameter) {
            this.siteCatalystRSIDParameter = siteCatalystRSIDParameter;
        }

        public void setSiteCatalystVisitorIDParameter(String siteCatalystVisitorIDParameter) {
            this.siteCatalystVisitorIDParameter = siteCatalystVisitorIDParameter;
        }

        public void setSortTypeParameter(String sortTypeParameter) {
            this.sortTypeParameter = sortTypeParameter;
        }

        public void setVersionParameter(String versionParameter) {
            this.versionParameter = versionParameter;
        }

        public void setViewPxParameter(String viewPxParameter) {
            this.viewPxParameter = viewPxParameter;
        }

        public void setZoomParameter(String zoomParameter) {
            this.zoomParameter = zoomParameter;
        }

        /**
         * Changing any slot, including these last three, changes hashCode. An instance stored as a
         * key in a hash-based collection must not be modified while it is stored there.
         */
        public void setTradingTypeParameter(String tradingTypeParameter) {
            this.tradingTypeParameter = tradingTypeParameter;
        }

        public void setClientIDParameter(String clientIDParameter) {
            this.clientIDParameter = clientIDParameter;
        }

        public void setClientDeviceNameParameter(String clientDeviceNameParameter) {
            this.clientDeviceNameParameter = clientDeviceNameParameter;
        }
    }


    /**
     * Holds values rather than names. Most fields are strings, plus a tri-state Boolean, a
     * primitive int zoom, and two nested pixel records, AdjPx and ViewPx.
     */
    public static final class ParameterValues {

        /**
         * Four int edges, each reading 0 until set. An untouched AdjPx therefore equals one
         * explicitly set to all zeros.
         */
        public static final class AdjPx {
            private int bottom;
            private int left;
            private int right;
            private int top;

            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;

                AdjPx adjPx = (AdjPx) o;

                // All four edges must match. The int comparison with == needs no null handling.
                return bottom == adjPx.bottom && left == adjPx.left && right == adjPx.right && top == adjPx.top;
            }

            public int getBottom() {
                return bottom;
            }

            public int getLeft() {
                return left;
            }

            public int getRight() {
                return right;
            }

            public int getTop() {
                return top;
            }

            @Override
            public int hashCode() {
                // The seed is 31 plus bottom, then left, right and top are each folded in with
                // factor 31. For bottom 1, left 2, right 3, top 4, the steps give 32, 994, 30817
                // and finally 955331.
                int result = 31 + bottom;
                result = 31 * result + left;
                result = 31 * result + right;
                result = 31 * result + top;
                return result;
            }

            /**
             * There is no range check. Negative edges are stored, compared and hashed like any
             * other int.
             */
            public void setBottom(int bottom) {
                this.bottom = bottom;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public void setRight(int right) {
                this.right = right;
            }

            public void setTop(int top) {
                this.top = top;
            }
        }

        /**
         * Height and width are ints that read 0 until set, so a fresh ViewPx equals one set to 0
         * by 0.
         */
        public static final class ViewPx {

            private int height;
            private int width;

            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;

                ViewPx viewPx = (ViewPx) o;

                // Both dimensions must match. Swapped values are unequal, because height is
                // compared with height, not with width.
                return height == viewPx.height && width == viewPx.width;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            @Override
            public int hashCode() {
                // For height 480 and width 320: 31 + 480 = 511, then 511 * 31 + 320 = 16161. With
                // the values swapped the hash is 11361, because height is folded first.
                int result = 31 + height;
                result = 31 * result + width;
                return result;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * adjPx and viewPx stay null until set. A null AdjPx and an all-zero AdjPx are therefore
         * different values under equals.
         */
        private AdjPx adjPx;
        /**
         * The boxed Boolean gives three states. null, TRUE and FALSE are all distinct under equals
         * and hash.
         */
        private Boolean autoExpand;
        private String index;
        private String key;
        private String phase;
        private String phoneNumberRelevance;
        private String profile;
        private String version;
        private ViewPx viewPx;
        private String defaultRelevance;
        /**
         * Primitive int, so it reads 0 until set and cannot express absence. equals compares it
         * with ==.
         */
        private int zoom;
        private String disableRankLogic;
        private String tradingType;
        private String clientID;
        private String clientDeviceName;

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            ParameterValues that = (ParameterValues) o;

            // Nested AdjPx and ViewPx are compared by their own field-wise equals, so two separate
            // objects with the same edges or dimensions match. zoom is tested midway through the
            // chain with ==.
            return !(adjPx != null ? !adjPx.equals(that.adjPx) : that.adjPx != null)
                    && !(autoExpand != null ? !autoExpand.equals(that.autoExpand) : that.autoExpand != null)
                    && !(index != null ? !index.equals(that.index) : that.index != null)
                    && !(key != null ? !key.equals(that.key) : that.key != null)
                    && !(phase != null ? !phase.equals(that.phase) : that.phase != null)
                    && !(profile != null ? !profile.equals(that.profile) : that.profile != null)
                    && !(version != null ? !version.equals(that.version) : that.version != null)
                    && !(viewPx != null ? !viewPx.equals(that.viewPx) : that.viewPx != null)
                    && !(phoneNumberRelevance != null ? !phoneNumberRelevance.equals(that.phoneNumberRelevance) : that.phoneNumberRelevance != null)
                    && zoom == that.zoom
                    && ObjectUtil.equal(this.disableRankLogic, that.disableRankLogic)
                    && ObjectUtil.equal(this.tradingType, that.tradingType)
                    && ObjectUtil.equal(this.clientID, that.clientID)
                    && ObjectUtil.equal(this.clientDeviceName, that.clientDeviceName);
        }

        public AdjPx getAdjPx() {
            return adjPx;
        }

        /**
         * Returns the boxed value. Unboxing a null result into a primitive boolean throws
         * NullPointerException.
         */
        public Boolean getAutoExpand() {
            return autoExpand;
        }

        public String getIndex() {
            return index;
        }

        public String getKey() {
            return key;
        }

        public String getPhase() {
            return phase;
        }

        public String getPhoneNumberRelevance() {
            return phoneNumberRelevance;
        }

        public String getProfile() {
            return profile;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Returns the live nested object, not a copy. Calling its setters changes this instance's
         * equality and hash.
         */
        public ViewPx getViewPx() {
            return viewPx;
        }

        public String getDefaultRelevance() {
            return defaultRelevance;
        }

        /**
         * Reads 0 when setZoom was never called.
         */
        public int getZoom() {
            return zoom;
        }

        public String getDisableRankLogic() {
            return disableRankLogic;
        }

        public String getTradingType() {
            return tradingType;
        }

        public String getClientID() {
            return clientID;
        }

        public String getClientDeviceName() {
            return clientDeviceName;
        }

        @Override
        public int hashCode() {
            // hashCode folds exactly the fields that equals compares, which keeps equal instances
            // equal in hash. A field added to one method must be added to the other. zoom is
            // folded in last, even though equals tests it earlier.
            int result = 31 + (adjPx != null ? adjPx.hashCode() : 0);
            result = 31 * result + (autoExpand != null ? autoExpand.hashCode() : 0);
            result = 31 * result + (index != null ? index.hashCode() : 0);
            result = 31 * result + (key != null ? key.hashCode() : 0);
            result = 31 * result + (phase != null ? phase.hashCode() : 0);
            result = 31 * result + (phoneNumberRelevance != null ? phoneNumberRelevance.hashCode() : 0);
            result = 31 * result + (profile != null ? profile.hashCode() : 0);
            result = 31 * result + (version != null ? version.hashCode() : 0);
            result = 31 * result + (viewPx != null ? viewPx.hashCode() : 0);
            // These four helper calls pair with the ObjectUtil.equal calls in equals.
            result = 31 * result + ObjectUtil.hashCodeOf(disableRankLogic);
            result = 31 * result + ObjectUtil.hashCodeOf(tradingType);
            result = 31 * result + ObjectUtil.hashCodeOf(clientID);
            result = 31 * result + ObjectUtil.hashCodeOf(clientDeviceName);
            result = 31 * result + zoom;
            return result;
        }

        /**
         * Stores the caller's AdjPx reference. Later edits to that object show up here and change
         * this instance's hash.
         */
        public void setAdjPx(AdjPx adjPx) {
            this.adjPx = adjPx;
        }

        /**
         * null is accepted and kept as a third state, separate from FALSE.
         */
        public void setAutoExpand(Boolean autoExpand) {
            this.autoExpand = autoExpand;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPhase(String phase) {
            this.phase = phase;
        }

        public void setPhoneNumberRelevance(String phoneNumberRelevance) {
            this.phoneNumberRelevance = phoneNumberRelevance;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Stores the reference without copying, the same as setAdjPx.
         */
        public void setViewPx(ViewPx viewPx) {
            this.viewPx = viewPx;
        }

        public void setDefaultRelevance(String defaultRelevance) {
            this.defaultRelevance = defaultRelevance;
        }

        /**
         * Any int is accepted, including values outside the minZoomLevel and maxZoomLevel range
         * held in XIApiSettings. Nothing links the two.
         */
        public void setZoom(int zoom) {
            this.zoom = zoom;
        }

        public void setDisableRankLogic(String disableRankLogic) {
            this.disableRankLogic = disableRankLogic;
        }

        public void setTradingType(String tradingType) {
            this.tradingType = tradingType;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setClientDeviceName(String clientDeviceName) {
            this.clientDeviceName = clientDeviceName;
        }
    }

    /**
     * API-side limits: minimum and maximum zoom, a result count, and several strings. No ordering
     * between minZoomLevel and maxZoomLevel is enforced, and all three ints read 0 until set.
     */
    public static final class XIApiSettings {
        private String geoAreaValueForCountry;
        private int maxZoomLevel;
        private int minZoomLevel;
        private int numberOfSearchResultsToGet;
        private String phaseIntialValue;
        private String phaseMoveValue;
        private String headingCode;

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            XIApiSettings that = (XIApiSettings) o;

            // All seven fields take part, the same seven that hashCode folds. The three ints are
            // compared with == between the string checks.
            return !(geoAreaValueForCountry != null ? !geoAreaValueForCountry.equals(that.geoAreaValueForCountry) : that.geoAreaValueForCountry != null)
                    && maxZoomLevel == that.maxZoomLevel
                    && minZoomLevel == that.minZoomLevel
                    && numberOfSearchResultsToGet == that.numberOfSearchResultsToGet
                    && !(phaseIntialValue != null ? !phaseIntialValue.equals(that.phaseIntialValue) : that.phaseIntialValue != null)
                    && !(phaseMoveValue != null ? !phaseMoveValue.equals(that.phaseMoveValue) : that.phaseMoveValue != null)
                    && !(headingCode != null ? !headingCode.equals(that.headingCode) : that.headingCode != null);

        }

        public String getGeoAreaValueForCountry() {
            return geoAreaValueForCountry;
        }

        public String getHeadingCode() {
            return headingCode;
        }

        public int getMaxZoomLevel() {
            return maxZoomLevel;
        }

        public int getMinZoomLevel() {
            return minZoomLevel;
        }

        public int getNumberOfSearchResultsToGet() {
            return numberOfSearchResultsToGet;
        }

        public String getPhaseIntialValue() {
            return phaseIntialValue;
        }

        public String getPhaseMoveValue() {
            return phaseMoveValue;
        }

        @Override public int hashCode() {
            // With every field unset, the steps run 31, 961, 29791, 923521, 28629151 and
            // 887503681. The last multiply by 31 reaches 27512614111, which exceeds int range and
            // wraps to 1742810335.
            int result = 31 + (geoAreaValueForCountry != null ? geoAreaValueForCountry.hashCode() : 0);
            result = 31 * result + maxZoomLevel;
            result = 31 * result + minZoomLevel;
            result = 31 * result + numberOfSearchResultsToGet;
            result = 31 * result + (phaseIntialValue != null ? phaseIntialValue.hashCode() : 0);
            result = 31 * result + (phaseMoveValue != null ? phaseMoveValue.hashCode() : 0);
            result = 31 * result + (headingCode != null ? headingCode.hashCode() : 0);
            return result;
        }

        public void setGeoAreaValueForCountry(String geoAreaValueForCountry) {
            this.geoAreaValueForCountry = geoAreaValueForCountry;
        }

        public void setHeadingCode(String headingCode) {
            this.headingCode = headingCode;
        }

        /**
         * Any int is accepted, including one below minZoomLevel or a negative value.
         */
        public void setMaxZoomLevel(int maxZoomLevel) {
            this.maxZoomLevel = maxZoomLevel;
        }

        public void setMinZoomLevel(int minZoomLevel) {
            this.minZoomLevel = minZoomLevel;
        }

        /**
         * Zero and negative counts are stored unchanged. Nothing here limits them.
         */
        public void setNumberOfSearchResultsToGet(int numberOfSearchResultsToGet) {
            this.numberOfSearchResultsToGet = numberOfSearchResultsToGet;
        }

        public void setPhaseIntialValue(String phaseIntialValue) {
            this.phaseIntialValue = phaseIntialValue;
        }

        public void setPhaseMoveValue(String phaseMoveValue) {
            this.phaseMoveValue = phaseMoveValue;
        }
    }



    /**
     * Delegates to each nested class's equals. Two XIMobileFull objects built separately compare
     * equal when every nested field matches.
     */
    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        XIMobileFull that = (XIMobileFull) o;

        // Each term uses the same null-or-equals idiom as the nested classes. A null nested object
        // on one side and an all-null-slot instance on the other is a mismatch, because null
        // matches only null.
        return !(domain != null ? !domain.equals(that.domain) : that.domain != null)
                && !(parameterNames != null ? !parameterNames.equals(that.parameterNames) : that.parameterNames != null)
                && !(parameterValues != null ? !parameterValues.equals(that.parameterValues) : that.parameterValues != null)
                && !(path != null ? !path.equals(that.path) : that.path != null)
                && !(xiApiSettings != null ? !xiApiSettings.equals(that.xiApiSettings) : that.xiApiSettings != null);
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the live nested object. Editing it through the returned reference changes this
     * instance's equality and hash.
     */
    public ParameterNames getParameterNames() {
        return parameterNames;
    }


    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public String getPath() {
        return path;
    }

    public XIApiSettings getXiApiSettings() {
        return xiApiSettings;
    }

    /**
     * Combines the two strings with the nested hashes. With all five fields null, the steps give
     * 31, 961, 29791, 923521 and finally 28629151.
     */
    @Override public int hashCode() {
        int result = 31 + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (parameterNames != null ? parameterNames.hashCode() : 0);
        result = 31 * result + (parameterValues != null ? parameterValues.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        // A nested object that is set contributes its own hash here. A change anywhere inside it
        // therefore changes this result.
        result = 31 * result + (xiApiSettings != null ? xiApiSettings.hashCode() : 0);
        return result;
    }

    /**
     * Stores the string as given. Null and empty values are both accepted.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Replaces the whole nested object by reference, and the previous one is no longer reachable
     * through this instance.
     */
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Stores the caller's object without copying. Later edits to it are visible here.
     */
    public void setXiApiSettings(XIApiSettings xiApiSettings) {
        this.xiApiSettings = xiApiSettings;
    }
}
