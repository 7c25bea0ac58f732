/*
 * Jackson model for opening hours: a list of DaySpan entries under dayspans, with unknown keys
 * kept in a side map.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "dayspans"
})
public class Hours {

    // A response without dayspans leaves this null, and NON_NULL then omits it on output.
    @JsonProperty("dayspans")
    private List<DaySpan> dayspans;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("dayspans")
    public List<DaySpan> getDayspans() {
        return dayspans;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("dayspans")
    public void setDayspans(List<DaySpan> dayspans) {
        // The given list is stored as is, so later changes to it show through getDayspans.
        this.dayspans = dayspans;
    }

}
