/*
 * Extends LookupService to look up callers on phone-state intents and show the results.
 * handleIntent routes on boolean extras: a hang-up is handled first, while ringing and answered
 * are handled only when phone lookup is enabled, and ringing queues an incoming-call lookup.
 * doNextLookupNumber pops one request when the client is free, validates the number's country,
 * records the call state in PhoneStateManager and starts the lookup with this service as the
 * callback. handleSuccessfulLookup stores the result in callerStore and, while that number is
 * still ringing in, shows a notification and, outside a call, the caller-ID popup, which it
 * counts. On hang-up that count and the stored caller decide whether the post-call screen opens,
 * using the number from the last BlockedCallEvent received on the event bus.
 */
package com.selvimex.core.android.lookup.service;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.BoolResources;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.detail.links.InfoPageLinkBuilder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.lookup.LookupException;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.CallType;
import com.selvimex.core.android.lookup.LookupResult;
import com.selvimex.core.android.lookup.LookupState;
import com.selvimex.core.android.lookup.NumberValidator;
import com.selvimex.core.android.lookup.PhoneStateManager;
import com.selvimex.core.android.lookup.notification.NotificationHelper;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.lookup.view.CallEndedActivity;

import org.apache.commons.lang3.StringUtils;

public class PhoneCallLookupService extends LookupService
{
    private static final String TAG = PhoneCallLookupService.class.getSimpleName();
    /**
     * Created on the first start command, before the base start handling runs, and kept for the
     * life of the service so call states and popup counts carry across start commands.
     */
    private PhoneStateManager phoneStateManager;

    /**
     * Number from the most recent BlockedCallEvent; isBlockedOrRepeated compares it with the last
     * caller.
     */
    String currentNumber;
    
