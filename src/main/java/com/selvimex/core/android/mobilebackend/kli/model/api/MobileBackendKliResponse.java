/*
 * Top-level Jackson model of a KLI response: a selvimexId, min and max otfId strings, and a list
 * of Datum entries, with unknown keys kept in additionalProperties. KliResponseParser produces it
 * from the response bytes. It implements SearchResultModel, but those methods report nothing from
 * the parsed data, so the entries can be reached only through getData.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"selvimexId", "minOtfId", "maxOtfId", "data"})
public class MobileBackendKliResponse implements SearchResultModel {

    @JsonProperty("selvimexId")
    private String selvimexId;
    @JsonProperty("minOtfId")
    private String minOtfId;
    @JsonProperty("maxOtfId")
    private String maxOtfId;
    // Starts as an empty list, so a response without a data key gives an empty list rather than
    // null. NON_NULL does not drop an empty list on write.
    @JsonProperty("data")
    private List<Datum> data = new ArrayList<Datum>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("data")
    public List<Datum> getData() {
        return data;
    }

    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    @JsonProperty("maxOtfId")
    public String getMaxOtfId() {
        return maxOtfId;
    }

    @JsonProperty("minOtfId")
    public String getMinOtfId() {
        return minOtfId;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("data")
    public void setData(List<Datum> data) {
        this.data = data;
    }

    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @JsonProperty("maxOtfId")
    public void setMaxOtfId(String maxOtfId) {
        this.maxOtfId = maxOtfId;
    }

    @JsonProperty("minOtfId")
    public void setMinOtfId(String minOtfId) {
        this.minOtfId = minOtfId;
    }

    // Returns null for any index; the parsed Datum entries are not exposed as Listing objects.
    @Override
    public Listing getListing(int index) {
        return null;
    }

    // Returns 0 however many entries getData holds, and getTotalHits below does the same.
    @Override
    public int count() {
        return 0;
    }

    @Override
    public int getTotalHits() {
        return 0;
    }
}
