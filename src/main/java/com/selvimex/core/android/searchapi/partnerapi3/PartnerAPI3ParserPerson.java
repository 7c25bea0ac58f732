/*
 * Turns a raw response body into a PersonInfopageResponse using the shared Jackson mapper. Every
 * read or mapping failure is rethrown as APINoHitsException, so callers handle a single checked
 * exception, and a body that maps but carries no feature is reported the same way, as no hits.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.model.person.basic.PersonInfopageResponse;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class PartnerAPI3ParserPerson extends APIParser<SearchResultModel> {
	@Override
	public PersonInfopageResponse parse(byte[] raw) throws APINoHitsException {
		PersonInfopageResponse searchResponse = null;
		ObjectMapper mapper = ObjectMapperHolder.getMapper();
		try {
			searchResponse = mapper.readValue(raw, PersonInfopageResponse.class);
			if (searchResponse.getFeature() == null) {
				throw new APINoHitsException("No hits found in WP");
			}
		} catch (JsonParseException e) {
			throw new APINoHitsException(e);
		} catch (JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch (IOException e) {
			throw new APINoHitsException(e);
		}
		// Reaching this return means mapping succeeded and the response holds a feature.
		return searchResponse;
	}

}
