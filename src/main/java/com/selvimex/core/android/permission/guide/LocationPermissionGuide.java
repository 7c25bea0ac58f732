/*
 * Location variant of PermissionGuideFragment whose only override returns a fixed dialog tag
 * string.
 */
package com.selvimex.core.android.permission.guide;

import permission.guide.PermissionGuideFragment;

public class LocationPermissionGuide extends PermissionGuideFragment {

    @Override
    public String getDialogTag() {
        return "LOCATION_PERMISSIONS_GUIDE";
    }
}
