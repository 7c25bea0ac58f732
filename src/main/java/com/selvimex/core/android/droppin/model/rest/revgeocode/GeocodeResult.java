/*
 * Holds a list of Features with two hit counts, a result-quality string and a type, each set and
 * read as given with no checks or derived values.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

import java.util.List;

public class GeocodeResult {

    private List<Features> features;

    /**
     * hits and totalHits are stored independently; nothing here ties hits to the size of features
     * or keeps it at or below totalHits.
     */
    private int hits;

    private String resultQuality;

    private int totalHits;

    private String type;

    /**
     * Returns null when features was never set, not an empty list.
     */
    public List<Features> getFeatures() {
        return features;
    }

    public int getHits() {
        return hits;
    }

    public String getResultQuality() {
        return resultQuality;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public String getType() {
        return type;
    }

    public void setFeatures(List<Features> features) {
        this.features = features;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setResultQuality(String resultQuality) {
        this.resultQuality = resultQuality;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public void setType(String type) {
        this.type = type;
    }
}
