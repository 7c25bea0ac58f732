/*
 * Jackson model for rating data: whether ratings are shown, the average and the count, with
 * unknown keys kept aside.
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
 * Written order puts ratingVisible first, then averageRating and numberOfRatings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ratingVisible",
    "averageRating",
    "numberOfRatings"
})
public class Rating {

    // A primitive float, so an absent averageRating reads as 0.0 and is still written, because
    // NON_NULL does not drop primitives.
    @JsonProperty("averageRating")
    private float averageRating;
    // A primitive int, so a missing count reads as 0, the same as a real count of zero.
    @JsonProperty("numberOfRatings")
    private int numberOfRatings;
    // The visibility flag is a Boolean object, so it can stay null and is then omitted on output.
    @JsonProperty("ratingVisible")
    private Boolean ratingVisible;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("averageRating")
    public float getAverageRating() {
        return averageRating;
    }

    @JsonProperty("numberOfRatings")
    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    @JsonProperty("ratingVisible")
    public Boolean getRatingVisible() {
        return ratingVisible;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("averageRating")
    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    @JsonProperty("numberOfRatings")
    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    @JsonProperty("ratingVisible")
    public void setRatingVisible(Boolean ratingVisible) {
        this.ratingVisible = ratingVisible;
    }

}
