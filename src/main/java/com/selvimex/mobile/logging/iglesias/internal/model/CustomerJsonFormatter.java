/*
 * Turns each customer into a JSON object with its five fields under snake_case keys, then joins
 * them into one array string.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Writes the hits of a search as the JSON array of the sd_customers parameter. */
public class CustomerJsonFormatter {

    /** Null for no list, so the parameter is left out. */
    public String getFormatted(List<Customer> customers) {
        if (customers == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (Customer customer : customers) {
                array.put(new JSONObject().put("id", customer.id).put("bought_district", customer.boughtDistrict)
                        .put("advert", customer.advert).put("order", customer.order).put("relevance", customer.relevance));
            }
        } catch (JSONException e) {
            // The values are strings and a long, which JSONObject accepts, so any failure here is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
