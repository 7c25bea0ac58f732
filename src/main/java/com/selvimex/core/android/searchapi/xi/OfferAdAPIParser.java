/*
 * Reads a raw response body into an OfferAdResult using the mapper from ObjectMapperHolder. JSON
 * syntax errors and any other read failures are rethrown as APINoHitsException, so callers get one
 * exception type for any unreadable body.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;

import java.io.IOException;

public class OfferAdAPIParser extends APIParser<OfferAdResult> {

  @Override
  public OfferAdResult parse(byte[] data) throws APINoHitsException {
    try {
      return ObjectMapperHolder.getMapper().readValue(data, OfferAdResult.class);
    } catch (JsonParseException e) {
      throw new APINoHitsException(e);
    } catch (IOException e) {
      throw new APINoHitsException(e);
    }
  }
}
