/*
 * Posts and cancels the single caller-ID notification, and records in its own private preferences
 * which number it shows and which kind was posted last. Both showNotification overloads go through
 * show, which does nothing while the caller-ID setting is off. cancel and its aliases remove the
 * notification and forget the shown number. isNotificationShown and hasNotification answer from
 * that stored number, not from the system's list of notifications.
 */
package com.selvimex.core.android.lookup.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.service.HandleNotificationClickService;

import app.resources.StringIds;

/**
 * The caller-ID notification: one at a time, for the number shown last. A tap on a lookup
 * notification (type 1) saves the contact; a tap on a number notification (type 2) opens the
 * number list.
 */
public class NotificationHelper {

	/**
	 * Every notification uses this one id, so each new one replaces the previous one;
	 * PopupController reports the same id.
	 */
	public static final int NOTIFICATION_ID = 4711;
	private static final String CHANNEL = "caller_id";
	/**
	 * Preference keys for the number passed to the last successful show call and for its type, 1
	 * or 2.
	 */
	private static final String SHOWN_NUMBER = "shownNumber";
	private static final String LAST_TYPE = "lastType";

	private final Context context;
	private final SharedPreferences prefs;

	public NotificationHelper(Context context) {
		// Keeps the application context rather than the one passed in.
		this.context = context.getApplicationContext();
		prefs = context.getSharedPreferences("com.selvimex.core.android.lookup.notification", Context.MODE_PRIVATE);
	}

	/**
	 * Follows the caller-ID setting, so granting the lookup again turns it back on.
	 */
	public boolean isPhoneLookupEnabled() {
		return new LookupSettings(context).isLookupActive();
	}

	/**
	 * Turning off removes the shown notification at once; the lookup itself follows its setting.
	 */
	public void setEnabled(boolean enabled) {
		if (!enabled) {
			cancel();
		}
	}

	public boolean isNotificationShown(String number) {
		// A null number never matches, even when nothing is shown.
		return number != null && number.equals(prefs.getString(SHOWN_NUMBER, null));
	}

	public boolean hasNotification() {
		return prefs.getString(SHOWN_NUMBER, null) != null;
	}

	public int getLastNotificationType() {
		// Returns 0 when nothing was posted or the value was cleared.
		return prefs.getInt(LAST_TYPE, 0);
	}

	public void clearLastNotificationType() {
		prefs.edit().remove(LAST_TYPE).apply();
	}

	/**
	 * Shows the number alone, before or without a lookup; a withheld number (null) as the unknown name.
	 */
	public void showNotification(String number) {
		// Example: a null number gives the unknown-name title with no content text. The stored
		// number then becomes null, which the preferences editor treats as removing the key, so
		// hasNotification reports false.
		show(number, number != null ? number : context.getString(StringIds.unknown_name), 2, new Intent(context, HandleNotificationClickService.class));
	}

	/**
	 * Shows the looked-up caller; a tap saves it as a contact.
	 */
	public void showNotification(Contact contact) {
		Intent intent = new Intent(context, HandleNotificationClickService.class);
		intent.putExtra(Contact.BUNDLE_KEY, ContactBundle.toBundle(contact));
		// Falls back to the default number as the title when the contact has no name.
		show(contact.getDefaultPhoneNumber(), contact.getName() != null ? contact.getName() : contact.getDefaultPhoneNumber(), 1, intent);
	}

	public void showInCallNotification(Contact contact) {
		showNotification(contact);
	}

	private void show(String number, String title, int type, Intent tapIntent) {
		if (!isPhoneLookupEnabled()) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From API 26 a notification needs a channel, so the channel is created before every post;
		// creating an existing channel keeps it.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Caller ID", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The type is the request code, so lookup and number notifications keep separate
		// PendingIntents. With FLAG_UPDATE_CURRENT, a second post of the same type replaces the
		// earlier extras. Android 12 targets must state mutability, which FLAG_IMMUTABLE does.
		PendingIntent pendingIntent = PendingIntent.getService(context, type, tapIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.sym_call_incoming).setContentTitle(title).setContentText(number)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
		// Recorded after notify, and only when something was posted, because the early return
		// skips this line.
		prefs.edit().putString(SHOWN_NUMBER, number).putInt(LAST_TYPE, type).apply();
	}

	public void cancel() {
		cancelNotification(NOTIFICATION_ID);
	}

	public void clearNotification() {
		cancel();
	}

	public void cancelNotification(int notificationId) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
		// Only the caller-ID id clears the stored number; the last type is kept until
		// clearLastNotificationType.
		if (notificationId == NOTIFICATION_ID) {
			prefs.edit().remove(SHOWN_NUMBER).apply();
		}
	}
}
