/*
 * Starts a service that feeds text into one PopupOverlay. The static show puts the text in an
 * intent extra and starts the service. onCreate builds the overlay once per service life. Each
 * onStartCommand adds the text and restarts a five-minute timer that stops the service.
 */
package com.selvimex.core.android.dialog;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.StringUtil;

public class ShowPopupService extends Service {
	private PopupOverlay popup;

	/**
	 * Text that StringUtil.isEmpty rejects is skipped, so it never opens or adds to the overlay.
	 */
	private void showFromIntent(Intent intent) {
		String popupText = intent.getStringExtra("com.selvimex.core.dialog.ShowPopupService.POPUP_TEXT");

		if (!StringUtil.isEmpty(popupText)) {
			popup.appendMessage(popupText);
		}
	}

	public static void show(String string) {
		final Intent service = new Intent(CoreApplication.getAppContext(), ShowPopupService.class);
		service.putExtra("com.selvimex.core.dialog.ShowPopupService.POPUP_TEXT", string);

		CoreApplication.getAppContext().startService(service);
	}

	/**
	 * Any message reaching this handler stops the service.
	 */
	private Handler stopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopSelf();
		}
	};

	/**
	 * Removing the pending message first restarts the countdown. Commands at 0 and 3 minutes stop
	 * the service at 8 minutes.
	 */
	private void scheduleAutoStop() {
		stopHandler.removeMessages(1);

		final long DELAY = 1000 * 60 * 5; // 5 min
		stopHandler.sendEmptyMessageDelayed(1, DELAY);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		popup = new PopupOverlay(getApplicationContext(), (WindowManager) getSystemService(WINDOW_SERVICE));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		popup = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showFromIntent(intent);
		scheduleAutoStop();

		// If the process is killed, it is not restarted just to redeliver old text.
		return START_NOT_STICKY;
	}

}
