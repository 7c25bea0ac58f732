/*
 * Common shape for a search hit that carries an id, an optional map location and an array of phone
 * numbers, on top of Listing.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

public interface Feature extends Listing {

  String getId();

  Location getLocation();

  PhoneNumber[] getPhoneNumbers();
}
