/*
 * Holds mobile backend settings that Jackson reads from and writes to JSON. The three known keys
 * map to typed fields, and any other key read in is kept in additionalProperties and written back
 * out, so a read-then-write round trip keeps keys this class does not model. When writing, null
 * fields are left out and the known keys come first in a fixed order. equals and hashCode cover
 * all four fields.
 */
package com.selvimex.core.android.settings.model.mobilebackend;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops a null field from the output instead of writing an explicit null. The property
 * order fixes how the three named keys are ordered when written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "domain",
    "infopageApiSettings",
    "kliApiSettings"
})
public class MobileBackendSettings {

    @JsonProperty("domain")
    private String domain;
    @JsonProperty("infopageApiSettings")
    private InfopageApiSettings infopageApiSettings;
    @JsonProperty("kliApiSettings")
    private KliApiSettings kliApiSettings;
    // Catch-all for JSON keys that match none of the named properties. It starts as an empty map,
    // so the any-setter can put into it without a null check. If a key is repeated, the later
    // value replaces the earlier one.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The domain
     */
    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    /**
     * 
     * @param domain
     *     The domain
     */
    @JsonProperty("domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 
     * @return
     *     The infopageApiSettings
     */
    @JsonProperty("infopageApiSettings")
    public InfopageApiSettings getInfopageApiSettings() {
        return infopageApiSettings;
    }

    /**
     * 
     * @param infopageApiSettings
     *     The infopageApiSettings
     */
    @JsonProperty("infopageApiSettings")
    public void setInfopageApiSettings(InfopageApiSettings infopageApiSettings) {
        this.infopageApiSettings = infopageApiSettings;
    }

    /**
     * 
     * @return
     *     The kliApiSettings
     */
    @JsonProperty("kliApiSettings")
    public KliApiSettings getKliApiSettings() {
        return kliApiSettings;
    }

    /**
     * 
     * @param kliApiSettings
     *     The kliApiSettings
     */
    @JsonProperty("kliApiSettings")
    public void setKliApiSettings(KliApiSettings kliApiSettings) {
        this.kliApiSettings = kliApiSettings;
    }

    // Jackson writes each entry of this map as a top-level key next to the named properties. The
    // live map is returned, so a caller that changes it changes this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognized key while reading.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        // Comparing exact classes with getClass rejects subclasses, which keeps equals symmetric.
        if ((o == null) || (MobileBackendSettings.class != o.getClass()))
        {
            return false;
        }
        MobileBackendSettings mobileBackendSettings = ((MobileBackendSettings) o);
        // Null-safe comparison: two null maps count as equal, and a null never equals a non-null
        // map.
        if (!((additionalProperties == null)?(mobileBackendSettings.additionalProperties == null):additionalProperties.equals(mobileBackendSettings.additionalProperties)))
        {
            return false;
        }
        if (!((domain == null)?(mobileBackendSettings.domain == null):domain.equals(mobileBackendSettings.domain)))
        {
            return false;
        }
        if (!((infopageApiSettings == null)?(mobileBackendSettings.infopageApiSettings == null):infopageApiSettings.equals(mobileBackendSettings.infopageApiSettings)))
        {
            return false;
        }
        if (!((kliApiSettings == null)?(mobileBackendSettings.kliApiSettings == null):kliApiSettings.equals(mobileBackendSettings.kliApiSettings)))
        {
            return false;
        }
        return true;
    }

    // Hashes the same four fields that equals compares, each step multiplying by 31, with a null
    // field counting as 0. For example, a new instance with all three properties null and an empty
    // map hashes to 0, because an empty HashMap also hashes to 0.
    @Override
    public int hashCode() {
        int result = ((domain == null)? 0 :domain.hashCode());
        result = ((result* 31)+((infopageApiSettings == null)? 0 :infopageApiSettings.hashCode()));
        result = ((result* 31)+((kliApiSettings == null)? 0 :kliApiSettings.hashCode()));
        result = ((result* 31)+((additionalProperties == null)? 0 :additionalProperties.hashCode()));
        return result;
    }

}
