/*
 * Turns a raw KLI response body into a MobileBackendKliResponse using the shared mapper from
 * ObjectMapperHolder. Each checked read failure is logged at info level under TAG and rethrown as
 * APINoHitsException. Callers therefore see a malformed or unmappable body the same way as a
 * search with no hits.
 */
package com.selvimex.core.android.mobilebackend.kli;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class KliResponseParser extends APIParser<MobileBackendKliResponse> {
    public static final String TAG = "CORE_KLI_RESPONSE_PARSER";

    @Override
    public MobileBackendKliResponse parse(byte[] dataBytes) throws APINoHitsException {
        try {
            return ObjectMapperHolder.getMapper().readValue(dataBytes, MobileBackendKliResponse.class);
        } catch (JsonParseException e) {
            CoreLog.info(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            CoreLog.info(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (IOException e) {
            CoreLog.info(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }
    }
}
