/*
 * Shows a date in two labels inflated from a layout: an uppercased short month name and a
 * two-digit day. Both constructors read the text color before inflating. Text sizes follow the
 * view height and are applied only after each size change.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateLabel extends ConstraintLayout {

  /**
   * Static and shared by every instance: label text size is the ratio times the view height. For
   * example, a 200 px tall view gets 69 px month text and 57 px day text.
   */
  static float monthTextRatio = 0.345F;
  static float dayTextRatio = 0.285F;
  /**
   * Both formats take the default locale at construction.
   */
  private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
  private SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
  private TextView monthLabel;
  private TextView dayLabel;
  private int textColor;

  public DateLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs, 0);
    inflateViews(context);
  }

  private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
    TypedArray a = context
        .obtainStyledAttributes(attrs, R.styleable.DateLabel,
            defStyle, 0);

    try {
      textColor = a.getColor(R.styleable.DateLabel_dateLabelTextColor, Color.WHITE);
    } finally {
      a.recycle();
    }
  }

  private void inflateViews(Context context) {
    View layout = ViewGroup.inflate(context, R.layout.date_label, this);
    monthLabel = (TextView) layout.findViewById(ResourceIds.month_label);
    dayLabel = (TextView) layout.findViewById(ResourceIds.day_of_the_month_label);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w != oldw || h != oldh) {
      // Posted so the size and color changes run after the current layout pass; the labels are
      // made visible only once they are sized.
      monthLabel.post(() -> {
        monthLabel.setTextColor(textColor);
        monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextRatio * h);
        dayLabel.setTextColor(textColor);
        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextRatio * h);
        monthLabel.setVisibility(View.VISIBLE);
        dayLabel.setVisibility(View.VISIBLE);
      });
    }
  }

  public void setDate(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);

    // toUpperCase without an argument follows the default locale's case rules.
    String month = monthFormat.format(time).toUpperCase();
    String day = dayFormat.format(time);

    monthLabel.setText(month);
    dayLabel.setText(day);

    // New text can change the label widths, so a layout pass is requested.
    requestLayout();
  }

  public DateLabel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs, defStyle);
    inflateViews(context);
  }
}
