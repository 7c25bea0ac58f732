/*
 * Holds an ad-server address, two query-parameter names and a nested CallEndedBannerSettings in
 * one mutable bean, and compares instances by value across all four fields. The equals and
 * hashCode methods both use commons-lang builders over the same fields in the same order, which
 * keeps them consistent, so any new field must be added to both.
 */
package com.selvimex.core.android.settings.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AltetraBannerSettings {

    private String adServerAddress;
    private String contentUnitParamName;
    private String uniqueUserIdParamName;
    private CallEndedBannerSettings callEndedBannerSettings;

    /**
     * Returns false for null, then true for the same reference. Any object whose runtime class is
     * not exactly this one is unequal, so a subclass instance never equals a plain instance. A
     * null field equals only another null field.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }
        if (object.getClass() != AltetraBannerSettings.class) {
            return false;
        }

        final AltetraBannerSettings otherObject = (AltetraBannerSettings) object;

        final EqualsBuilder builder = new EqualsBuilder();

        return builder.append(adServerAddress, otherObject.adServerAddress)
                .append(contentUnitParamName, otherObject.contentUnitParamName)
                .append(uniqueUserIdParamName, otherObject.uniqueUserIdParamName)
                .append(callEndedBannerSettings, otherObject.callEndedBannerSettings).isEquals();
    }

    public String getAdServerAddress() {
        return adServerAddress;
    }

    public CallEndedBannerSettings getCallEndedBannerSettings() {
        return callEndedBannerSettings;
    }

    public String getContentUnitParamName() {
        return contentUnitParamName;
    }

    public String getUniqueUserIdParamName() {
        return uniqueUserIdParamName;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder's default seed and multiplier fold in each field in turn, and a null
        // field counts as zero, so equal objects give equal codes.
        return new HashCodeBuilder().append(adServerAddress).append(contentUnitParamName)
                .append(uniqueUserIdParamName).append(callEndedBannerSettings).build();
    }

    public void setAdServerAddress(final String adServerAddress) {
        this.adServerAddress = adServerAddress;
    }

    public void setCallEndedBannerSettings(final CallEndedBannerSettings callEndedBannerSettings) {
        this.callEndedBannerSettings = callEndedBannerSettings;
    }

    public void setContentUnitParamName(final String contentUnitParamName) {
        this.contentUnitParamName = contentUnitParamName;
    }

    public void setUniqueUserIdParamName(final String uniqueUserIdParamName) {
        this.uniqueUserIdParamName = uniqueUserIdParamName;
    }
}
