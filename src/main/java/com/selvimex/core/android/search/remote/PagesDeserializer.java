/*
 * Gson deserializer that turns a keyed JSON object into a Pages holding a map from each key to its
 * parsed Page.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.wikipedia.Page;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Pages;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PagesDeserializer implements JsonDeserializer<Pages> {

    @Override
    public Pages deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Pages pages = new Pages();
        Map<String, Page> pagesMap = new HashMap<>();

        // The cast assumes a JSON object, and any other element throws ClassCastException. Each
        // value goes through the surrounding context, so Page is read with the same Gson setup.
        // The HashMap does not keep the JSON key order.
        JsonObject jsonObject = (JsonObject) json;

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            Page page = context.deserialize(jsonObject.get(key), Page.class);
            pagesMap.put(key, page);
        }

        pages.setPagesMap(pagesMap);
        return pages;
    }
}
