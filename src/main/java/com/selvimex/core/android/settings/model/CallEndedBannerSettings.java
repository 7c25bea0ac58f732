/*
 * Holds two int settings, contentUnit and refreshRate, with equality and hash built by Commons
 * Lang builders over both fields.
 */
package com.selvimex.core.android.settings.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CallEndedBannerSettings {

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        // Exact class check: an instance of any subclass is never equal to a
        // CallEndedBannerSettings.
        if (other.getClass() != CallEndedBannerSettings.class) {
            return false;
        }
        CallEndedBannerSettings rhs = (CallEndedBannerSettings) other;
        return new EqualsBuilder()
                .append(contentUnit, rhs.contentUnit)
                .append(refreshRate, rhs.refreshRate)
                .isEquals();
    }

    public int getContentUnit() {
        return contentUnit;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    @Override
    public int hashCode() {
        // The no-arg HashCodeBuilder starts at 17 and multiplies by 37 per field, so both fields
        // at 0 give (17*37+0)*37+0 = 23273.
        return new HashCodeBuilder()
                .append(contentUnit)
                .append(refreshRate)
                .build();
    }

    public void setContentUnit(int contentUnit) {
        this.contentUnit = contentUnit;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    private int contentUnit;

    private int refreshRate;
}
