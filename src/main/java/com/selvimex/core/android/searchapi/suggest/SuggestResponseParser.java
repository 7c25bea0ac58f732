/*
 * Turns a raw suggest response body into a SuggestResponse using the shared Jackson ObjectMapper.
 * Any read failure is logged at debug level and rethrown as APINoHitsException, so callers handle
 * a malformed or unreadable body the same way as a response with no hits.
 */
package com.selvimex.core.android.searchapi.suggest;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class SuggestResponseParser extends APIParser<SuggestResponse> {

    public static final String TAG = "CORE_REVIEW_RESPONSE_PARSER";

    @Override
    public SuggestResponse parse(byte[] data) throws APINoHitsException {
        SuggestResponse response;
        ObjectMapper objectMapper = ObjectMapperHolder.getMapper();
        try {
            response = objectMapper.readValue(data, SuggestResponse.class);
        } catch (JsonParseException e) {
            CoreLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            CoreLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (IOException e) {
            CoreLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }

        return response;
    }
}
