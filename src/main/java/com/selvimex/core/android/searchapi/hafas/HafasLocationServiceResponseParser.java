/*
 * Maps a location service body onto a LocationServiceResponse with the shared mapper. Syntax
 * errors, mapping mismatches and read failures all become APINoHitsException carrying the cause.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

/*
 * HafasLocationServiceResponseParser parses the response from the Hafas
 * location service to a LocationServiceResponse data model.
 */

public class HafasLocationServiceResponseParser extends APIParser<LocationServiceResponse> {

    @Override
    public LocationServiceResponse parse(byte[] response) throws APINoHitsException {
        try {
            // A literal JSON null returns null rather than throwing, so a null result must be
            // handled by the caller.
            return ObjectMapperHolder.getMapper().readValue(response, LocationServiceResponse.class);
        } catch (JsonParseException e) {
            throw new APINoHitsException(e);
        }  catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        }  catch (IOException e) {
            throw new APINoHitsException(e);
        }

    }

}
