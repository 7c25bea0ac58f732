/*
 * Controller that subscribes itself to the application-wide event bus while started, registering
 * after the base onStart and unregistering after the base onStop.
 */
package com.selvimex.core.android.generic.visibility;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;

import de.greenrobot.event.EventBus;

public abstract class EventBusController extends BaseController {
    /**
     * Taken from the application once, when the controller is constructed.
     */
    protected EventBus eventBus = CoreApplication.getEventBus();

    protected EventBusController(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
