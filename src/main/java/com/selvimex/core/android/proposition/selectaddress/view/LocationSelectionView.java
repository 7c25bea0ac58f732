/*
 * Extends the address view with a callback that receives the chosen map point.
 */
package com.selvimex.core.android.proposition.selectaddress.view;

import com.selvimex.core.android.location2.GeoPoint;

public interface LocationSelectionView extends AddressView {
    void onLocationSelected(GeoPoint currentLocation);
}
