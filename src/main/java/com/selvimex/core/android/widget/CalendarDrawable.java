/*
 * Keeps two text paints and the geometry given through the setters, then renders a new bitmap on
 * each createBitmap call. Set the size, text sizes, offsets and colours first: unset offsets draw
 * at y 0, and an unset size gives a 1x1 bitmap. Both texts are centred horizontally on the
 * bitmap's middle, the frame drawable underneath them.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Draws a date as a small calendar sheet: the frame drawable, the month abbreviation (secondary
 * text) and the day of the month (primary text), each on the baseline given by its offset.
 */
public class CalendarDrawable {

    private final Context context;
    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    /**
     * Offsets are text baselines in pixels from the bitmap's top, because drawText takes y as the
     * baseline.
     */
    private int primaryTextOffset;
    private int secondaryTextOffset;

    public CalendarDrawable(Context context) {
        this.context = context;
        // Centre alignment makes the x passed to drawText the text's midpoint, so width / 2
        // centres each line.
        primaryPaint.setTextAlign(Paint.Align.CENTER);
        secondaryPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPrimaryTextSize(float size) {
        primaryPaint.setTextSize(size);
    }

    public void setSecondaryTextSize(float size) {
        secondaryPaint.setTextSize(size);
    }

    public void setPrimaryTextOffset(int offset) {
        primaryTextOffset = offset;
    }

    public void setSecondaryTextOffset(int offset) {
        secondaryTextOffset = offset;
    }

    public void setPrimaryTextColor(int color) {
        primaryPaint.setColor(color);
    }

    public void setSecondaryTextColor(int color) {
        secondaryPaint.setColor(color);
    }

    /** A zero size gives a 1x1 bitmap, as a bitmap cannot be empty. */
    public Bitmap createBitmap(Calendar date, int frameResId) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable frame = ContextCompat.getDrawable(context, frameResId);
        frame.setBounds(0, 0, width, height);
        frame.draw(canvas);
        // SimpleDateFormat and toUpperCase use the default locale, so "MMM" gives the locale's
        // short month name in capitals, e.g. "JAN" in English.
        String month = new SimpleDateFormat("MMM").format(date.getTime()).toUpperCase();
        canvas.drawText(month, width / 2f, secondaryTextOffset, secondaryPaint);
        // The day is drawn without padding, e.g. 5 rather than 05.
        canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), width / 2f, primaryTextOffset, primaryPaint);
        return bitmap;
    }
}
