/*
 * Takes over EventBus's delivery of one event to one subscriber. It reads the subscriber and its
 * method out of the Subscription by field name, makes the method accessible, and invokes it with
 * the event.
 */
package com.selvimex.core.android.testing;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The host's difference, not the app's: Android's runtime lets EventBus call the public onEvent methods of
 * the app's anonymous subscriber classes, a desktop JVM refuses reflective calls into a non-public class.
 * This delivers the event the same way with the method made accessible (robolectric.properties).
 */
@Implements(className = "de.greenrobot.event.EventBus", isInAndroidSdk = false)
public class ShadowEventBus {

    @Implementation
    protected void invokeSubscriber(@org.robolectric.annotation.ClassName("de.greenrobot.event.Subscription") Object subscription,
            Object event) throws IllegalAccessException {
        Object subscriber = ReflectionHelpers.getField(subscription, "subscriber");
        // These field names must match EventBus's Subscription and SubscriberMethod; if one is
        // renamed, this lookup fails for every event.
        Method method = ReflectionHelpers.getField(ReflectionHelpers.getField(subscription, "subscriberMethod"), "method");
        method.setAccessible(true);
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // An exception thrown by the subscriber is logged with its cause and not rethrown to
            // whoever posted the event.
            Log.e("Event", "Could not dispatch event: " + event.getClass() + " to subscribing class " + subscriber.getClass(), e.getCause());
        }
    }
}
