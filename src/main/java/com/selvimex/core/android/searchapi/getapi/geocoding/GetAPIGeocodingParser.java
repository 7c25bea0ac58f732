/*
 * Deserializes a GetAPI geocoding reply with the shared Jackson mapper into a GeocodingHolder and
 * returns the GeocodingResponse nested under its search element. Every parse failure is turned
 * into APINoHitsException, so callers treat bad data the same way as an empty result.
 */
package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.util.ObjectMapperHolder;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingHolder;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetAPIGeocodingParser extends APIParser<GeocodingResponse> {

    @Override
    public GeocodingResponse parse(byte[] data) throws APINoHitsException {

        GeocodingHolder geocodingHolder;

        try {
            geocodingHolder = ObjectMapperHolder.getMapper().readValue(data, GeocodingHolder.class);
            // A null search element makes this throw NullPointerException, which the last catch
            // turns into APINoHitsException; a null GeocodingResponse, however, is returned as is.
            return geocodingHolder.getSearch().getGeocodingResponse();

        } catch (JsonParseException e) {
            // Jackson's JsonParseException and JsonMappingException are both IOExceptions, so they
            // must be caught before IOException; all four catches wrap the cause the same way.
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
