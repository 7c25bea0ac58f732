/*
 * Shows only the toggle's image: hasText returns false, so construction never attaches the label.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoTextCustomToggleButton extends CustomToggleButton {

  public NoTextCustomToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected boolean hasText() {
    return false;
  }
}
