/*
 * Deserialises a departure board body with the shared mapper. Any parse, mapping or I/O failure
 * becomes APINoHitsException with the original exception as its cause.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

/*
 * HafasDepartureBoardParser parses the response from the Hafas departureBoard
 * endpoint to a data model containing the departures for a specific stopId.
 */

public class HafasDepartureBoardParser extends APIParser<DepartureBoardResponse> {

    @Override
    public DepartureBoardResponse parse(byte[] response) throws APINoHitsException {
        try {
            // Unlike the street view parser, a literal JSON null body returns null here instead of
            // throwing, so callers must handle a null result.
            return ObjectMapperHolder.getMapper().readValue(response, DepartureBoardResponse.class);
        } catch (JsonParseException e) {
            throw new APINoHitsException(e);
        }  catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        }  catch (IOException e) {
            throw new APINoHitsException(e);
        }

    }

}
