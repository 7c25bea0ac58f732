/*
 * Defines the entry point for supplying dependencies to the map-related fragments. A Builder
 * accepts a StringHelperModule and then builds the component. The component's inject overloads
 * each take one fragment type, and each call fills in that fragment's dependencies.
 */
package com.selvimex.core.android.droppin.showonmap.di;

import com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.PropositionShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment;
import com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragment;

public interface ShowOnMapComponent {

	/**
	 * Supply the module through module() before calling build(), so the component has the source
	 * it uses for DropPinStringHelper.
	 */
	interface Builder {
		Builder module(StringHelperModule module);

		ShowOnMapComponent build();
	}

	void inject(TipsShowOnMapFragment showOnMapFragment);
	void inject(EventShowOnMapFragment showOnMapFragment);
	void inject(MapActivityTipDetailFragment mapActivityTipDetailFragment);
	void inject(SinglePropositionShowOnMapFragment listFragment);
	void inject(PropositionShowOnMapFragment propositionsFragment);
	void inject(WikipediaShowOnMapFragment overlay);
	void inject(CategoryDropPinShowOnMapFragment categoryDropPinShowOnMapFragment);
}
