/*
 * Jackson model grouping the identifiers for one entry: an id, a multi-company group, a rating
 * target id and a list of Partner objects, plus a side map for unknown keys. All ids are kept as
 * strings, and null values are left out when written.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON output follows this list, which puts ratingTargetId before partners, unlike the field
 * order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "selvimexId",
    "multiCompanyGroup",
    "ratingTargetId",
    "partners"
})
public class Identifiers {

    @JsonProperty("selvimexId")
    private String selvimexId;
    @JsonProperty("multiCompanyGroup")
    private String multiCompanyGroup;
    // Starts null, so when partners is absent from the JSON this stays null rather than empty.
    @JsonProperty("partners")
    private List<Partner> partners;
    @JsonProperty("ratingTargetId")
    private String ratingTargetId;
    // Keeps keys the model does not name, and the any-getter writes them back unchanged.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    @JsonProperty("multiCompanyGroup")
    public String getMultiCompanyGroup() {
        return multiCompanyGroup;
    }

    @JsonProperty("partners")
    public List<Partner> getPartners() {
        return partners;
    }

    @JsonProperty("ratingTargetId")
    public String getRatingTargetId() {
        return ratingTargetId;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @JsonProperty("multiCompanyGroup")
    public void setMultiCompanyGroup(String multiCompanyGroup) {
        this.multiCompanyGroup = multiCompanyGroup;
    }

    @JsonProperty("partners")
    public void setPartners(List<Partner> partners) {
        // The list is stored as given, without a copy.
        this.partners = partners;
    }

    @JsonProperty("ratingTargetId")
    public void setRatingTargetId(String ratingTargetId) {
        this.ratingTargetId = ratingTargetId;
    }

}
