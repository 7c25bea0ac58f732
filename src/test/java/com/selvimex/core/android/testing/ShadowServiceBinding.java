/*
 * Keeps bindService from counting as a start. Each bind overload runs the real bind through
 * unlisted, which trims whatever the bind appended to the instrumentation's list of started
 * services.
 */
package com.selvimex.core.android.testing;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/**
 * The host's difference, not the app's: Robolectric lists each bindService intent among the started services, so
 * whoever runs the started services would call onStartCommand with it. A device starts a service only on
 * startService; here a bind leaves the started list as it was (robolectric.properties).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return unlisted(() -> super.bindService(intent, connection, flags));
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return unlisted(() -> super.bindService(intent, flags, executor, connection));
    }

    @Implementation
    @Override
    protected boolean bindServiceAsUser(Intent intent, ServiceConnection connection, int flags, UserHandle user) {
        return unlisted(() -> super.bindServiceAsUser(intent, connection, flags, user));
    }

    /**
     * Static, because the list lives in the one shared instrumentation and not in any context.
     */
    private static boolean unlisted(BooleanSupplier bind) {
        // The list is read by field name and changed in place, so the trimming reaches the
        // instrumentation's own list.
        List<?> started = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedServices");
        int before = started.size();
        boolean bound = bind.getAsBoolean();
        // Removes from the end every entry past the size seen before the bind; for example, 2
        // before and 3 after removes index 2, and earlier starts are left alone.
        while (started.size() > before) {
            started.remove(started.size() - 1);
        }
        return bound;
    }
}
