/*
 * Checks an infopage response before handing its feature to CompanyDetailCreator, which stores it
 * through the given Realm callback. persist turns both a missing feature and a feature whose id is
 * null or empty into APINoHitsException. The company is persisted only after both checks pass.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;
import com.selvimex.core.android.searchapi.infopage.wrapper.CompanyDetailCreator;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.util.exceptions.InvalidAPIResponseException;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;

public class InfopageResponsePersistorRealm {

	private static final String TAG = "CORE_IP_RESPONSE_PERSISTOR";

	/**
	 * Returns the feature's id, or logs and throws InvalidAPIResponseException when the id is null
	 * or empty.
	 */
	private String getSelvimexIdFromYpFeature(YpFeature ypFeature) throws InvalidAPIResponseException {
		String selvimexId = ypFeature.getId();

		if ( selvimexId == null || StringUtil.isEmpty(selvimexId) ) {
			// The API replied with an empty or missing SelvimexId
			CoreLog.info(TAG, "API sent empty or null SelvimexID");
			throw new InvalidAPIResponseException("API sent empty or null SelvimexID");
		}

		return selvimexId;
	}

	public void persist(InfopageResponse response, CloseableRealmCallback callback) throws APINoHitsException {
		YpFeature feature = response.getFeature();

		if ( feature == null ) {
			throw new APINoHitsException("No YpFeature found in response");
		}

		try {
			// Called only for its check; the returned id is not kept.
			getSelvimexIdFromYpFeature(feature);
		} catch ( InvalidAPIResponseException e ) {
			CoreLog.info(TAG, e.getMessage());

			// The message is carried over, so callers see the same text that was logged.
			throw new APINoHitsException(e.getMessage());
		}

		CompanyDetailCreator detailCreator = new CompanyDetailCreator();

		detailCreator.persistCompany(feature, callback);
	}
}
