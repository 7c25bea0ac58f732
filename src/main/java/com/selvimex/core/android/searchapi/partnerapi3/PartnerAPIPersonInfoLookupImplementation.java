/*
 * Variant of the partner lookup that fetches a single record: it keeps the parent's parser wiring
 * but builds the URL only from mId and, when set, mCountry, ignoring search term, paging and
 * location.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import android.content.Context;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;

public class PartnerAPIPersonInfoLookupImplementation extends PartnerAPILookupImplementation {
	
	public PartnerAPIPersonInfoLookupImplementation(Context context,CommunicationManager mCon, APILookupCallbackInterface cb) {
		super(context,mCon, cb);
	}

	@Override
	protected void parseUrl() {
		if(mCountry == null)
			mUrl = mUrlParser.getURL(mId);
		else
			mUrl = mUrlParser.getURL(mCountry, mId);		
	}	
}
