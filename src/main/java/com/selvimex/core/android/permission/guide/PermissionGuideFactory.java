/*
 * Creates the location permission request by pairing a location guide fragment with the
 * fine-location permission.
 */
package com.selvimex.core.android.permission.guide;

import permission.guide.DefaultPermissionRequest;
import permission.guide.PermissionRequest;

public class PermissionGuideFactory {

    public static PermissionRequest createLocationGuide() {
        // The same request code goes both into the guide's arguments and into the request, so both
        // carry the same value.
        int requestCode = 9102;
        return new DefaultPermissionRequest(
                PermissionGuideBuilder.createGuide(requestCode),
                new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                requestCode
        );
    }
}
