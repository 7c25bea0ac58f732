/*
 * Holds the list of street-view results read by Jackson while also serving as a SearchResultModel.
 * Its interface methods do not look at the list: count and getTotalHits return 0 and getListing
 * returns null for any position. Code reaching it through SearchResultModel therefore sees it as
 * empty, and the results are only reachable through getStreetViewResponseResult.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StreetViewLookupResponse implements SearchResultModel {

    private List<StreetViewResponseResult> streetViewResponseResult;

    public List<StreetViewResponseResult> getStreetViewResponseResult() {
        return streetViewResponseResult;
    }

    public void setStreetViewResponseResult(List<StreetViewResponseResult> streetViewResponseResult) {
        this.streetViewResponseResult = streetViewResponseResult;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public Listing getListing(int position) {
        return null;
    }

    @Override
    public int getTotalHits() {
        return 0;
    }
}
