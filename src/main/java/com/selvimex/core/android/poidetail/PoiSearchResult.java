/*
 * Immutable holder grouping a place with its display title and API metadata, all final and set
 * once in the constructor.
 */
package com.selvimex.core.android.poidetail;

import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;

public class PoiSearchResult
{

    public final Place place;
    public final String title;
    public final ApiMetaData apiMetaData;

    public PoiSearchResult(Place place, String title, ApiMetaData apiMetaData)
    {
        this.place = place;
        this.title = title;
        this.apiMetaData = apiMetaData;
    }
}
