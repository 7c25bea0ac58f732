/*
 * Turns a raw response body into an InfopageResponse using the shared mapper.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.util.ObjectMapperHolder;

import java.io.IOException;

public class InfoPageResponseParser extends APIParser<InfopageResponse> {

    public static final String TAG = "CORE_INFOPAGE_RESPONSE_PARSER";

    @Override
    public InfopageResponse parse(byte[] response) throws APINoHitsException {
        try {
            // Any IOException, including malformed or unexpected content, is logged at info level
            // and rethrown as APINoHitsException. Callers therefore cannot tell a parse failure
            // from an empty result.
            return ObjectMapperHolder.getMapper().readValue(response, InfopageResponse.class);
        } catch (IOException e) {
            CoreLog.info(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }
    }
}
