/*
 * Fetches an offer ad for a single company as a started service and persists it with
 * OfferAdPersistor. startForCompany tags an intent with the company's id and list position and
 * starts this service. performLookup builds the offer-ad URL from that id and passes it to
 * doRequest. Results are reported under BroadcastOfferAdResultKey, and isIntentEqual narrows
 * intent matching so that two starts count as equal only when the id and list position also agree.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.OfferAdAPIParser;
import com.selvimex.core.android.searchapi.xi.OfferAdPersistor;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.searchapi.xi.url.OfferAdUrlParser;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.log.CoreLog;

import app.resources.StringIds;

public class OfferAdSearchService extends
		PersistingSearchService<OfferAdResult, CoreSearchDatabaseHelper> {
	private OfferAdUrlParser urlParser;
	protected CoreSearchDatabaseHelper databaseHelper;

	/**
	 * Fetched on first use and closed in onDestroy, and only if it was fetched.
	 */
	private CoreSearchDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = CoreSearchDatabaseHelper.getHelper(this);
		}

		return databaseHelper;
	}

	private boolean isSameAdRequest(final Intent intent1, final Intent intent2) {
		return StringUtil.isEqual(SearchIntents.getSelvimexId(intent1),
				SearchIntents.getSelvimexId(intent2));
	}

	private boolean isSameListPosition(final Intent intent1,
			final Intent intent2) {
		// The different defaults (-1 and -2) mean that two intents both lacking a position never
		// compare equal. Example: positions 3 and 3 match, but missing and missing do not.
		int positionIntent1 = intent1.getIntExtra(OfferAdResultListPositionKey,
				-1);
		int positionIntent2 = intent2.getIntExtra(OfferAdResultListPositionKey,
				-2);

		return positionIntent1 == positionIntent2;
	}

	private static void startOfferAdService(final Context context,
			final Intent intent) {
		// This mutates the caller's intent: its class and action are overwritten, so any earlier
		// values are lost.
		intent.setClass(context, OfferAdSearchService.class);
		intent.setAction(BroadcastOfferAdResultKey);
		context.startService(intent);
	}

	public static void startForCompany(final Context context,
			final Company company, final int listPosition) {
		Intent intent = new Intent();
		// A MissingAPIPropertyException thrown while the id is set skips the start entirely, and
		// the only trace is an info log.
		try {
			SearchIntents.setSelvimexId(intent, company.getSelvimexId());
			intent.putExtra(OfferAdResultListPositionKey, listPosition);
			startOfferAdService(context, intent);
		} catch (MissingAPIPropertyException ex) {
			CoreLog
					.info("CORE_OFFER_AD_SEARCH_SERVICE",
							"OfferAd search service started for company with no id. Will ignore offer ad search");
		}
	}

	@Override
	protected Class<OfferAdResult> getResponseClass() {
		return OfferAdResult.class;
	}

	@Override
	protected boolean isIntentEqual(final Intent intent1, final Intent intent2) {
		// All three checks must hold, so the superclass notion of equality is kept and only
		// narrowed.
		return super.isIntentEqual(intent1, intent2)
				&& isSameAdRequest(intent1, intent2)
				&& isSameListPosition(intent1, intent2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}

	@Override
	public int onStartCommand(Intent intent, final int flags,
			final int startId) {
		// A new persistor is made on every start, before the superclass handles the intent.
		mObjectPersistor = new OfferAdPersistor(getDatabaseHelper());

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void performLookup() {
		mAPIParser = new OfferAdAPIParser();

		urlParser = new OfferAdUrlParser(getSettings(),
				getString(StringIds.appCode));
		doRequest(urlParser.getOfferAdURL(SearchIntents.getSelvimexId(mSearchIntent)));
	}

	@Override
	protected String getBroadcastAction() {
		return BroadcastOfferAdResultKey;
	}

	public static final String BroadcastOfferAdResultKey = "com.selvimex.core.android.search.service.OfferAdSearchServiceAction";
	public static final String OfferAdResultListPositionKey = "com.selvimex.core.android.search.service.OfferAdResultListPositionKey";
}
