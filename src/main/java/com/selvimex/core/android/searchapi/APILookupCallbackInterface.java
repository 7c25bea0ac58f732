/*
 * Receives the two notifications a lookup posts: completion, passing the lookup itself, and a
 * cache miss.
 */
package com.selvimex.core.android.searchapi;

import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

public interface APILookupCallbackInterface {
	void lookupComplete(BaseAPILookup<? extends SearchResultModel> baseAPILookup);
	void onItemNotFoundInCache();
}
