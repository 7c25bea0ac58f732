/*
 * Image view that shows a calendar-style picture for a date. setDate turns milliseconds into a
 * Calendar, has a CalendarDrawable render it onto the event date frame as a Bitmap, and displays
 * that bitmap. The drawable is set up once in the constructors from eventSize, so its text sizes
 * and offsets scale with the view's size attribute.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


import com.selvimex.core.android.util.DimensionUtil;
import com.selvimex.core.android.widget.CalendarDrawable;

import java.util.Calendar;
import java.util.Date;

public class EventCalendarView extends AppCompatImageView {
    public static final int EVENT_DATE_FRAME = R.drawable.event_date_frame;

    private float eventSize;
    private CalendarDrawable drawable;

    public EventCalendarView(Context context) {
        super(context);

        initDrawable();
    }

    public EventCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.EventCalendarView, 0, 0);

        try {
            // The size attribute falls back to 50 pixels when unset and is then converted with
            // pxToDp. The result becomes eventSize, which sets all the proportions below.
            eventSize = DimensionUtil.pxToDp((int)styledAttributes.getDimension(R.styleable.EventCalendarView_widthAndHeight, 50));
        } finally {
            styledAttributes.recycle();
        }

        initDrawable();
    }

    /**
     * Every measurement is a fraction of eventSize. For eventSize 50, both text sizes are 20, the
     * primary offset is 42, and the secondary offset is 21 (0.43 times 50 is 21.5, truncated by
     * the int cast).
     */
    private void initDrawable() {
        drawable = new CalendarDrawable(getContext());
        drawable.setSize((int)eventSize, (int)eventSize);
        drawable.setPrimaryTextSize(0.40f * eventSize);
        drawable.setSecondaryTextSize(0.40f * eventSize);
        drawable.setPrimaryTextOffset((int)(0.84f * eventSize));
        drawable.setSecondaryTextOffset((int)(0.43f * eventSize));
        drawable.setPrimaryTextColor(Color.WHITE);
        drawable.setSecondaryTextColor(Color.WHITE);
    }

    /**
     * Builds a new bitmap on every call. The default Calendar time zone decides which day the
     * millisecond value falls on.
     */
    public void setDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis));
        Bitmap calendarBitmap = drawable.createBitmap(cal, EVENT_DATE_FRAME);
        setImageBitmap(calendarBitmap);
    }
}
