/*
 * Jackson-bound model for one entry of the KLI response data list, holding an otfId and a Heading.
 * The otfId arrives as a string even though KliUrlParser.getUrl takes it as an int, and it is not
 * parsed or range-checked here. Keys other than otfId and heading are kept in additionalProperties
 * and written back on serialization; null fields are skipped on write.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"otfId", "heading"})
public class Datum {

    @JsonProperty("otfId")
    private String otfId;
    @JsonProperty("heading")
    private Heading heading;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("heading")
    public Heading getHeading() {
        return heading;
    }

    @JsonProperty("otfId")
    public String getOtfId() {
        return otfId;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("heading")
    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    @JsonProperty("otfId")
    public void setOtfId(String otfId) {
        this.otfId = otfId;
    }

}
