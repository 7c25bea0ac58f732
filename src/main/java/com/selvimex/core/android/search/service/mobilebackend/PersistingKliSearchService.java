package com.selvimex.core.android.search.service.mobilebackend;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.mobilebackend.kli.KliResponseParser;
import com.selvimex.core.android.mobilebackend.kli.KliUrlParser;
import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.search.service.PersistingSearchService;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;

import app.resources.StringIds;

/**
 * Intent service that fetches KLI data for an selvimexId and otfId pair and stores it through
 * KliResponsePersistor.
 */
public class PersistingKliSearchService extends PersistingSearchService<MobileBackendKliResponse, InfopageSearchDatabaseHelper> {

	private InfopageSearchDatabaseHelper mInfopageSearchDatabaseHelper;
	public static final String BROADCAST_ACTION = "com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService";

	private InfopageSearchDatabaseHelper getDatabaseHelper() {
		// The helper is created lazily and kept for the life of the service, then released in
		// onDestroy.
		if ( mInfopageSearchDatabaseHelper == null ) {
			mInfopageSearchDatabaseHelper = InfopageSearchDatabaseHelper.getHelper(this);
		}

		return mInfopageSearchDatabaseHelper;
	}

	/**
	 * Starts the service with the selvimexId and otfId stored as intent extras; performLookup reads
	 * them back from mSearchIntent.
	 */
	public static void search(Context context, String selvimexId, int otfId) {
		Intent search = new Intent(context, PersistingKliSearchService.class);

		SearchIntents.setSelvimexId(search, selvimexId);
		SearchIntents.setOtfId(search, otfId);

		context.startService(search);
	}

	@Override protected Class<MobileBackendKliResponse> getResponseClass() {
		return MobileBackendKliResponse.class;
	}

	@Override public void onDestroy() {
		super.onDestroy();

		// The helper is closed only if it was ever created, so a service that never started a
		// command does not open one.
		if ( mInfopageSearchDatabaseHelper != null ) {
			mInfopageSearchDatabaseHelper.close();
		}
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// A new persistor is set before super.onStartCommand runs, so the base class always finds
		// one for the request it starts.
		mObjectPersistor = new KliResponsePersistor(this, getDatabaseHelper());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override protected void performLookup() {
		mAPIParser = new KliResponseParser();
		// The app code string resource is part of the URL built from the saved selvimexId and otfId.
		doRequest(new KliUrlParser(getSettings(), this.getResources().getString(StringIds.appCode)).getUrl(SearchIntents.getSelvimexId(mSearchIntent), SearchIntents.getOtfId(mSearchIntent)));
	}

	@Override protected String getBroadcastAction() {
		return BROADCAST_ACTION;
	}

}
