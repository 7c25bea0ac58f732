/*
 * Jackson model for the infopage API response: an advert and a list of products, with any other
 * top-level keys kept in a side map. It also implements SearchResultModel so it can be passed
 * where search results are expected.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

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

/**
 * Infopage API response.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "advert", "products" })
public class InfopageResponse implements SearchResultModel {

	@JsonProperty("advert")
	private Advert advert;
	// Starts as an empty list, but a JSON null or setProducts(null) still leaves it null.
	@JsonProperty("products")
	private List<Product> products = new ArrayList<>();
	// Holds keys other than advert and products, written back at the top level on output.
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("advert")
	public Advert getAdvert() {
		return advert;
	}

	@JsonProperty("products")
	public List<Product> getProducts() {
		return products;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("advert")
	public void setAdvert(Advert advert) {
		this.advert = advert;
	}

	@JsonProperty("products")
	public void setProducts(List<Product> products) {
		// Replaces the list wholesale, keeping the given list without copying.
		this.products = products;
	}

	@Override
	public int getTotalHits() {
		return 0;
	}

	@Override
	public int count() {
		return 0;
	}

	@Override
	public com.selvimex.core.android.searchapi.Listing getListing(int index) {
		return null;
	}

}
