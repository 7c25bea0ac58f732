package com.selvimex.core.android.logging.tns.service;

import android.content.Intent;

import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.logging.tns.TNSSessionLogger;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.shared.object.service.ServiceBinder;
import com.selvimex.shared.object.service.SharedObjectService;

import app.resources.StringIds;

/**
 * Service for TNS logging that makes the TNSSessionLogger available.
 */
public class TNSSessionService extends SharedObjectService<TNSSessionService> {

	private TNSSessionLogger sessionLogger;
	private ServiceBinder<CommunicationManagerService> communicationBinder;
	private EmmaConnection emmaHelper;
	private CountdownRunnable scheduler;

	/**
	 * This runs only after both the communication service and the settings are available; until
	 * then getSessionLogger returns null.
	 */
	private Runnable onConnected = new Runnable() {
		public void run() {
			CommunicationManagerService client
					= communicationBinder.getService();
			Settings settings = emmaHelper.getSettings();
			sessionLogger = new TNSSessionLogger(client.getManager(), settings, getString(StringIds.appCode));

			notifyObjectReady();
		}
	};

	/**
	 * Access to the underlying TNSSessionLogger used to send data.
	 * @return Reference to the underlying TNSSessionLogger used to send data.
	 */
	public TNSSessionLogger getSessionLogger() {
		return sessionLogger;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		communicationBinder = new ServiceBinder<CommunicationManagerService>(this, new Intent(this, CommunicationManagerService.class));
		emmaHelper = new EmmaConnection(this);

		// onConnected runs once both the communication service and the settings are available
		scheduler = new CountdownRunnable();
		// Both registrations happen before init sets the count to 2, so a callback that fires
		// early is counted against the same scheduler.
		communicationBinder.runWhenConnected(scheduler);
		emmaHelper.runWhenDocumentAvailable(scheduler);
		scheduler.init(onConnected, 2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending callbacks are cancelled before unbinding so onConnected cannot run on a
		// destroyed service.
		emmaHelper.cancelRunWhenDocumentAvailable(scheduler);
		communicationBinder.cancelRunWhenConnected(scheduler);

		emmaHelper.unbind();
		communicationBinder.unbind();
	}
}
