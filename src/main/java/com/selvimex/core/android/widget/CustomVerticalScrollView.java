/*
 * Scrolls vertically only when the detector approves the touch event being intercepted.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that only intercepts the touch events its detector lets through.
 */
public class CustomVerticalScrollView extends ScrollView {

  private ScrollDirectionDetector touchInterceptor;

  public CustomVerticalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchInterceptor = new ScrollDirectionDetector();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // When the detector refuses, ScrollView never sees the event, so the gesture stays with the
    // child views.
    if (touchInterceptor.allowsVerticalScroll(ev)) {
      return super.onInterceptTouchEvent(ev);
    }
    return false;

  }
}