    private Node eventListener = new Node() {
        
        public void onEventMainThread(BlockedCallEvent event) {
            currentNumber = event.entry.getNumber();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy so the listener lives exactly as long as
        // the service.
        CoreApplication.getEventBus().register(eventListener);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        ensurePhoneStateManager();

        int startMode = super.onStartCommand(intent, flags, startId);

        return startMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreApplication.getEventBus().unregister(eventListener);
    }
    
    @Override
    protected void handleIntent(Intent intent)
    {
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

        CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleIntent()");

        // Only the first matching branch runs, and the hang-up branch ignores
        // isPhoneLookupEnabled.
        boolean isPhoneHangup = intent.getBooleanExtra("com.selvimex.common.android.lookup.PhoneStateIdle", false);
        if (isPhoneHangup) {
            CoreLog.info("CORE_LOOKUP_SERVICE", "onStartCommand() PHONE_STATE_HANGUP");
            handlePhoneHangup();

        } else if (notificationHelper.isPhoneLookupEnabled() && intent.getBooleanExtra("com.selvimex.common.android.lookup.PhoneRinging", false)) {
            CoreLog.info("CORE_LOOKUP_SERVICE", "onStartCommand() PHONE_STATE_RINGING");
            enqueueLookup(getPhoneNumber(intent), CallType.INCOMING);

        } else if (notificationHelper.isPhoneLookupEnabled() && intent.getBooleanExtra("com.selvimex.common.android.lookup.CallAnswered", false)) {
            CoreLog.info("CORE_LOOKUP_SERVICE", "onStartCommand() CALL_ANSWERED");
            handleCallAnswered();
        }
    }

    @Override
    protected void doNextLookupNumber()
    {
        CoreLog.info("CORE_LOOKUP_SERVICE", "doNextLookupNumber");

        // A busy client leaves the request queued; otherwise one request is popped, and an
        // unparsed number is dropped without a lookup.
        if (!lookupQueue.isEmpty() && lookupClient != null)
        {
            if (!lookupClient.isBusy())
            {
                LookupRequest lookupObj = lookupQueue.pop();
                PhoneNumber PhoneNumberObj = lookupObj.getPhoneNumber();

                if (!PhoneNumberObj.isUnparsed())
                {
                    try
                    {
                        // A PhoneNumberException or LookupException is caught below, so the popped
                        // request is dropped without a lookup.
                        NumberValidator.validateCountry(PhoneNumberObj.getCountryIso());

                        if (lookupObj.isIncomingCall())
                        {
                            phoneStateManager.setState(PhoneNumberObj.getFullNumber(), LookupState.INCOMING_RINGING);
                        } else if (lookupObj.isOutgoingCall())
                        {
                            phoneStateManager.setState(PhoneNumberObj.getFullNumber(), LookupState.OUTGOING_RINGING);
                        } else if (lookupObj.isIdle())
                        {
                            phoneStateManager.setState(PhoneNumberObj.getFullNumber(), LookupState.IDLE);
                        } else if (lookupObj.isIncomingSms())
                        {
                            phoneStateManager.setState(PhoneNumberObj.getFullNumber(), LookupState.INCOMING_SMS);
                        }

                        Contact contact = new Contact();
                        // The lookup starts from a contact that holds only the full number.
                        contact.setDefaultPhoneNumber(lookupObj.getPhoneNumber().getFullNumber());

                        CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneCallLookupService looking up number " + PhoneNumberObj.getFullNumber());
                        lookupClient.lookup(contact, PhoneNumberObj, this);
                    } catch (PhoneNumberException ignored) {
                    } catch (LookupException ignored) {
                    }
                }
            }
        }
    }

    @Override
    protected void handleSuccessfulLookup(LookupResult lookupResult)
    {
        CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleSuccessfullLookup()");

        String fullNumber = lookupResult.getPhoneNumber().getFullNumber();

        // The store is cleared first, so it only ever holds the latest successful result.
        callerStore.clear();

        ensureInfoPageLink(lookupResult.getContact(), lookupResult);

        callerStore.saveContact(lookupResult.getContact());
        callerStore.saveNumber(fullNumber);

        // The result is stored in every case, but it is shown only while this number is still
        // ringing in.
        if (phoneStateManager.isRingingIn(fullNumber))
        {
            CoreLog.info("CORE_LOOKUP_SERVICE", "LookupService: handleSuccessfullLookup(): " + fullNumber + " is ringing IN.");

            if (phoneStateManager.isInCall())
            {
                CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneStateManager: onLookupComplete(): currently in call. Will only display notification for incoming call " + fullNumber);
                // During another call only the in-call notification is shown, with no popup.
                notifier.showInCallNotification(lookupResult.getContact());
            }
            else
            {
                notifier.showNotification(lookupResult.getContact());

                CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneStateManager: onLookupComplete(): not currently in call");
                CallerIDPopupService.showForContact(lookupResult.getContact(), this);
                // Counted so that handlePhoneHangup knows a popup was shown during this call.
                phoneStateManager.addPopup();
            }
        }
    }

    private void ensureInfoPageLink(Contact contact, LookupResult result) {
        // A link is built only when the contact has none.
        if (StringUtils.isEmpty(contact.getInfoPageLink())) {
            InfoPageLinkBuilder builder = new InfoPageLinkBuilder(getApplicationContext(), appConfig.getMarket());
            contact.setInfoPageLink(builder.build(result, contact));
        }
    }

    @Override
    protected void handleFailedLookup(LookupResult lookupResult)
    {
        CoreLog.info("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleFailedLookup()");
        // Records the failure in the store; nothing is shown.
        callerStore.markLookupFailed();
    }

    private void ensurePhoneStateManager()
    {
        if(phoneStateManager == null)
        {
            phoneStateManager = new PhoneStateManager();
        }
    }

    private void handlePhoneHangup()
    {
        CoreLog.info("CORE_LOOKUP_SERVICE", "handlePhoneHangup");

        // The popup is closed and the notification cancelled on every hang-up, and the service
        // stops at the end.
        CallerIDPopupService.closePopup(this);

        // The post-call screen is considered only when at least one popup was shown during the
        // call.
        int popUp = phoneStateManager.getPopupCount();
        notifier.cancel();

        if (popUp > 0)
        {
            if (shouldShowPostCallScreen())
            {
                String postCallNumber = callerStore.getPostCallNumber();

                if (postCallNumber != null)
                {
                    // Launched only when a post-call number is stored, and passed the stored
                    // contact string.
                    CallEndedActivity.launch(getApplicationContext(), callerStore.getContactString());
                }
            }
            // Cleared so the next call counts popups from zero.
            phoneStateManager.clearPopups();
        }

        stopSelf();
    }

    private boolean isBlockedOrRepeated() {
        boolean blocked = false;
        String lastCaller = callerStore.getLastCallerNumber();
        
        // The last caller counts as repeated when it equals the number from the latest
        // BlockedCallEvent; otherwise BlockChecker decides whether it is blocked.
        if(StringUtils.isNotEmpty(lastCaller) && lastCaller.equals(currentNumber))
            blocked = true;
        else {
            BlockChecker blockChecker = new BlockChecker(getApplicationContext());
            blocked = blockChecker.isBlocked(lastCaller);
        }
        
        return blocked;
    }

    private boolean shouldShowPostCallScreen()
    {
        // Refreshed before isPostCallEnabled reads hasPostCallScreen.
        phoneStateManager.refresh(getApplicationContext());

        boolean showPostCallScreenGlobal = getResources().getBoolean(BoolResources.number_lookup_postcall_screens_enabled);

        // All three must hold: the global resource flag, both post-call settings, and a last
        // caller that is neither repeated nor blocked.
        return showPostCallScreenGlobal && isPostCallEnabled() && !isBlockedOrRepeated();
    }

    private boolean isPostCallEnabled()
    {
        return callerStore.isPostCallScreenEnabled() && phoneStateManager.hasPostCallScreen();
    }

    private void handleCallAnswered()
    {
        CallerIDPopupService.closePopup(this);
        notifier.cancel();
        phoneStateManager.setCallAnswered();
    }
    
    @Override
    protected boolean isLookupEnabled() {
        // Lookups also need the caller ID setting in the store to be enabled.
        return super.isLookupEnabled() && callerStore.isCallerIdEnabled();
    }
}
