/*
 * Partner search lookup whose URL building and response parsing are plugged in through
 * setAPIParser and setURLParser. Both must be set before parseUrl or parseResponse runs, since
 * those methods use them without a null check. parseUrl builds the request URL from the search
 * fields inherited from BaseAPILookup plus the relevance level held here. parseResponse hands the
 * raw bytes straight to the injected parser.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import android.content.Context;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.url.parser.PartnerURLParser;

/** Concrete implementation
 * 
 */
public class PartnerAPILookupImplementation extends BaseAPILookup<SearchResultModel>{

	public static final String TAG = "CORE_API_LOOKUP_IMPLEMENTATION";
	
	/**
	 * Record id: this class's own URL building ignores it, but the person-info subclass builds its
	 * URL from it alone.
	 */
	protected String mId = null;
	private Context mContext;
	
	/**
	 * Passed as the last argument of getURL; it stays null unless setRelevanceLevel is called
	 * first.
	 */
	private String mRelevanceLevel;
	
	protected APIParser<SearchResultModel> mAPIParser;
	protected PartnerURLParser mUrlParser;

	public PartnerAPILookupImplementation(Context context,CommunicationManager mCon, APILookupCallbackInterface cb) {
		super(mCon, cb);
		mContext = context;
	}
	public String getId(){
		return mId;
	}
	public void setId(String id){
		mId = id;
	}

	@Override
	protected SearchResultModel parseResponse(byte[] b) throws APINoHitsException {
		return mAPIParser.parse(b);
	}

	@Override
	protected void parseUrl() {
		// Without an explicit country the URL parser is given the Context instead; otherwise the
		// country is passed, with the other arguments in the same order.
		if(mCountry == null)
			mUrl = mUrlParser.getURL(mContext, mSearchTerm, mGeoArea, mIndex, mCount,getLocation(),mRelevanceLevel);
		else
			mUrl = mUrlParser.getURL(mCountry, mSearchTerm, mGeoArea, mIndex, mCount,getLocation(),mRelevanceLevel);		
	}
	public void setAPIParser(APIParser<SearchResultModel> apiParser){
		mAPIParser = apiParser;
	}
	public void setURLParser(PartnerURLParser v3UrlParser){
		mUrlParser = v3UrlParser;
	}

	public void setRelevanceLevel(String relevanceLevel) {
		this.mRelevanceLevel  = relevanceLevel;
		
	}
}
