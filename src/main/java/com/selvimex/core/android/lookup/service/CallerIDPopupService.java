/*
 * Started service that shows a caller-ID popup view through the WindowManager for a Contact
 * carried in the start intent and removes it again. showForContact starts the service with the
 * contact packed as a bundle extra; closePopup starts it with no contact extra. Each start reads
 * the contact, adds the popup view once, and fills it through a CallerIdPresenter; a
 * ContactBundleException or ValidationException stops the service instead. Removal happens on
 * dismissal or destruction: it cancels the popup's notification, detaches the view and, when fake
 * incoming calls are enabled, broadcasts an idle PhoneCallMock.
 */
package com.selvimex.core.android.lookup.service;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.lookup.popup.PopupCallback;
import com.selvimex.core.android.lookup.popup.PopupController;
import com.selvimex.core.android.lookup.notification.NotificationHelper;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.view.presenter.CallerIdPresenter;
import com.selvimex.core.android.util.validation.ValidationException;

public class CallerIDPopupService extends Service implements PopupCallback
{
    /**
     * The contact most recently read from a start intent; sendIdleBroadcast uses its default phone
     * number.
     */
    private Contact currentContact;
    private PopupController popupController;
    private DeveloperSettings settings;

    /**
     * Non-null exactly while the popup is attached; the null checks keep it from being added or
     * removed twice.
     */
    private View popupView;

    public static void showForContact(Contact contact, Context context) {
        Intent serviceIntent = createServiceIntent(context);

        putContactExtra(serviceIntent, contact, context);
    }

    public static void closePopup(Context context){
        Intent serviceIntent = createServiceIntent(context);

        launchService(serviceIntent, context);
    }

    private static Intent createServiceIntent(Context context){
        return new Intent(context, CallerIDPopupService.class);
    }

    private static void putContactExtra(Intent serviceIntent, Contact contact, Context context){
        serviceIntent.putExtra("com.selvimex.common.android.contact.model.Contact", ContactBundle.toBundle(contact));

        launchService(serviceIntent, context);
    }

    private static void launchService(Intent serviceIntent, Context context){
        context.startService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is refused, so clients must use startService as the static helpers do.
        throw new LookupServiceException("Service should be started explicitly with startService()");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Read later by sendIdleBroadcast.
        settings = new DeveloperSettings(this);
    }

    @Override
    public void onDestroy()
    {
        CoreLog.debug("CORE_CALLER_ID_POPUP_SERVICE", "OnDestroy(): ");
        super.onDestroy();
        // Removes the popup first so its notification is cancelled and the idle broadcast goes out.
        removePopup();
    }

    private void removePopup() {
        if (popupView != null) {
            // popupController is created together with popupView in addPopup, so it exists
            // whenever this branch runs.
            cancelNotification();

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(popupView);

            popupView = null;

            sendIdleBroadcast();
        }
    }

    public void sendIdleBroadcast() {
        // Only when the fake incoming call setting is on, the end of the popup is mirrored by an
        // idle PhoneCallMock broadcast carrying the same contact's number.
        if (settings.isFakeIncomingCallEnabled()) {
            sendBroadcast(new PhoneCallMock(currentContact.getDefaultPhoneNumber(), false));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        showCallerId(intent);

        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void addPopup()
    {
        // A repeated start reuses the attached view; the controller is created once, with this
        // service as its PopupCallback.
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.caller_id_popup_layout, null);

            popupController = new PopupController(popupView, (WindowManager) getSystemService(WINDOW_SERVICE), this);
        }
    }

    private void showCallerId(Intent intent) {
        try {
            currentContact = ContactBundle.fromIntent(intent);

            addPopup();

            // A new presenter is made for each start and fills the same view with the current
            // contact.
            CallerIdPresenter presenter = new CallerIdPresenter(this, currentContact, popupView);
            presenter.setEventType(StringIds.caller_id_event_type_incoming_call);
            presenter.show();
        } catch (ContactBundleException | ValidationException e) {
            stopPopupService();
        }
    }

    private void stopPopupService()
    {
        CoreLog.debug("CORE_CALLER_ID_POPUP_SERVICE", "Stop CallerID Popup Service");
        stopSelf();
    }

    @Override
    public void dismissPopup() {
        // Called by the popup through PopupCallback; the view is removed but the service keeps
        // running.
        removePopup();
    }

    public void cancelNotification()
    {
        int notificationId = popupController.getNotificationId();

        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        notificationHelper.cancelNotification(notificationId);
    }
}
