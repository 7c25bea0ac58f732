/*
 * Started service that handles a tap on a lookup notification and stops itself after each start.
 * It reads the last notification type recorded by NotificationHelper and clears it, then for type
 * 1 saves the contact from the intent through AddContactHelper, and for anything else opens
 * NumberListActivity.
 */
package com.selvimex.core.android.lookup.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.contactsync.AddContactHelper;
import com.selvimex.core.android.lookup.notification.NotificationHelper;
import com.selvimex.core.android.lookup.view.NumberListActivity;
import com.selvimex.core.android.util.validation.ValidationException;

public class HandleNotificationClickService extends Service
{
    /**
     * True from onCreate until onDestroy.
     */
    private boolean running;

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new LookupServiceException("Service should be started explicitly with startService()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        handleClick(intent);

        // Each start handles a single click, so the service stops right after it.
        stopSelf();

        return START_NOT_STICKY;
    }

    @Override
    public void onCreate()
    {
        running = true;
    }

    @Override
    public void onDestroy()
    {
        running = false;
    }

    private void handleClick(Intent intent)
    {
        NotificationHelper lookupHelper = getLookupHelper();
        int lastNotification = lookupHelper.getLastNotificationType();
        // Cleared before branching, so a later click with no new lookup notification falls through
        // to the number list.
        lookupHelper.clearLastNotificationType();

        // 1 marks a lookup notification
        if (lastNotification == 1) {
            handleLookupNotificationClick(intent);
        } else {
            startContactListActivity();
        }
    }

    private void handleLookupNotificationClick(Intent intent) {
        Contact contact;

        try {
            contact = ContactBundle.fromIntent(intent);
            new AddContactHelper().insertContact(contact);
        } catch (ContactBundleException e) {
            // A contact that cannot be read from the bundle is rethrown as ContactLookupException;
            // a ValidationException is ignored and no contact is inserted.
            throw new ContactLookupException(this, e);
        } catch (ValidationException ignored) {}
    }

    private void startContactListActivity()
    {
        Intent listIntent = NumberListActivity.createIntent(this);

        startActivity(listIntent);
    }

    public NotificationHelper getLookupHelper()
    {
        // A fresh helper is created on each call.
        return new NotificationHelper(this);
    }
}
