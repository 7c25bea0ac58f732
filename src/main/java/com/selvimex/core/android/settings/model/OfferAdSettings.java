/*
 * Holds offer-ad settings as mutable value objects: an enabled flag, two free-form strings named
 * domain and path, and two nested holders. ParameterNames carries six nullable strings and
 * ParameterValues carries five. Nothing here pairs a name with its value, checks formats or fills
 * in defaults; callers set fields through setters and read them through getters. Every class here
 * defines equals and hashCode over all of its own fields, and the outer class compares and hashes
 * the nested holders through theirs, so equality runs down through every string and the flag.
 */
package com.selvimex.core.android.settings.model;

public class OfferAdSettings
{
    /**
     * domain and path stay null until set. String.equals compares them case-sensitively and
     * without trimming, so a difference in case or spacing makes two settings unequal.
     */
    private String          domain;
    private boolean         enabled;
    /**
     * The nested holders may be null, and a null holder equals only another null holder. A holder
     * whose strings are all null is still a different value from a null holder.
     */
    private ParameterNames  parameterNames;
    private ParameterValues parameterValues;
    private String          path;
    
    /**
     * Walks domain, enabled, parameterNames, parameterValues and path in that order and stops at
     * the first difference. Each reference is null-checked before its equals is called, so unset
     * fields never throw.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires the exact runtime class, so a subclass instance never equals an OfferAdSettings
        // through this method.
        if (OfferAdSettings.class != obj.getClass())
        {
            return false;
        }
        OfferAdSettings other = (OfferAdSettings) obj;
        if (domain == null)
        {
            if (other.domain != null)
            {
                return false;
            }
        }
        else if (!domain.equals(other.domain))
        {
            return false;
        }
        // Boolean fields are compared directly; only the reference fields need the null guard.
        if (enabled != other.enabled)
        {
            return false;
        }
        if (parameterNames == null)
        {
            if (other.parameterNames != null)
            {
                return false;
            }
        }
        else if (!parameterNames.equals(other.parameterNames))
        {
            return false;
        }
        // If parameterValues is null here but set on the other side, that is an immediate
        // mismatch, whatever the other holder contains.
        if (parameterValues == null)
        {
            if (other.parameterValues != null)
            {
                return false;
            }
        }
        else if (!parameterValues.equals(other.parameterValues))
        {
            return false;
        }
        if (path == null)
        {
            if (other.path != null)
            {
                return false;
            }
        }
        else if (!path.equals(other.path))
        {
            return false;
        }
        return true;
    }
    
    /**
     * @return the domain
     */
    public String getDomain()
    {
        return domain;
    }
    
    /**
     * @return the parameterNames
     */
    public ParameterNames getParameterNames()
    {
        return parameterNames;
    }
    
    /**
     * @return the parameterValues
     */
    public ParameterValues getParameterValues()
    {
        return parameterValues;
    }
    
    /**
     * @return the path
     */
    public String getPath()
    {
        return path;
    }
    
    /**
     * Mixes the same five fields as equals, in the same order, with 31 as the multiplier, so equal
     * objects always hash alike; int overflow wraps without error. With everything null and
     * enabled false, the running value is 1, 31, 2198, 68138, 2112278, 65480618.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((domain == null) ? 0 : domain.hashCode());
        // 1231 for true and 1237 for false, matching Boolean.hashCode.
        result = (prime * result) + (enabled ? 1231 : 1237);
        // The nested holders' hashes come from their own hashCode, so changing a string inside a
        // held ParameterNames or ParameterValues changes this hash too.
        result = (prime * result)
                + ((parameterNames == null) ? 0 : parameterNames.hashCode());
        result = (prime * result)
                + ((parameterValues == null) ? 0 : parameterValues.hashCode());
        result = (prime * result) + ((path == null) ? 0 : path.hashCode());
        return result;
    }
    
    /**
     * @return the enabled
     */
    public boolean isEnabled()
    {
        return enabled;
    }
    
    /**
     * @param domain
     *            the domain to set
     */
    public void setDomain(String domain)
    {
        // Setters store the reference as given, without validation. Because equals and hashCode
        // read these fields, change them only while the object is not a key in a hash-based
        // collection.
        this.domain = domain;
    }
    
    /**
     * @param enabled
     *            the enabled to set
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    /**
     * @param parameterNames
     *            the parameterNames to set
     */
    public void setParameterNames(ParameterNames parameterNames)
    {
        this.parameterNames = parameterNames;
    }
    
    /**
     * @param parameterValues
     *            the parameterValues to set
     */
    public void setParameterValues(ParameterValues parameterValues)
    {
        this.parameterValues = parameterValues;
    }
    
    /**
     * @param path
     *            the path to set
     */
    public void setPath(String path)
    {
        this.path = path;
    }
    
