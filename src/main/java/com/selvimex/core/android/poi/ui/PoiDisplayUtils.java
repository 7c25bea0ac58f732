/*
 * Static display helpers: one builds a single address line with fallbacks, and the other keeps a
 * distance label updated against a fixed location.
 */
package com.selvimex.core.android.poi.ui;

import android.content.res.Resources;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

public class PoiDisplayUtils {

	/**
	 * Starts from the street name and adds postcode and area through StringUtil.joinWithComma.
	 * Only if that result is empty does it fall back to the name, or to the unknown_name string
	 * when the name is empty. Each missing property is skipped silently, and if getName throws,
	 * the result stays empty.
	 */
	public static String buildAddressText(PoiDetails poi) {
		String addressText = "";
		try {
			String streetName = poi.getStreetName();
			if (!StringUtil.isEmpty(streetName)) {
				addressText = streetName;
			}
		} catch (MissingAPIPropertyException e) {
		}
		try {
			String postcodeAndArea = poi.getPostcodeAndArea();
			if (!StringUtil.isEmpty(postcodeAndArea)) {
				addressText = StringUtil.joinWithComma(addressText, postcodeAndArea);
			}
		} catch (MissingAPIPropertyException e) {
		}
		if (StringUtil.isEmpty(addressText)) {
			try {
				if (StringUtil.isEmpty(poi.getName())) {
					addressText = CoreApplication.getInstance().getResources().getString(StringIds.unknown_name);
				} else {
					addressText = poi.getName();
				}
			} catch (Resources.NotFoundException e) {
			} catch (MissingAPIPropertyException e) {
			}
		}
		return addressText;
	}

	public static void bindDistanceText(final LocationServiceHelper locationHelper, final Location location, final TextView distanceView) {
		// For an invalid location nothing changes, neither the view's visibility nor its text.
		if (LocationUtils.isValidLocation(location)) {
			distanceView.setVisibility(View.VISIBLE);

			locationHelper.subscribe(new Runnable() {

				@Override
				public void run() {
					// Each time the helper runs this, the text is recomputed from the latest known
					// position. Until a position exists, the view stays visible with its old text.
					if (locationHelper.hasLastLocation()) {
						Location currentLocation = locationHelper.getLastLocation();
						distanceView.setText(LocationUtils.formatDistance(currentLocation, location));
					}
				}
			});
		}
	}

}
