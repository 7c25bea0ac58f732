/*
 * Jackson model for a listing's text and phone text, with unknown keys kept in a side map and
 * nulls left out on output.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Output writes text before phoneText, the reverse of the field order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "text",
    "phoneText"
})
public class Listing {

    @JsonProperty("phoneText")
    private String phoneText;
    @JsonProperty("text")
    private String text;
    // Filled by setAdditionalProperty for every key other than text and phoneText, and flattened
    // back into the object on write.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("phoneText")
    public String getPhoneText() {
        return phoneText;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // For a duplicate key only the last value is kept.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("phoneText")
    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

}