    /**
     * Six nullable strings, each holding a parameter name. The class is final and has only the
     * implicit no-argument constructor, so instances are filled through setters.
     */
    public static final class ParameterNames
    {
        /**
         * All six start null and stay null unless a setter is called; equals and hashCode take
         * them in declaration order.
         */
        private String countryParameterName, selvimexIDParameterName,
                keyParameterName, otfIDParameterName, profileParameterName,
                versionParameterName;
        
        /**
         * Compares the six strings one by one, with null matching only null. The order of the
         * checks decides only which mismatch is found first, not the result.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            // getClass() gives the same test as a class literal here, because the class is final
            // and no subclass can exist.
            if (getClass() != obj.getClass())
            {
                return false;
            }
            ParameterNames other = (ParameterNames) obj;
            // For each string, if this side is null the other side must be null too; otherwise
            // String.equals decides, and it returns false when the other side is null.
            if (countryParameterName == null)
            {
                if (other.countryParameterName != null)
                {
                    return false;
                }
            }
            else if (!countryParameterName.equals(other.countryParameterName))
            {
                return false;
            }
            if (selvimexIDParameterName == null)
            {
                if (other.selvimexIDParameterName != null)
                {
                    return false;
                }
            }
            else if (!selvimexIDParameterName.equals(other.selvimexIDParameterName))
            {
                return false;
            }
            if (keyParameterName == null)
            {
                if (other.keyParameterName != null)
                {
                    return false;
                }
            }
            else if (!keyParameterName.equals(other.keyParameterName))
            {
                return false;
            }
            if (otfIDParameterName == null)
            {
                if (other.otfIDParameterName != null)
                {
                    return false;
                }
            }
            else if (!otfIDParameterName.equals(other.otfIDParameterName))
            {
                return false;
            }
            if (profileParameterName == null)
            {
                if (other.profileParameterName != null)
                {
                    return false;
                }
            }
            else if (!profileParameterName.equals(other.profileParameterName))
            {
                return false;
            }
            if (versionParameterName == null)
            {
                if (other.versionParameterName != null)
                {
                    return false;
                }
            }
            else if (!versionParameterName.equals(other.versionParameterName))
            {
                return false;
            }
            return true;
        }
        
        /**
         * @return the countryParameterName
         */
        public String getCountryParameterName()
        {
            return countryParameterName;
        }
        
        /**
         * @return the selvimexIDParameterName
         */
        public String getSelvimexIDParameterName()
        {
            return selvimexIDParameterName;
        }
        
        /**
         * @return the keyParameterName
         */
        public String getKeyParameterName()
        {
            return keyParameterName;
        }
        
        /**
         * @return the otfIDParameterName
         */
        public String getOtfIDParameterName()
        {
            return otfIDParameterName;
        }
        
        /**
         * @return the profileParameterName
         */
        public String getProfileParameterName()
        {
            return profileParameterName;
        }
        
        /**
         * @return the versionParameterName
         */
        public String getVersionParameterName()
        {
            return versionParameterName;
        }
        
        /**
         * Standard 31-based combination over the six strings; with all of them null the value is
         * 31 to the sixth power, 887503681. Setting only the country name adds its String hash
         * times 31 to the fifth, wrapped to int.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = (prime * result)
                    + ((countryParameterName == null) ? 0 : countryParameterName
                            .hashCode());
            result = (prime * result)
                    + ((selvimexIDParameterName == null) ? 0 : selvimexIDParameterName
                            .hashCode());
            result = (prime * result)
                    + ((keyParameterName == null) ? 0 : keyParameterName
                            .hashCode());
            result = (prime * result)
                    + ((otfIDParameterName == null) ? 0 : otfIDParameterName
                            .hashCode());
            result = (prime * result)
                    + ((profileParameterName == null) ? 0
                            : profileParameterName.hashCode());
            result = (prime * result)
                    + ((versionParameterName == null) ? 0
                            : versionParameterName.hashCode());
            return result;
        }
        
        /**
         * @param countryParameterName
         *            the countryParameterName to set
         */
        public void setCountryParameterName(String countryParameterName)
        {
            // Setters overwrite the field with the given reference, null included; a null puts the
            // field back into its unset state for equals and hashCode.
            this.countryParameterName = countryParameterName;
        }
        
        /**
         * @param selvimexIDParameterName
         *            the selvimexIDParameterName to set
         */
        public void setSelvimexIDParameterName(String selvimexIDParameterName)
        {
            this.selvimexIDParameterName = selvimexIDParameterName;
        }
        
        /**
         * @param keyParameterName
         *            the keyParameterName to set
         */
        public void setKeyParameterName(String keyParameterName)
        {
            this.keyParameterName = keyParameterName;
        }
        
        /**
         * @param otfIDParameterName
         *            the otfIDParameterName to set
         */
        public void setOtfIDParameterName(String otfIDParameterName)
        {
            this.otfIDParameterName = otfIDParameterName;
        }
        
        /**
         * @param profileParameterName
         *            the profileParameterName to set
         */
        public void setProfileParameterName(String profileParameterName)
        {
            this.profileParameterName = profileParameterName;
        }
        
