/*
 * Gathers the info-page domain and path, together with six nested sections, into one mutable bean
 * read from JSON. The sections are deep links, logo path, organization icons, parameter names,
 * parameter values and VIP products. Input keys that match no property are skipped rather than
 * failing the read, so the JSON may carry more fields than this class has. Equality and hashing
 * walk all eight fields in the same order, and each nested section's own equals and hashCode
 * decide its part of the result.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * InfoPage settings contains domain name and path for infopages. It has sub
 * section for {@link DeepLinksSettings} and {@link ParameterNames}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class InfoPageSettings {
    /**
     * Any of these fields stays null when the JSON omits it, so equals, hashCode and anyone
     * calling the getters must allow for that.
     */
    private DeepLinksSettings deepLinksSettings;
    private String domain;
    private InfopageLogoPath infopageLogoPath;
    private OrganizationIconSettings organizationIconSettings;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;
    private String path;
    private VipProducts vipProducts;

    @Override
    public boolean equals(final Object obj) {
        // Returns true at once for the same reference, and false for null or a different runtime
        // class. It then compares the fields one by one and stops at the first mismatch.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InfoPageSettings other = (InfoPageSettings) obj;
        // A null section equals only another null section. A non-null section delegates to its own
        // equals; DeepLinksSettings, for instance, compares its keyword arrays element by element.
        if (deepLinksSettings == null) {
            if (other.deepLinksSettings != null) {
                return false;
            }
        } else if (!deepLinksSettings.equals(other.deepLinksSettings)) {
            return false;
        }
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }
        if (infopageLogoPath == null) {
            if (other.infopageLogoPath != null) {
                return false;
            }
        } else if (!infopageLogoPath.equals(other.infopageLogoPath)) {
            return false;
        }
        if (organizationIconSettings == null) {
            if (other.organizationIconSettings != null) {
                return false;
            }
        } else if (!organizationIconSettings.equals(other.organizationIconSettings)) {
            return false;
        }
        if (parameterNames == null) {
            if (other.parameterNames != null) {
                return false;
            }
        } else if (!parameterNames.equals(other.parameterNames)) {
            return false;
        }
        if (parameterValues == null) {
            if (other.parameterValues != null) {
                return false;
            }
        } else if (!parameterValues.equals(other.parameterValues)) {
            return false;
        }
        // The domain and the path are compared as exact strings, so a trailing slash or a
        // difference in case makes two settings unequal.
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        if (vipProducts == null) {
            if (other.vipProducts != null) {
                return false;
            }
        } else if (!vipProducts.equals(other.vipProducts)) {
            return false;
        }

        return true;
    }

    public DeepLinksSettings getDeepLinksSettings() {
        return deepLinksSettings;
    }

    public String getDomain() {
        return domain;
    }

    public InfopageLogoPath getInfopageLogoPath() {
        return infopageLogoPath;
    }

    public OrganizationIconSettings getOrganizationIconSettings() {
        return organizationIconSettings;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public String getPath() {
        return path;
    }

    public VipProducts getVipProducts() {
        return vipProducts;
    }

    @Override
    public int hashCode() {
        // Folds in the eight field hashes in the same order as equals, multiplying by 31 at each
        // step and using 0 for null. With every field null this gives 31 to the eighth power,
        // which wraps to -1807454463 as an int.
        final int prime = 31;
        int result = 1;
        result = prime * result + (deepLinksSettings == null ? 0 : deepLinksSettings.hashCode());
        result = prime * result + (domain == null ? 0 : domain.hashCode());
        result = prime * result + (infopageLogoPath == null ? 0 : infopageLogoPath.hashCode());
        result = prime * result + (organizationIconSettings == null ? 0 : organizationIconSettings.hashCode());
        result = prime * result + (parameterNames == null ? 0 : parameterNames.hashCode());
        result = prime * result + (parameterValues == null ? 0 : parameterValues.hashCode());
        result = prime * result + (path == null ? 0 : path.hashCode());
        result = prime * result + (vipProducts == null ? 0 : vipProducts.hashCode());
        return result;
    }

    /**
     * Each setter replaces a field that equals and hashCode read, so an instance must not be
     * changed while it sits in a hash-based collection.
     */
    public void setDeepLinksSettings(final DeepLinksSettings deepLinksSettings) {
        this.deepLinksSettings = deepLinksSettings;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setInfopageLogoPath(final InfopageLogoPath infopageLogoPath) {
        this.infopageLogoPath = infopageLogoPath;
    }

    public void setOrganizationIconSettings(final OrganizationIconSettings organizationIconSettings) {
        this.organizationIconSettings = organizationIconSettings;
    }

    public void setParameterNames(final ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    public void setParameterValues(final ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setVipProducts(final VipProducts vipProducts) {
        this.vipProducts = vipProducts;
    }

}
