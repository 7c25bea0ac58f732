/*
 * Wraps a single nullable OfferAdSettings entry as a mutable value object. equals and hashCode
 * depend only on that entry, so two wrappers match exactly when both entries are null or equal by
 * OfferAdSettings' own equals.
 */
package com.selvimex.core.android.settings.model;

public class MobileAdSettings
{
    private OfferAdSettings offerAdSettings;
    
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
        // Exact class comparison, so subclass instances never match.
        if (MobileAdSettings.class != obj.getClass())
        {
            return false;
        }
        MobileAdSettings other = (MobileAdSettings) obj;
        if (offerAdSettings == null)
        {
            if (other.offerAdSettings != null)
            {
                return false;
            }
        }
        else if (!offerAdSettings.equals(other.offerAdSettings))
        {
            return false;
        }
        return true;
    }
    
    /**
     * @return the offerAdSettings
     */
    public OfferAdSettings getOfferAdSettings()
    {
        return offerAdSettings;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // With the entry null this gives 31 * 1 + 0 = 31.
        result = (prime * result)
                + ((offerAdSettings == null) ? 0 : offerAdSettings.hashCode());
        return result;
    }
    
    /**
     * @param offerAdSettings
     *            the offerAdSettings to set
     */
    public void setOfferAdSettings(OfferAdSettings offerAdSettings)
    {
        // Replacing the entry changes the hash, so avoid it while the object is a key in a
        // hash-based collection.
        this.offerAdSettings = offerAdSettings;
    }
    
}
