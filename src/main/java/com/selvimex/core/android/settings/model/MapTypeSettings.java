/*
 * Holds map display settings as a mutable value object: four nullable SpecificMapTypeSettings
 * entries, one each for aerial, hybrid, nautical and normal maps, plus two boolean switches.
 * Values go in through the setters and come out through the getters, with no checks or defaults
 * beyond Java's null and false. equals and hashCode read the same six fields, so two instances
 * with matching fields compare equal and hash alike. Nested entries are compared through
 * SpecificMapTypeSettings' own equals and hashCode.
 */
package com.selvimex.core.android.settings.model;

public class MapTypeSettings
{
    /**
     * The four SpecificMapTypeSettings fields stay null until set; equals and hashCode treat null
     * as a value of its own, so null matches only null.
     */
    private SpecificMapTypeSettings aerialMaps;
    private boolean                 enableBicycleMapLayer;
    private boolean                 enableMapTypeSelection;
    private SpecificMapTypeSettings hybridMaps;
    private SpecificMapTypeSettings nauticalMaps;
    private SpecificMapTypeSettings normalMaps;
    
    /**
     * Checks fields in declaration order and returns false at the first mismatch; each entry is
     * null-checked before its equals is called, so an unset entry never throws here.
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
        // Exact class match rather than instanceof, so an instance of a subclass never equals a
        // MapTypeSettings.
        if (MapTypeSettings.class != obj.getClass())
        {
            return false;
        }
        MapTypeSettings other = (MapTypeSettings) obj;
        if (aerialMaps == null)
        {
            if (other.aerialMaps != null)
            {
                return false;
            }
        }
        else if (!aerialMaps.equals(other.aerialMaps))
        {
            return false;
        }
        if (enableBicycleMapLayer != other.enableBicycleMapLayer)
        {
            return false;
        }
        if (enableMapTypeSelection != other.enableMapTypeSelection)
        {
            return false;
        }
        if (hybridMaps == null)
        {
            if (other.hybridMaps != null)
            {
                return false;
            }
        }
        else if (!hybridMaps.equals(other.hybridMaps))
        {
            return false;
        }
        if (nauticalMaps == null)
        {
            if (other.nauticalMaps != null)
            {
                return false;
            }
        }
        else if (!nauticalMaps.equals(other.nauticalMaps))
        {
            return false;
        }
        if (normalMaps == null)
        {
            if (other.normalMaps != null)
            {
                return false;
            }
        }
        else if (!normalMaps.equals(other.normalMaps))
        {
            return false;
        }
        return true;
    }
    
    /**
     * @return the aerialMaps
     */
    public SpecificMapTypeSettings getAerialMaps()
    {
        return aerialMaps;
    }
    
    /**
     * @return the hybridMaps
     */
    public SpecificMapTypeSettings getHybridMaps()
    {
        return hybridMaps;
    }
    
    /**
     * @return the nauticalMaps
     */
    public SpecificMapTypeSettings getNauticalMaps()
    {
        return nauticalMaps;
    }
    
    /**
     * @return the normalMaps
     */
    public SpecificMapTypeSettings getNormalMaps()
    {
        return normalMaps;
    }
    
    /**
     * Combines the same six fields as equals with the usual 31-multiplier scheme, so equal objects
     * get equal hashes, and int overflow wraps silently. With all entries null and both flags
     * false, the running value is 1, 31, 2198, 69375, 2150625, 66669375, 2066750625.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((aerialMaps == null) ? 0 : aerialMaps.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = (prime * result) + (enableBicycleMapLayer ? 1231 : 1237);
        result = (prime * result) + (enableMapTypeSelection ? 1231 : 1237);
        result = (prime * result) + ((hybridMaps == null) ? 0 : hybridMaps.hashCode());
        result = (prime * result) + ((nauticalMaps == null) ? 0 : nauticalMaps.hashCode());
        result = (prime * result) + ((normalMaps == null) ? 0 : normalMaps.hashCode());
        return result;
    }
    
    /**
     * @return the enableBicycleMapLayer
     */
    public boolean isEnableBicycleMapLayer()
    {
        return enableBicycleMapLayer;
    }
    
    /**
     * @return the enableMapTypeSelection
     */
    public boolean isEnableMapTypeSelection()
    {
        return enableMapTypeSelection;
    }
    
    /**
     * @param aerialMaps
     *            the aerialMaps to set
     */
    public void setAerialMaps(SpecificMapTypeSettings aerialMaps)
    {
        // Setters replace fields that equals and hashCode read, so an instance held in a
        // hash-based set, or used as a map key, must not be changed while stored there.
        this.aerialMaps = aerialMaps;
    }
    
    /**
     * @param enableBicycleMapLayer
     *            the enableBicycleMapLayer to set
     */
    public void setEnableBicycleMapLayer(boolean enableBicycleMapLayer)
    {
        this.enableBicycleMapLayer = enableBicycleMapLayer;
    }
    
    /**
     * @param enableMapTypeSelection
     *            the enableMapTypeSelection to set
     */
    public void setEnableMapTypeSelection(boolean enableMapTypeSelection)
    {
        this.enableMapTypeSelection = enableMapTypeSelection;
    }
    
    /**
     * @param hybridMaps
     *            the hybridMaps to set
     */
    public void setHybridMaps(SpecificMapTypeSettings hybridMaps)
    {
        this.hybridMaps = hybridMaps;
    }
    
    /**
     * @param nauticalMaps
     *            the nauticalMaps to set
     */
    public void setNauticalMaps(SpecificMapTypeSettings nauticalMaps)
    {
        this.nauticalMaps = nauticalMaps;
    }
    
    /**
     * @param normalMaps
     *            the normalMaps to set
     */
    public void setNormalMaps(SpecificMapTypeSettings normalMaps)
    {
        this.normalMaps = normalMaps;
    }
    
}
