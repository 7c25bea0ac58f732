package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one page of yp results with paging counters.
 */
public class Yp {

    /**
     * Starts as an empty list so getFeatures does not return null when the key is missing, unless
     * a parser or setFeatures assigns null.
     */
    @Expose
    private List<Feature> features = new ArrayList<Feature>();
    /**
     * The counters are boxed Integers and stay null when absent, so unboxing them without a check
     * throws NullPointerException.
     */
    @Expose
    private Integer hits;
    /**
     * Offset and pageSize describe the page; hits counts this page while totalHits counts all
     * matches.
     */
    @Expose
    private Integer offset;
    @Expose
    private Integer pageSize;
    @Expose
    private String type;
    @Expose
    private Integer totalHits;

    /**
     * @return The features
     */
    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * @param features The features
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    /**
     * @return The hits
     */
    public Integer getHits() {
        return hits;
    }

    /**
     * @param hits The hits
     */
    public void setHits(Integer hits) {
        this.hits = hits;
    }

    /**
     * @return The offset
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * @param offset The offset
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    /**
     * @return The pageSize
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize The pageSize
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The totalHits
     */
    public Integer getTotalHits() {
        return totalHits;
    }

    /**
     * @param totalHits The totalHits
     */
    public void setTotalHits(Integer totalHits) {
        this.totalHits = totalHits;
    }

}
