/*
 * Connects a client to a SharedObjectService in the same process and queues Runnables until that
 * service can be used. Tasks wait in pending until onServiceConnected delivers a local binder.
 * When runWhenObjectReady has been used, they also wait until the service's object is ready. Tasks
 * registered through runWhenAvailable run again on every change notice from the service, through
 * changeListener. The binder keeps one Handler on the main looper for tasks given while already
 * connected. unbind drops every queued task, the listener and the binding, in that order.
 */
package com.selvimex.shared.object.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to a SharedObjectService of this process and runs the given tasks once connected; a
 * task given while connected runs after the call, on the main thread, as a connection's callback
 * does on a device. Binding starts with the first task (or bindService)
 * and ends with unbind.
 */
public class ServiceBinder<T> implements ServiceConnection {
    private final Context context;
    private final Intent intent;
    /**
     * Tasks waiting for a connection. A task that is already queued is not queued again, and the
     * list is emptied each time it is run.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Tasks run again on every change notice. Unlike pending, this list is kept after running and
     * is emptied only by cancel, clear or unbind.
     */
    private final List<Runnable> connectedTasks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until a local binder arrives, and null again after a disconnect or unbind. isConnected
     * depends on it.
     */
    private SharedObjectService<T> service;
    /**
     * Holds the result of bindService, so a failed bind leaves it false and the next task tries
     * again.
     */
    private boolean bound;
    /** Set by runWhenObjectReady: tasks then also wait for the service's object to be ready. */
    private boolean waitForObject;
    private final Runnable changeListener = new Runnable() {
        @Override
        public void run() {
            runPendingTasks();
            // Iterates over a copy, so a task may cancel itself or add others during the loop
            // without a ConcurrentModificationException.
            for (Runnable task : new ArrayList<>(connectedTasks)) {
                task.run();
            }
        }
    };

    public ServiceBinder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void bindService() {
        if (!bound) {
            // Binds only once while bound. BIND_AUTO_CREATE creates the service if it is not
            // running yet.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public void runWhenConnected(Runnable task) {
        if (isConnected()) {
            // Posted rather than run inline, so the task always runs after runWhenConnected
            // returns and on the main thread, whichever thread called.
            handler.post(task);
        } else {
            // The check uses the list's equals test, so giving the same Runnable twice before
            // connecting queues it once.
            if (!pending.contains(task)) {
                pending.add(task);
            }
            bindService();
        }
    }

    /** Like runWhenConnected, but the tasks wait until the service reports its object ready. */
    public void runWhenObjectReady(Runnable task) {
        // This stays set for good: from here on isConnected also needs the object to be ready, for
        // every task of this binder.
        waitForObject = true;
        runWhenConnected(task);
    }

    public void runWhenBound(Runnable task) {
        runWhenConnected(task);
    }

    /** Runs the task once connected, and again each time the service's object changes. */
    public void runWhenAvailable(Runnable task) {
        if (!connectedTasks.contains(task)) {
            connectedTasks.add(task);
        }
        runWhenConnected(task);
    }

    public void cancelRunWhenConnected(Runnable task) {
        // Removes the task in all three places it can wait: posted on the handler, queued in
        // pending, or registered for changes.
        handler.removeCallbacks(task);
        pending.remove(task);
        connectedTasks.remove(task);
    }

    public void cancelRunWhenBound(Runnable task) {
        cancelRunWhenConnected(task);
    }

    public void clearPendingTasks() {
        // A null token removes everything this handler has posted, but the binding and the service
        // reference are kept.
        handler.removeCallbacksAndMessages(null);
        pending.clear();
        connectedTasks.clear();
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isConnected() {
        // Example: the service is connected, waitForObject is true and the service has not
        // notified yet, so this gives false. Tasks then stay in pending until the service's first
        // notice triggers changeListener.
        return service != null && (!waitForObject || service.isObjectReady());
    }

    /** The shared object, or null while not connected. */
    @SuppressWarnings("unchecked")
    public T getService() {
        // Returns the connected service itself, cast to T. It is null before connecting and after
        // a disconnect.
        return (T) service;
    }

    public void unbind() {
        // Tasks are dropped first, so none of them runs once unbinding has begun.
        handler.removeCallbacksAndMessages(null);
        pending.clear();
        connectedTasks.clear();
        if (service != null) {
            service.removeListener(changeListener);
            service = null;
        }
        if (bound) {
            // The flag is cleared before unbindService is called, so a second unbind does not
            // unbind again.
            bound = false;
            context.unbindService(this);
        }
    }

    public void unbindService() {
        unbind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof SharedObjectService.LocalBinder)) {
            // Not a service of this process (or a host that hands out no binder): not connected.
            return;
        }
        // Reached only for a LocalBinder, so the cast holds. The listener is added before the
        // pending tasks run, so a change that arrives while they run is not missed.
        service = ((SharedObjectService<T>.LocalBinder) binder).getSharedObjectService();
        service.addListener(changeListener);
        runPendingTasks();
    }

    private void runPendingTasks() {
        if (!isConnected()) {
            return;
        }
        // Copies the list and clears it before running anything. A task that queues another task
        // adds it to the cleared list rather than to the loop's copy.
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (service != null) {
            service.removeListener(changeListener);
        }
        // Only the service reference is dropped: bound stays true, so Android may call
        // onServiceConnected again when the service comes back.
        service = null;
    }
}
