/*
 * Holds a company logo path string and an integer count as a mutable bean read from JSON, ignoring
 * unknown input keys. Equality and hashing cover both fields.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class InfopageLogoPath {
    private String companyLogoPath;
    /**
     * Being a primitive int, this is 0 rather than null when it is never set or absent from the
     * input.
     */
    private int numberOfLogoPathAttributes;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InfopageLogoPath other = (InfopageLogoPath) obj;
        if (companyLogoPath == null) {
            if (other.companyLogoPath != null) {
                return false;
            }
        } else if (!companyLogoPath.equals(other.companyLogoPath)) {
            return false;
        }
        if (numberOfLogoPathAttributes != other.numberOfLogoPathAttributes) {
            return false;
        }
        return true;
    }

    public String getCompanyLogoPath() {
        return companyLogoPath;
    }

    public int getNumberOfLogoPathAttributes() {
        return numberOfLogoPathAttributes;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (companyLogoPath == null ? 0 : companyLogoPath.hashCode());
        // The count is added as its own value. With a null path and a count of 3, the result is 31
        // × (31 × 1 + 0) + 3 = 964.
        result = prime * result + numberOfLogoPathAttributes;
        return result;
    }

    public void setCompanyLogoPath(final String companyLogoPath) {
        this.companyLogoPath = companyLogoPath;
    }

    public void setNumberOfLogoPathAttributes(final int numberOfLogoPathAttributes) {
        this.numberOfLogoPathAttributes = numberOfLogoPathAttributes;
    }

}
