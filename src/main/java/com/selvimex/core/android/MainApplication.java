/*
 * A bare Application whose onCreate only calls the framework default.
 */
package com.selvimex.core.android;

import android.app.Application;

public class MainApplication extends Application {

  public void onCreate() {
        super.onCreate();
  }
}
