/*
 * Gallery that keeps drag scrolling but removes horizontal fling momentum.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class NoFlingGallery extends Gallery {

  public NoFlingGallery(Context context) {
    super(context);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
    // The horizontal velocity is replaced with 0 before Gallery handles the fling; the vertical
    // velocity passes through unchanged.
    return super.onFling(e1, e2, 0, vy);
  }

  public NoFlingGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoFlingGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
