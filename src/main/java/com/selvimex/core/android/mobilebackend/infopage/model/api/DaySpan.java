/*
 * Jackson model for one day's opening times: a day string plus up to five start/end pairs held as
 * raw strings, with no parsing and no check that pairs are complete or in order. Unknown keys are
 * kept in a side map, and null slots are left out of the output.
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
 * Output interleaves each start with its end, day first; e.g. a day with two periods writes day,
 * starttime1, endtime1, starttime2, endtime2 and omits the null slots 3 to 5.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "day",
    "starttime1",
    "endtime1",
    "starttime2",
    "endtime2",
    "starttime3",
    "endtime3",
    "starttime4",
    "endtime4",
    "starttime5",
    "endtime5"
})
public class DaySpan {

    // The day is kept as whatever string the JSON holds; nothing here checks it against a set of
    // day names.
    @JsonProperty("day")
    private String day;
    // All ends are declared before all starts, but JSON output is set by the property order
    // annotation, not by field order.
    @JsonProperty("endtime1")
    private String endtime1;
    @JsonProperty("endtime2")
    private String endtime2;
    @JsonProperty("endtime3")
    private String endtime3;
    @JsonProperty("endtime4")
    private String endtime4;
    @JsonProperty("endtime5")
    private String endtime5;
    // Start times pair with end times through their shared suffix number; a period missing either
    // side is stored as is.
    @JsonProperty("starttime1")
    private String starttime1;
    @JsonProperty("starttime2")
    private String starttime2;
    @JsonProperty("starttime3")
    private String starttime3;
    @JsonProperty("starttime4")
    private String starttime4;
    @JsonProperty("starttime5")
    private String starttime5;
    // Unknown keys from the JSON, e.g. a sixth time pair, land here instead of failing the read.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("day")
    public String getDay() {
        return day;
    }

    // The annotation, not the getter's camel-case name, sets the JSON key, so this reads and
    // writes endtime1.
    @JsonProperty("endtime1")
    public String getEndTime1() {
        return endtime1;
    }

    @JsonProperty("endtime2")
    public String getEndTime2() {
        return endtime2;
    }

    @JsonProperty("endtime3")
    public String getEndTime3() {
        return endtime3;
    }

    @JsonProperty("endtime4")
    public String getEndTime4() {
        return endtime4;
    }

    @JsonProperty("endtime5")
    public String getEndTime5() {
        return endtime5;
    }

    @JsonProperty("starttime1")
    public String getStartTime1() {
        return starttime1;
    }

    @JsonProperty("starttime2")
    public String getStartTime2() {
        return starttime2;
    }

    @JsonProperty("starttime3")
    public String getStartTime3() {
        return starttime3;
    }

    @JsonProperty("starttime4")
    public String getStartTime4() {
        return starttime4;
    }

    @JsonProperty("starttime5")
    public String getStartTime5() {
        return starttime5;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value for the same unknown key replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("day")
    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("endtime1")
    public void setEndTime1(String endtime1) {
        this.endtime1 = endtime1;
    }

    @JsonProperty("endtime2")
    public void setEndTime2(String endtime2) {
        this.endtime2 = endtime2;
    }

    @JsonProperty("endtime3")
    public void setEndTime3(String endtime3) {
        this.endtime3 = endtime3;
    }

    @JsonProperty("endtime4")
    public void setEndTime4(String endtime4) {
        this.endtime4 = endtime4;
    }

    @JsonProperty("endtime5")
    public void setEndTime5(String endtime5) {
        this.endtime5 = endtime5;
    }

    @JsonProperty("starttime1")
    public void setStartTime1(String starttime1) {
        this.starttime1 = starttime1;
    }

    @JsonProperty("starttime2")
    public void setStartTime2(String starttime2) {
        this.starttime2 = starttime2;
    }

    @JsonProperty("starttime3")
    public void setStartTime3(String starttime3) {
        this.starttime3 = starttime3;
    }

    @JsonProperty("starttime4")
    public void setStartTime4(String starttime4) {
        this.starttime4 = starttime4;
    }

    @JsonProperty("starttime5")
    public void setStartTime5(String starttime5) {
        this.starttime5 = starttime5;
    }

}
