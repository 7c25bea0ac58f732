/*
 * Controller whose context is an activity; it adds nothing to BaseController.
 */
package com.selvimex.core.android.controller;

import android.app.Activity;

/**
 * A controller bound to one activity, added by screens when the app configuration enables it.
 */
public class ActivityController extends BaseController {

    public ActivityController(Activity activity) {
        super(activity);
    }
}
