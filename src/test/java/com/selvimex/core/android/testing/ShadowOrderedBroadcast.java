/*
 * Runs ordered broadcasts one at a time. Each send copies the intent and queues a task that starts
 * the real ordered broadcast, with a final receiver delivered on the main looper. That final
 * delivery calls sent, which drops the finished broadcast from the head of the queue and starts
 * the next, so only the head is ever in flight.
 */
package com.selvimex.core.android.testing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The host's difference, not the app's: a device copies an ordered broadcast's intent when it is sent and delivers
 * one ordered broadcast at a time, the next once every receiver of the last has had it. Robolectric starts each at
 * once with the sender's intent object, so two sent together (a search service's start and end states) overlap: a
 * receiver's pending result is replaced before it runs, and its second finish throws "Broadcast already finished".
 * Here each is queued behind the last (robolectric.properties; a class takes one shadow, so this one extends
 * {@link ShadowServiceBinding}).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowOrderedBroadcast extends ShadowServiceBinding {

    /**
     * Holds the waiting broadcasts, with the head kept in it while it is being delivered. Only the
     * shadow of the application's base context fills it, so one queue serves every context.
     */
    private final Queue<Runnable> ordered = new ArrayDeque<>();

    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        // Copied at send time, so later changes the sender makes to its intent don't reach a
        // broadcast still waiting in the queue.
        Intent sent = new Intent(intent);
        ShadowOrderedBroadcast queue = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        // the last receiver's delivery, which runs even when a receiver aborted the broadcast, sends the next one
        Handler last = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                queue.sent();
            }
        };
        BroadcastReceiver none = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
            }
        };
        // The final receiver does nothing; its delivery through last is only the signal that every
        // receiver has had the broadcast.
        queue.send(() -> super.sendOrderedBroadcast(sent, receiverPermission, none, last, 0, null, null));
    }

    private void send(Runnable broadcast) {
        synchronized (ordered) {
            ordered.add(broadcast);
            // A broadcast ahead is still in flight; this one runs from sent once those ahead have
            // finished. For example, A is sent and finds size 1, so it runs; B is sent and finds
            // size 2, so it waits; A's final delivery then removes A, peeks B and runs it.
            if (ordered.size() > 1) {
                return;
            }
        }
        // Runs outside the lock, so no other thread waits on it during delivery.
        broadcast.run();
    }

    private void sent() {
        Runnable next;
        synchronized (ordered) {
            ordered.remove();
            next = ordered.peek();
        }
        if (next != null) {
            next.run();
        }
    }
}
