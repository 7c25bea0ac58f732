/*
 * Base class with empty lifecycle hooks. Subclasses override only the hooks they need, and hosts
 * call them in their own order.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A piece of screen logic that lives inside a host activity or fragment and receives its
 * lifecycle calls; the hosts are ControllerActivityBase, BaseContentFragment and their kin.
 */
public class BaseController {
    /**
     * Protected and not final, so subclasses may read it or replace it.
     */
    protected Context mContext;

    public BaseController(Context context) {
        mContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDetach() {
    }
}
