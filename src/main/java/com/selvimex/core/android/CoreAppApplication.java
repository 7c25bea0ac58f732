/*
 * A CoreApplication subclass whose onCreate only runs the inherited startup.
 */
package com.selvimex.core.android;

public class CoreAppApplication extends CoreApplication {

  public void onCreate() {
    super.onCreate();

  }

}
