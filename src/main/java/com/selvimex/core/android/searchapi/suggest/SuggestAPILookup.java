/*
 * Fetches search suggestions as a BaseAPILookup. parseUrl builds the request URL from the
 * inherited mSearchTerm and the last accepted location through a SuggestURLParser, and
 * parseResponse turns the raw bytes into a SuggestResponse.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.location.Location;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;

public class SuggestAPILookup extends BaseAPILookup<SuggestResponse> {


    public static final String TAG = "CORE_SUGGEST_LOOKUP";
	private SuggestURLParser mURLParser;
	private Location mLocation;

	private SuggestResponseParser mSuggestResponseParser;

	public SuggestAPILookup(final CommunicationManager communicationManager, final APILookupCallbackInterface apiCallback, final SuggestURLParser urlParser) {
		super(communicationManager, apiCallback);
		mURLParser = urlParser;
		mSuggestResponseParser = new SuggestResponseParser();
	}

	@Override
	protected void parseUrl() {
		// mLocation stays null until a valid location has been set, so the parser must handle a
		// null location.
		mUrl = mURLParser.getURL(mSearchTerm, mLocation);
	}

	@Override
	public void setLocation(Location location) {
		// Invalid locations are ignored and the previous one is kept, so one bad fix does not
		// clear a good location.
		if (LocationUtils.isValidLocation(location)) {
			mLocation = location;
		}
	}

	/**
	 * A replaced parser is used from the next parseUrl call on.
	 */
	public void setURLParser(SuggestURLParser urlParser) {
		mURLParser = urlParser;
	}

	@Override
	protected SuggestResponse parseResponse(byte[] response) throws APINoHitsException {
		// The parser may throw APINoHitsException, and that exception passes to the caller
		// unchanged.
		return mSuggestResponseParser.parse(response);
	}
}
