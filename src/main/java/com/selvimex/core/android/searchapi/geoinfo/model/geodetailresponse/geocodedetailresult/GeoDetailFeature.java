/*
 * Empty subtype of GeoFeature with the same fields, marked so that Jackson ignores unknown JSON
 * properties when reading it.
 */
package com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoDetailFeature extends GeoFeature {
	
}
