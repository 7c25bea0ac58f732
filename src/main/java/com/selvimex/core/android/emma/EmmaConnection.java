/*
 * Lets a client wait for the Emma session's document without knowing whether the session service
 * is bound yet. Callbacks wait in a list, and the service binder runs documentRunnable once the
 * service object is ready. That runnable asks the session to run callbacksRunnable when its
 * document is available, and callbacksRunnable posts every waiting callback to the Handler and
 * empties the list. cancelRunWhenDocumentAvailable removes one waiting callback and, when none
 * remain, cancels both pending stages.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.shared.object.service.ServiceBinder;

import java.util.Vector;

public class EmmaConnection {

    private ServiceBinder<EmmaSessionService> serviceConnection;
    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that built this object.
     */
    private Handler handler;
    private Vector<Runnable> pendingCallbacks;
    private Runnable callbacksRunnable = new Runnable() {
        @Override
        public void run() {
            CoreLog.debug("CORE_EMMA_CONNECTION " + EmmaConnection.this.hashCode(), "mRunCallbacksRunnable.run");
            runPendingCallbacks();
        }
    };
    private Runnable documentRunnable = new Runnable() {
        @Override
        public void run() {
            CoreLog.debug("CORE_EMMA_CONNECTION " + EmmaConnection.this.hashCode(), "mRunWhenDocumentAvailable.run");
            // This runs once the service has reported its session ready.
            EmmaSessionService service = serviceConnection.getService();
            EmmaSession session = service.getSession();
            session.runWhenDocumentAvailable(callbacksRunnable);
        }

    };

    public EmmaConnection(Context context) {
        CoreLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "EmmaConnection contstructor");
        this.handler = new Handler();
        this.serviceConnection = new ServiceBinder<EmmaSessionService>(context, new Intent(context, EmmaSessionService.class));
        this.pendingCallbacks = new Vector<Runnable>();
    }

    /**
     * A callback equal to one already waiting is ignored, so registering the same Runnable twice
     * still runs it once per batch.
     */
    private void addPendingCallback(Runnable callback) {
        for (Runnable pendingCallback : pendingCallbacks) {
            if (pendingCallback.equals(callback)) {
                return;
            }
        }

        pendingCallbacks.add(callback);
    }

    /**
     * Posting instead of running defers the callbacks to the Handler's thread. The list is cleared
     * after the loop so each waiting callback is posted only once.
     */
    private void runPendingCallbacks() {
        for (Runnable pendingCallback : pendingCallbacks) {
            handler.post(pendingCallback);
        }
        pendingCallbacks.clear();
    }

    public void cancelRunWhenDocumentAvailable(Runnable callback) {
        CoreLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "cancelRunWhenResponseAvailable  connection initialized: " + serviceConnection.isConnected());
        CoreLog.debug("CORE_EMMA_CONNECTION ", "cancelRunWhenResponseAvailable()");
        pendingCallbacks.remove(callback);
        // Also drops the callback if it was already posted but has not run yet.
        handler.removeCallbacks(callback);
        if (pendingCallbacks.isEmpty()) {
            serviceConnection.cancelRunWhenConnected(documentRunnable);
            if (serviceConnection.isConnected()) {
                EmmaSessionService service = serviceConnection.getService();
                EmmaSession session = service.getSession();
                session.cancelRunWhenResponseAvailable(callbacksRunnable);
            }
        }
    }

    /**
     * Reads straight from the current session without waiting for the document; waiting is what
     * runWhenDocumentAvailable is for.
     */
    public Settings getSettings() {
        CoreLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "getSettings");
        EmmaSessionService sessionService = serviceConnection.getService();
        EmmaSession session = sessionService.getSession();
        return session.getSettings();
    }

    public void resetSettings(){
        EmmaSessionService service = this.serviceConnection.getService();
        service.getSession().reset();
    }

    public void runWhenDocumentAvailable(Runnable runnable) {
        CoreLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "runWhenDocumentAvailable");
        addPendingCallback(runnable);
        // Every call re-requests documentRunnable, so callbacks added after an earlier batch was
        // posted are picked up by a new round.
        serviceConnection.runWhenObjectReady(documentRunnable);
    }

    public void unbind() {
        CoreLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "unbindService");
        this.serviceConnection.unbind();
    }
}
