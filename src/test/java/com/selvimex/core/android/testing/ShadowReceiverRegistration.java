/*
 * Registers a receiver at most once per context and silences it after it unregisters. Every
 * registerReceiver overload goes through once, which scans the application's registrations for the
 * same receiver object, the same context and an equal filter. On a match it returns only the
 * sticky intent; otherwise it resets the receiver's Unregistered shadow and lets the real
 * registration run. unregisterReceiver marks that shadow gone, and from then on its onReceive
 * skips delivery.
 */
package com.selvimex.core.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

/**
 * The host's difference, not the app's: a device keeps one registration for a receiver that a context registers again
 * with an equal filter, and delivers nothing more to a receiver once it has unregistered, not even a broadcast sent
 * before. Robolectric adds a registration at each call and delivers a broadcast to every registration that it matched
 * when it was sent, so a receiver registered twice that unregisters on a broadcast has it again, and its second
 * unregister throws "Receiver not registered". Here a registration that the context holds already is not added again,
 * and an unregistered receiver's deliveries are dropped ({@link Unregistered}; the start's config, which takes both;
 * a class takes one shadow, so this one extends {@link ShadowOrderedBroadcast}).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowReceiverRegistration extends ShadowOrderedBroadcast {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The second supplier registers a null receiver, which under Android's API adds nothing
        // and only returns the current sticky intent for the filter.
        return once(receiver, filter, () -> super.registerReceiver(receiver, filter), () -> super.registerReceiver(null, filter));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return once(receiver, filter, () -> super.registerReceiver(receiver, filter, flags), () -> super.registerReceiver(null, filter, flags));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
        return once(receiver, filter, () -> super.registerReceiver(receiver, filter, permission, scheduler),
                () -> super.registerReceiver(null, filter, permission, scheduler));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
        return once(receiver, filter, () -> super.registerReceiver(receiver, filter, permission, scheduler, flags),
                () -> super.registerReceiver(null, filter, permission, scheduler, flags));
    }

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        // gone is set only after the real unregister returns, so a call that throws for an unknown
        // receiver leaves the mark as it was.
        super.unregisterReceiver(receiver);
        ((Unregistered) Shadow.extract(receiver)).gone = true;
    }

    /** Registers the receiver, or, when this context holds it with an equal filter already, gives the sticky intent only. */
    private Intent once(BroadcastReceiver receiver, IntentFilter filter, Supplier<Intent> register, Supplier<Intent> sticky) {
        // realContextImpl is the context this shadow stands for; it is read by field name and
        // compared by identity with each registration's context.
        Context context = ReflectionHelpers.getField(this, "realContextImpl");
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Receiver and context are matched by identity, so two receivers of one class, or one
            // receiver on two contexts, both register. For example, registering R twice on one
            // context with equal filters leaves one registration, and the second call gets the
            // sticky intent.
            if (receiver != null && registered.broadcastReceiver == receiver && registered.context == context
                    && IntentFilter.filterEquals(registered.intentFilter, filter)) {
                return sticky.get();
            }
        }
        // A null receiver is never matched above and has no shadow to reset. A receiver that
        // registers anew after unregistering has gone cleared, so it receives again.
        if (receiver != null) {
            ((Unregistered) Shadow.extract(receiver)).gone = false;
        }
        return register.get();
    }

    /** A receiver that has unregistered gets nothing more; an ordered broadcast goes on to the next receiver. */
    @Implements(BroadcastReceiver.class)
    public static class Unregistered extends ShadowBroadcastReceiver {

        /**
         * False when the shadow is made; unregisterReceiver sets it and a fresh registration
         * clears it, one flag per receiver object.
         */
        private boolean gone;

        @Override
        protected void onReceive(Context context, Intent intent) {
            // A broadcast that was matched before the unregister still arrives here, and is
            // dropped.
            if (!gone) {
                super.onReceive(context, intent);
            }
        }
    }
}
