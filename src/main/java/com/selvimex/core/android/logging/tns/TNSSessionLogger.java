/*
 * Sends a TNS session request when TNS settings exist. The constructor tries to build the URL
 * builder and records READY or NOT_AVAILABLE. sendSession then issues a request through the
 * CommunicationManager and registers this logger as its observer, and onStateChanged logs the
 * outcome.
 */
package com.selvimex.core.android.logging.tns;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Helper for sending session logging information to the TNS callback URL.
 */
public class TNSSessionLogger implements StateListener {
	/**
	 * IDLE is only the initial value, because the constructor always replaces it with READY or
	 * NOT_AVAILABLE.
	 */
	private enum ConnectionState {
		IDLE, READY, NOT_AVAILABLE
	}

	private ConnectionState state = ConnectionState.IDLE;

	private TNSUrlBuilder urlBuilder;
	private CommunicationManager client;
	private Settings settings;

	public TNSSessionLogger(CommunicationManager client, Settings settings, String appCode) {
		this.client = client;
		this.settings = settings;

		try {
			urlBuilder = new TNSUrlBuilder(settings, appCode);
			state = ConnectionState.READY;
		} catch (TNSSettingsNotAvailableException e) {
			state = ConnectionState.NOT_AVAILABLE;
		}
	}

	private boolean isReady() {
		return state == ConnectionState.READY;
	}

	/**
	 * Triggers sending of information for a TNS session. The availability of the service
	 * is always checked when calling this method.
	 */
	public void sendSession() {
		if(isReady()) {
			String url = urlBuilder.buildSessionUrl();
			NetworkRequest request = client.request(url, 0L);
			client.addObserver(request.getRequestId(), this);

			CoreLog.debug("CORE_TNS_SESSION", "TNS Logging available");

		} else {
			CoreLog.debug("CORE_TNS_SESSION", "TNS Logging not available");
		}
	}

	@Override
	public void onStateChanged(NetworkRequest request) {
		if(request.isSuccessful()) {
			// The observer is removed only on success; an error just logs at info level.
			client.removeObserver(this);
			CoreLog.debug("CORE_TNS_SESSION", "TNS request success. url was: " + request.getUrl());
		} else if(request.hasError()) {
			CoreLog.info("CORE_TNS_SESSION", "TNS request failed. url was: " + request.getUrl());
		}
	}
}
