/*
 * Parses response bytes into a SearchResponse, wraps it in XISearchResultWrapper and returns the
 * wrapper as the SearchResultModel. Unlike XIApiParser, it also rejects an empty result: a wrapper
 * reporting zero total hits leads to APINoHitsException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.wrapper.XISearchResultWrapper;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Parses and returns the XI API result.
 */
public class XIApiParserNumberLookup extends APIParser<SearchResultModel> {

  @Override
  public SearchResultModel parse(byte[] data) throws APINoHitsException {
    SearchResultModel searchResultModel = null;
    try {
      ObjectMapper mapper = ObjectMapperHolder.getMapper();
      SearchResponse rawResult = mapper.readValue(data, SearchResponse.class);
      XISearchResultWrapper resultWrapper = new XISearchResultWrapper(rawResult);
      searchResultModel = resultWrapper;

      // The message takes the search word from the response's API metadata, which must be non-null
      // at this point.
      if (resultWrapper.getTotalHits() == 0) {
        String searchword = rawResult.getApiMetaData().getGeoSearchWord();
        throw new APINoHitsException("No hits for "
            + searchword + " found in geo or yp or wp index.");
      }
    } catch (IOException e) {
      throw new APINoHitsException(e);
    } catch (XIInvalidSearchResultException e) {
      throw new APINoHitsException(e);
    } catch (MissingAPIPropertyException e) {
      throw new APINoHitsException(e);
    }
    return searchResultModel;
  }
}
