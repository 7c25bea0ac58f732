/*
 * Turns a street view response body, a JSON array of results, into a StreetViewLookupResponse that
 * wraps the deserialised list. Every failure to read the body is reported as APINoHitsException,
 * so callers see one failure type whether the data was malformed or absent.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

public class GetAPIStreetViewReponseParser extends APIParser<StreetViewLookupResponse> {

    @Override
    public StreetViewLookupResponse parse(byte[] response) throws APINoHitsException {

        // The anonymous TypeReference keeps the list's element type, which a plain List.class
        // would lose to erasure.
        List<StreetViewResponseResult> streetViewResults = null;
        try {
            streetViewResults = ObjectMapperHolder.getMapper().readValue(
                    response, new TypeReference<List<StreetViewResponseResult>>() {
                    });
        } catch (JsonParseException e) {
            // Parse errors, mapping errors, other I/O errors and null pointer failures are all
            // wrapped the same way, keeping the cause.
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        } catch (IOException e) {
            throw new APINoHitsException(e);
        } catch (NullPointerException e) {
            throw new APINoHitsException(e);
        }
        // A JSON null literal deserialises to null rather than an empty list and is rejected here,
        // while an empty array passes and yields a response holding an empty list.
        if (streetViewResults == null) {
            throw new APINoHitsException("Street view response is null");
        }

        StreetViewLookupResponse streetViewLookupResponse = new StreetViewLookupResponse();
        streetViewLookupResponse.setStreetViewResponseResult(streetViewResults);

        return streetViewLookupResponse;
    }
}
