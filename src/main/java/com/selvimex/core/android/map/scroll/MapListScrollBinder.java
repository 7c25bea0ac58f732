/*
 * Extends the map list controller so that a ListView's scroll events, wrapped in a
 * ListScrollTracker, reach its own scroll-state callbacks.
 */
package com.selvimex.core.android.map.scroll;

import android.content.Context;
import android.widget.ListView;

import com.selvimex.core.android.widget.gesture.ListScrollTracker;

public class MapListScrollBinder extends MapListController {

	public MapListScrollBinder(Context context, int itemId, int offset) {
		super(context, itemId, offset);
	}

	public void attachScrollListener(ListView view) {
		view.setOnScrollListener(new ListScrollTracker(view, this));			
	}

}
