package com.selvimex.core.android.searchapi.partnerapi3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selvimex.core.android.searchapi.Listing;

/**
 * Used as base for deserialization of HTTP responses from the search API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public interface SearchResultModel {

    int count();

    Listing getListing(int index);

    int getTotalHits();
}
