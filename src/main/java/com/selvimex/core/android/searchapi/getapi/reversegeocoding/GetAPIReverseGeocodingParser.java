/*
 * Turns a reverse geocoding reply into a GeocodingResponse. The shared Jackson mapper reads the
 * bytes into a GeocodingHolder, and the response is taken from its search element. Any failure
 * along the way becomes APINoHitsException, so a bad reply looks the same as no result to the
 * lookup.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.util.ObjectMapperHolder;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingHolder;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetAPIReverseGeocodingParser extends APIParser<GeocodingResponse> {
    @Override
    public GeocodingResponse parse(byte[] data) throws APINoHitsException {
        GeocodingHolder geocodingHolder;
        try {
            geocodingHolder = ObjectMapperHolder.getMapper().readValue(data, GeocodingHolder.class);
            // If the search element is missing, the resulting NullPointerException becomes
            // APINoHitsException below, but a null GeocodingResponse is returned without an error.
            return geocodingHolder.getSearch().getGeocodingResponse();

        } catch (JsonParseException e) {
            // The two Jackson exceptions are IOException subclasses and must come before that
            // catch; every branch keeps the original exception as the cause.
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        } catch (IOException e) {
            throw new APINoHitsException(e);
        } catch (NullPointerException e) {
            throw new APINoHitsException(e);
        }
    }
}
