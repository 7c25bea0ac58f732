/*
 * API client that picks the test or production URL from the inherited flag and builds an
 * ISpamService lazily. It builds the service again whenever the inherited dirty flag is set.
 */
package com.selvimex.core.android.lookup.spam.rest;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.RealmGsonApiClient;

import app.resources.StringIds;

public class SpamServiceGenerator extends RealmGsonApiClient {

	private ISpamService spamService;

	@Override
	protected void initServiceUrl() {
		int serviceUrlId = mIsUsingTestApi ?  StringIds.u2_url_test : StringIds.u2_url;

		mServiceUrl = CoreApplication.getInstance().getString(serviceUrlId);
	}

	@Override
	protected void onLanguageChanged() {

	}

	private void updateInstance() {
		WRITE_LOCK.lock();
		try {
			spamService = getAdapterBuilder().build().create(ISpamService.class);
			mIsAdapterDirty = false;
		} finally {
			WRITE_LOCK.unlock();
		}
	}

	public ISpamService createSpamService() {
		READ_LOCK.lock();
		try {
			// Fast path under the read lock. When the flag is dirty, the read lock is released
			// before updateInstance takes the write lock, so the two are never held together.
			if(!mIsAdapterDirty){
				return spamService;
			}			
		} finally {
			READ_LOCK.unlock();
		}
		
		updateInstance();
		return spamService;		
	}

}
