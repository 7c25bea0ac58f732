/*
 * Turns the outcome of several search broadcasts into event-bus posts while its screen is resumed.
 * onResume registers the receiver and onPause unregisters it, so broadcasts sent while paused are
 * not seen. For a broadcast with search state 1, an error flag posts an Envelope event, otherwise
 * a server error posts a Banner event, and anything else posts nothing.
 */
package com.selvimex.core.android.network.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.events.Banner;
import com.selvimex.core.android.events.Envelope;
import com.selvimex.core.android.search.service.SearchErrors;

public class SearchBroadcastController extends BaseController {	
	private void postHafasSearch() {
		CoreApplication.getEventBus().post(new Banner());		
	}
	
	private void unregister() {
		mContext.unregisterReceiver(receiver);		
	}
	
	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.search.service.PersonInfoSearchService");
		filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
		filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
		filter.addAction("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
		filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
		mContext.registerReceiver(receiver, filter);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Only broadcasts whose search state is 1 are handled
			if(SearchErrors.getSearchState(intent) != 1) {
				return;
			}
			
			// The error flag is tested first, so a broadcast with both flags set posts only the
			// Envelope.
			if(SearchErrors.hasError(intent)) {
				postPersonInfoSearch();
			} else if(SearchErrors.getServerError(intent)) {
				postHafasSearch();
			}
		}
	};
	
	private void postPersonInfoSearch() {
		CoreApplication.getEventBus().post(new Envelope());
	}
	
	public SearchBroadcastController(Context context) {
		super(context);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered, so onPause must follow a matching onResume.
		unregister();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		register();
	}
}
