/*
 * Deserializes response bytes into a SearchResponse with the shared mapper and performs no further
 * checks, so a response with zero hits still returns normally. Any IOException is rethrown as
 * APINoHitsException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;

import java.io.IOException;

public class XIApiParser extends APIParser<SearchResponse> {

  @Override
  public SearchResponse parse(byte[] data) throws APINoHitsException {
    SearchResponse searchResponse = null;
    try {
      searchResponse =ObjectMapperHolder.getMapper().readValue(data, SearchResponse.class);
    } catch (IOException e) {
      throw new APINoHitsException(e);
    }
    return searchResponse;
  }
}
