package com.selvimex.core.android.block.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.events.Node;

/**
 * This service forwards blocked call events to a handler running on a
 * background thread.
 * 
 */
public class BlockCallService extends Service {

	/**
	 * Looper of the background thread; the handler processes every message on it, not on the main
	 * thread.
	 */
	private Looper looper;
	BlockCallHandler handler;
	private Node eventListener = new Node() {
		public void onEvent(BlockedCallEvent event) {
			// Message code 3 carries a blocked call event to the handler thread.
			Message msg = handler.obtainMessage(3, event);
			handler.sendMessage(msg);
			// A rejected call's event is sticky (BlockChecker.rejectCall): taken off once handled, so that
			// a later creation of the service does not count it again.
			CoreApplication.getEventBus().removeStickyEvent(event);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		// Get the HandlerThread's Looper and use it for our Handler
		this.looper = thread.getLooper();
		this.handler = new BlockCallHandler(looper);

		// Code 1 is queued first, so it is handled before any event message.
		Message msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
		// Registered once the handler exists: a sticky event posted before the service was created
		// arrives at once.
		CoreApplication.getEventBus().registerSticky(eventListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreApplication.getEventBus().unregister(eventListener);

		// Code 2 is queued after unregistering, so no later event message follows it.
		Message msg = handler.obtainMessage(2);
		handler.sendMessage(msg);
	}
}
