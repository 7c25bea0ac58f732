/*
 * TextView that shows a timestamp relative to now, computed when setDate is called and not
 * refreshed afterwards.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class DateTextView extends TextView {

  public DateTextView(Context context) {
    super(context);
  }

  public DateTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DateTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setDate(long time) {
    // false asks for the phrase without a leading preposition.
    String value = (String) DateUtils.getRelativeTimeSpanString(getContext(), time, false);
    setText(value);
  }
}
