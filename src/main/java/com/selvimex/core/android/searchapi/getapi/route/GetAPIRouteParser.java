/*
 * Turns a raw route response body into a GetAPISearchResultWrapper. Jackson reads the bytes into a
 * RouteModelHolder using the shared mapper, and the holder is then wrapped. Every failure caught
 * along the way is rethrown as APINoHitsException, with the original exception as its cause, so
 * callers only need to handle one kind of error.
 */
package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.GetApiInvalidSearchResultException;
import com.selvimex.core.android.searchapi.getapi.NoRouteException;
import com.selvimex.core.android.searchapi.getapi.model.RouteModelHolder;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Parse to RouteModelHolder via jackson parser
 */
public class GetAPIRouteParser extends APIParser<GetAPISearchResultWrapper> {
    @Override
    public GetAPISearchResultWrapper parse(byte[] receivedContent) throws APINoHitsException {
        try {

            // Get the shared ObjectMapper and parse the JSON with it
            ObjectMapper mapper = ObjectMapperHolder.getMapper();

            // Deserialize the JSON into our RouteModelHolder model
            RouteModelHolder holder = mapper.readValue(receivedContent, RouteModelHolder.class);

            // Building the wrapper stays inside the try block, so anything it throws that is
            // caught below is reported as no hits, just like a malformed body.
            GetAPISearchResultWrapper wrapper = new GetAPISearchResultWrapper(holder);
            return wrapper;

        } catch (JsonParseException e) {
            // Malformed JSON, a shape that does not match the model, and read errors are all
            // handled alike; the cause is kept for logging.
            throw new APINoHitsException(e);

        } catch (JsonMappingException e) {
            throw new APINoHitsException(e);

        } catch (IOException e) {
            throw new APINoHitsException(e);

        } catch (NullPointerException e) {
            // A NullPointerException raised while reading or wrapping a partial response is also
            // treated as an empty result rather than a crash.
            throw new APINoHitsException(e);

        } catch (GetApiInvalidSearchResultException e) {
            throw new APINoHitsException(e);

        } catch (MissingAPIPropertyException e) {
            throw new APINoHitsException(e);
        } catch (NoRouteException e) {
            throw new APINoHitsException(e);
        }
    }
}
