/*
 * Reads a trip search body into a TripResponse with the shared mapper. Every parse, mapping or I/O
 * failure is reported as APINoHitsException with the cause attached.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class HafasTripParser extends APIParser<TripResponse> {

    @Override
    public TripResponse parse(byte[] response) throws APINoHitsException {
        try {
            // JsonParseException and JsonMappingException are both IOExceptions, so their catches
            // must stay before the IOException catch or they become unreachable and fail to
            // compile.
            return ObjectMapperHolder.getMapper().readValue(response, TripResponse.class);
        } catch (JsonParseException e) {
            throw new APINoHitsException(e);
        }  catch (JsonMappingException e) {
            throw new APINoHitsException(e);
        }  catch (IOException e) {
            throw new APINoHitsException(e);
        }

    }

}