        /**
         * @param versionParameterName
         *            the versionParameterName to set
         */
        public void setVersionParameterName(String versionParameterName)
        {
            this.versionParameterName = versionParameterName;
        }
        
    }
    
    /**
     * Five nullable strings, each holding a parameter value. Like ParameterNames, it is final,
     * filled through setters and compared field by field.
     */
    public static final class ParameterValues
    {
        /**
         * Fields start null; equals and hashCode take them in declaration order.
         */
        private String countryParameterValue, keyParameterValue,
                otfIDParameterValue, profileParameterValue,
                versionParameterValue;
        
        /**
         * Same scheme as ParameterNames.equals: an exact class check, then each string compared
         * with null matching only null, returning false at the first difference.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            // The class is final, so this getClass() test cannot be affected by subclasses.
            if (getClass() != obj.getClass())
            {
                return false;
            }
            ParameterValues other = (ParameterValues) obj;
            // A null value here matches only a null value there, and a set value matches only an
            // equal string.
            if (countryParameterValue == null)
            {
                if (other.countryParameterValue != null)
                {
                    return false;
                }
            }
            else if (!countryParameterValue.equals(other.countryParameterValue))
            {
                return false;
            }
            if (keyParameterValue == null)
            {
                if (other.keyParameterValue != null)
                {
                    return false;
                }
            }
            else if (!keyParameterValue.equals(other.keyParameterValue))
            {
                return false;
            }
            if (otfIDParameterValue == null)
            {
                if (other.otfIDParameterValue != null)
                {
                    return false;
                }
            }
            else if (!otfIDParameterValue.equals(other.otfIDParameterValue))
            {
                return false;
            }
            if (profileParameterValue == null)
            {
                if (other.profileParameterValue != null)
                {
                    return false;
                }
            }
            else if (!profileParameterValue.equals(other.profileParameterValue))
            {
                return false;
            }
            if (versionParameterValue == null)
            {
                if (other.versionParameterValue != null)
                {
                    return false;
                }
            }
            else if (!versionParameterValue.equals(other.versionParameterValue))
            {
                return false;
            }
            return true;
        }
        
        /**
         * @return the countryParameterValue
         */
        public String getCountryParameterValue()
        {
            return countryParameterValue;
        }
        
        /**
         * @return the keyParameterValue
         */
        public String getKeyParameterValue()
        {
            return keyParameterValue;
        }
        
        /**
         * @return the otfIDParameterValue
         */
        public String getOtfIDParameterValue()
        {
            return otfIDParameterValue;
        }
        
        /**
         * @return the profileParameterValue
         */
        public String getProfileParameterValue()
        {
            return profileParameterValue;
        }
        
        /**
         * @return the versionParameterValue
         */
        public String getVersionParameterValue()
        {
            return versionParameterValue;
        }
        
        /**
         * With all five strings null the value is 31 to the fifth, 28629151. Equal objects always
         * produce equal values, because the same fields feed both methods.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = (prime * result)
                    + ((countryParameterValue == null) ? 0
                            : countryParameterValue.hashCode());
            result = (prime * result)
                    + ((keyParameterValue == null) ? 0 : keyParameterValue
                            .hashCode());
            result = (prime * result)
                    + ((otfIDParameterValue == null) ? 0 : otfIDParameterValue
                            .hashCode());
            result = (prime * result)
                    + ((profileParameterValue == null) ? 0
                            : profileParameterValue.hashCode());
            result = (prime * result)
                    + ((versionParameterValue == null) ? 0
                            : versionParameterValue.hashCode());
            return result;
        }
        
        /**
         * @param countryParameterValue
         *            the countryParameterValue to set
         */
        public void setCountryParameterValue(String countryParameterValue)
        {
            // Like the other setters, this accepts null and does no trimming or format check.
            this.countryParameterValue = countryParameterValue;
        }
        
        /**
         * @param keyParameterValue
         *            the keyParameterValue to set
         */
        public void setKeyParameterValue(String keyParameterValue)
        {
            this.keyParameterValue = keyParameterValue;
        }
        
        /**
         * @param otfIDParameterValue
         *            the otfIDParameterValue to set
         */
        public void setOtfIDParameterValue(String otfIDParameterValue)
        {
            this.otfIDParameterValue = otfIDParameterValue;
        }
        
        /**
         * @param profileParameterValue
         *            the profileParameterValue to set
         */
        public void setProfileParameterValue(String profileParameterValue)
        {
            this.profileParameterValue = profileParameterValue;
        }
        
        /**
         * @param versionParameterValue
         *            the versionParameterValue to set
         */
        public void setVersionParameterValue(String versionParameterValue)
        {
            // A field added to this class must go into both equals and hashCode; a field read by
            // hashCode but not by equals would let equal objects hash differently.
            this.versionParameterValue = versionParameterValue;
        }
    }
    
}
