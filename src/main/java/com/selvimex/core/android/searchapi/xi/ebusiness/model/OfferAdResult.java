/*
 * Maps the JSON body of an offer-ad response with Jackson: one selvimexId, a minimum and a maximum
 * otf id, and a list of products. Known keys bind to the annotated fields and accessors, while
 * every other key goes through the any-setter into additionalProperties and is written back out by
 * the any-getter, so unrecognised data survives a read-then-write round trip. On output, null
 * fields are left out and the rest follow the declared property order.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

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
@JsonPropertyOrder({
    "minOtfId",
	"maxOtfId",
	"selvimexId",
	"products"	 
})
public class OfferAdResult {
	  
	@JsonProperty("selvimexId")
    private String selvimexId;
	
	@JsonProperty("maxOtfId")
    private String maxOtfId;
	
	@JsonProperty("minOtfId")
    private String minOtfId;
	
	 // Starts as an empty list, so a response without a products key yields an empty list; an
	 // explicit JSON null or setProducts(null) can still leave it null.
	 @JsonProperty("products")
	 private List<Product> products = new ArrayList<Product>();

    // Not annotated as a property; Jackson reaches it only through the two any-accessors below.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The selvimexId
     */
    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    /**
     * 
     * @param selvimexId
     *     The selvimexId
     */
    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }
    
    /**
     * 
     * @return
     *     The minOtfId
     */
    @JsonProperty("minOtfId")
    public String getMinOtfId() {
        return minOtfId;
    }

    /**
     * 
     * @return
     *     The maxOtfId
     */
    @JsonProperty("maxOtfId")
    public String getMaxOtfId() {
        return maxOtfId;
    }

    /**
     * 
     * @param maxOtfId
     *     The maxOtfId
     */
    @JsonProperty("maxOtfId")
    public void setMaxOtfId(String maxOtfId) {
        this.maxOtfId = maxOtfId;
    }
    
    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * 
     * @param minOtfId
     *     The minOtfId
     */
    @JsonProperty("minOtfId")
    public void setMinOtfId(String minOtfId) {
        this.minOtfId = minOtfId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value, since this is a plain map put.
    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
