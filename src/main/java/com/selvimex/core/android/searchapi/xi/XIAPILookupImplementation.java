/*
 * Search lookup that plugs an XIUrlParser and an APIParser into BaseAPILookup. parseUrl builds a
 * SearchParameterWrapper from the inherited search term and, when set, the country, asks the URL
 * parser for the request URL, and stores it in mUrl. parseResponse hands the response bytes to the
 * API parser. Both parsers come only from setters, so setURLParser and setAPIParser must be called
 * before those hooks run, or they fail with NullPointerException. The other fields hold search
 * settings with plain setters, some with getters.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.search.service.SearchIntents.SearchPhase;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper.SearchParameterWrapperBuilder;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;

public class XIAPILookupImplementation extends BaseAPILookup<SearchResultModel> {

  private static final String TAG = "CORE_XIAPILookupImplementation";
  protected APIParser<SearchResultModel> mAPIParser;
  private boolean mAutoExpand;
  private int[] mAdjPx;
  private SearchPhase mPhaseValue;
  private String mRelevanceLevel = null;
  private String mSearchIndex = null;

  protected XIUrlParser mUrlParser;
  private int[] mViewPx;
  private int mZoomLevel = 0;

  /**
   * The constructor starts with auto-expand on, zoom level 0, and no relevance level or search
   * index.
   */
  public XIAPILookupImplementation(CommunicationManager communicationManager,
      APILookupCallbackInterface callback) {
    super(communicationManager, callback);
    mRelevanceLevel = null;
    mSearchIndex = null;
    mZoomLevel = 0;
    mAutoExpand = true;
  }

  private boolean haveCountryParameter() {
    return mCountry != null;
  }

  private boolean haveLocation() {
    return mLocation != null;
  }

  /**
   * Only the search term and the country go into the wrapper. The country is added only when
   * non-null; otherwise it is left off the builder.
   */
  public SearchParameterWrapper createSearchParamWrapper() {
    SearchParameterWrapperBuilder searchParamBuilder = new SearchParameterWrapperBuilder(
        mSearchTerm);
    if (haveCountryParameter()) {
      searchParamBuilder.country(mCountry);
    }
    return searchParamBuilder.createSearchParamWrapper();
  }

  public SearchPhase getPhaseValue() {
    return mPhaseValue;
  }

  public String getSearchIndex() {
    return mSearchIndex;
  }

  public int getZoomLevel() {
    return mZoomLevel;
  }

  public boolean isAutoExpand() {
    return mAutoExpand;
  }

  @Override
  protected SearchResultModel parseResponse(byte[] data) throws APINoHitsException {
    // Parse failures surface as APINoHitsException from whichever parser was installed.
    return mAPIParser.parse(data);
  }

  @Override
  protected void parseUrl() {
    // Reads mSearchTerm and mCountry as they are when this runs, then logs the resulting URL at
    // debug level under TAG.
    SearchParameterWrapper requestParams = createSearchParamWrapper();
    mUrl = mUrlParser.getURL(requestParams);
    CoreLog.debug(TAG, mUrl);
  }

  public void setAPIParser(APIParser<SearchResultModel> apiParser) {
    mAPIParser = apiParser;
  }

  public void setAdjPx(int[] adjPx) {
    mAdjPx = adjPx;
  }

  public void setAutoExpand(boolean autoExpand) {
    mAutoExpand = autoExpand;
  }

  public void setPhaseValue(SearchPhase phaseValue) {
    mPhaseValue = phaseValue;
  }

  public void setRelevanceLevel(String relevanceLevel) {
    mRelevanceLevel = relevanceLevel;
  }

  public void setSearchIndex(String searchIndex) {
    mSearchIndex = searchIndex;
  }

  public void setURLParser(XIUrlParser urlParser) {
    mUrlParser = urlParser;
  }

  public void setViewPx(int[] viewPx) {
    mViewPx = viewPx;
  }

  public void setZoomLevel(int zoomLevel) {
    mZoomLevel = zoomLevel;
  }
}
