/*
 * Binds a plain address card with no logo or share button, showing the name and street line and
 * falling back to the unknown-address string. Its group name matches the one PoiAddressFragment
 * posts, and it turns on street view.
 */
package com.selvimex.core.android.poidetail;

import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.holder.PoiCardHolder;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import app.resources.StringIds;

public class PoiLocationAdapter extends PoiDetailBinder {

    @Override
    protected PoiCardHolder createViewHolder(View view) {
        return new PoiCardHolder(view);
    }

    @Override
    public void bindContent(final PoiCardHolder poiCardHolder, PoiBase poi, int position) {

        // Hidden for both a null and a non-null poi.
        poiCardHolder.shareButton.setVisibility(View.GONE);

        if (poi != null)
        {
            poiCardHolder.logo.setVisibility(View.GONE);

            try
            {
                poiCardHolder.name.setText(poi.getName());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // A missing name shows unknown_address, while a missing street leaves addressLine1
                // as it was.
                poiCardHolder.name.setText(CoreApplication.getInstance().getResources().getText(StringIds.unknown_address));
            }

            try
            {
                poiCardHolder.addressLine1.setText(poi.getStreetName());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // Do nothing
            }
        }
        else
        {
            // A null poi still gets the unknown-address text, unlike PoiGroupBaseAdapter, which
            // leaves the card untouched.
            poiCardHolder.name.setText(CoreApplication.getInstance().getResources().getString(StringIds.unknown_address));
        }
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupLocation";
    }

    @Override
    protected boolean hasStreetView() {
        return true;
    }

}
