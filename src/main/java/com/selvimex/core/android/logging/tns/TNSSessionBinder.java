package com.selvimex.core.android.logging.tns;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.logging.tns.service.TNSSessionService;
import com.selvimex.shared.object.service.ServiceBinder;

/**
 * Helper class for binding/unbinding from the TNSSessionService and using
 * callback helpers in the form of runnables.
 */
public class TNSSessionBinder {

	protected ServiceBinder<TNSSessionService> serviceHelper;

	/**
	 * The sessionTask runnable will be posted when the service is available
	 * and causes a session to be logged.
	 */
	protected Runnable sessionTask = new Runnable() {
		@Override
		public void run() {
			sendSession();
		}
	};

	public TNSSessionBinder(Context context) {
		serviceHelper = new ServiceBinder<TNSSessionService>(context, new Intent(context, TNSSessionService.class));
	}


	public void stopListening() {
		// Cancelling the pending task keeps a session from being sent after the owner has stopped
		// listening.
		serviceHelper.cancelRunWhenConnected(sessionTask);
	}

	protected void sendSession() {
		TNSSessionService session = serviceHelper.getService();
		TNSSessionLogger logger = session.getSessionLogger();
		logger.sendSession();
	}

	public void startListening() {
		// The session is sent once the service's logger is ready, whether that is right away or later.
		serviceHelper.runWhenObjectReady(sessionTask);
	}

	public void unbind() {
		serviceHelper.unbind();
	}
}
