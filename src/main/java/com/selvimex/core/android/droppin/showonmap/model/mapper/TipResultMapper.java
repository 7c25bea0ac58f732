/*
 * Converts tip entities into tip results for the map. toTipUI fills a TipUI through the injected
 * helper and replaces the image path with a preview URL that includes a width.
 * toTipResultCollection builds a list and an id lookup from each tip's own coordinates.
 * toTipResult uses the heading as the label. All four fields must be injected before any method
 * runs.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.showonmap.model.TipResult;
import com.selvimex.core.android.droppin.showonmap.model.TipResultCollection;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipResultMapper {

	/**
	 * All of these fields stay null until TipResultMapperMembersInjector sets them; nothing in
	 * this class assigns them.
	 */
	TipUIFromTipEntityHelper tipUiHelper;
	ImageUrlBuilder imageUrlBuilder;
	DropPinImageSizeHelper imageSizeHelper;
	DropPinStringHelper stringHelper;

	public TipResultMapper() {
	}

	/**
	 * Appends the preview width in pixels from imageSizeHelper to the file path through
	 * imageUrlBuilder.
	 */
	private String buildPreviewUrl(String filePath) {
		return imageUrlBuilder.appendWidth(filePath, imageSizeHelper.getShowOnMapPreviewImageWidthPx());
	}

	public TipResultCollection toTipResultCollection(TipsResponse tipsResponse) {
		Map<String, TipUI> tipsById = new HashMap<>();
		List<TipResult> tipResults = new ArrayList<>();
		// Results keep the order of the tips list.
		for (TipEntity tip : tipsResponse.getTips()) {
			GeoPoint geoPoint = new LatLngPoint(tip.getLatitude(), tip.getLongitude());
			TipUI tipUI = toTipUI(tip);
			if (tipUI != null) {
				tipResults.add(new TipResult(tipUI, geoPoint));
				// Duplicate ids overwrite each other in the map, but each tip still adds its own
				// result to the list.
				tipsById.put(String.valueOf(tipUI.getId()), tipUI);
			}
		}
		return new TipResultCollection(tipsById, tipResults, stringHelper.getTipsLabel());
	}

	public TipUI toTipUI(TipEntity tip) {
		TipUI tipUI = new TipUI();
		tipUiHelper.setTipUIAttributes(tipUI, tip);
		tipUI.setImageUrl(buildPreviewUrl(tip.getImageFilePath()));
		return tipUI;
	}

	public TipResult toTipResult(TipEntity tip) {
		TipUI tipUI = toTipUI(tip);
		// This takes its location from the populated TipUI rather than the entity's latitude and
		// longitude, and it uses the heading as the label.
		return new TipResult(tipUI, tip.getHeading(), tipUI.getLocation());
	}
}
