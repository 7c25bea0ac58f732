/*
 * Checks ServiceBinder's two kinds of wait against a service that makes its object late. A
 * runWhenConnected task runs on connect, while a runWhenObjectReady task runs only once the
 * service calls notifyObjectReady.
 */
package com.selvimex.shared.object.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Tasks given to runWhenObjectReady wait for the service's object; runWhenConnected tasks run on connect; a task given while connected runs after the call. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBinderReadyTest {

    public static class LateService extends SharedObjectService<LateService> {
        /**
         * Lets the test choose when the service reports its object ready.
         */
        void objectMade() {
            notifyObjectReady();
        }
    }

    @Test
    public void readyTasksWaitForTheObject() {
        Application app = RuntimeEnvironment.getApplication();
        LateService service = Robolectric.setupService(LateService.class);
        Intent intent = new Intent(app, LateService.class);
        // Registers the service's binder for this intent, so both binders connect to it once the
        // main looper runs.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        // An array, so the lambdas can count: index 0 counts the connected task, index 1 the ready
        // tasks.
        int[] runs = new int[2];
        ServiceBinder<LateService> plain = new ServiceBinder<>(app, intent);
        ServiceBinder<LateService> waiting = new ServiceBinder<>(app, intent);
        plain.runWhenConnected(() -> runs[0]++);
        waiting.runWhenObjectReady(() -> runs[1]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
        assertEquals(0, runs[1]);

        service.objectMade();
        // Checked without idling the looper, so notifyObjectReady has run the waiting task before
        // it returns.
        assertEquals(1, runs[1]);
        waiting.runWhenObjectReady(() -> runs[1]++);
        ShadowLooper.idleMainLooper();
        // With the object ready, a new ready task has run by the time the looper idles, with no
        // second wait.
        assertEquals(2, runs[1]);
    }
}
