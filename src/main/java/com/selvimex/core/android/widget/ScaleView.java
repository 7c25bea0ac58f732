/*
 * Draws a map scale bar: a horizontal line with end ticks and a distance label. updateScale turns
 * a per-pixel distance and a latitude into a length for the nominal bar width and rounds it to a
 * tidy value. It then resizes the bar in pixels to match that value and builds the label in
 * meters, kilometers or nautical miles. onMeasure sizes the view from the bar width, the label
 * width and the text metrics, and onDraw centers the bar in the measured area.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvimex.core.android.R;

public class ScaleView extends View {
    private Paint linePaint;
    private Paint textPaint;
    /**
     * The drawn bar length; it starts at scaleWidth and updateScale adjusts it so the bar matches
     * the rounded value.
     */
    private int scaleWidthPx;
    /**
     * The text ascent, which is negative; measureHeight caches it and onDraw uses it, so measuring
     * must happen before drawing.
     */
    private int ascent;
    private String label;
    private float scaleWidth;
    private float strokeWidth;
    private float scaleHeight;
    private float textSize;
    private float textWidth;

    public ScaleView(Context context) {
        super(context);
        // Only scaleWidth is set in this constructor; strokeWidth, scaleHeight and textSize stay
        // 0.
        scaleWidth = 300;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ScaleView
        );
        // These defaults are raw pixel values, used when an attribute is absent.
        scaleWidth = a.getDimension(R.styleable.ScaleView_scale_width, 300);
        strokeWidth = a.getDimension(R.styleable.ScaleView_stroke_width, 2);
        scaleHeight = a.getDimension(R.styleable.ScaleView_scale_height, 5);
        textSize = a.getDimension(R.styleable.ScaleView_scale_text_size, 11);
        a.recycle();
        initPaints();
    }

    private static double latitudeScale(double latitude) {
        // Returns 1/cos of the latitude in degrees: 1 at the equator, 2 at 60 degrees.
        return 1 / (Math.cos(latitude * Math.PI / 180.0));
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        int padding = 3;
        setPadding(padding,padding,padding,padding);
        scaleWidthPx = (int)scaleWidth;
        // The label stays empty until the first updateScale call.
        label = "";
    }

    private int measureHeight(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        ascent = (int) textPaint.ascent();
        if (mode != MeasureSpec.EXACTLY) {
            // Unless the spec is EXACTLY, the height is the text height (descent minus ascent)
            // plus the bar height and vertical padding, capped by the spec size under AT_MOST.
            int calc = (int) (-ascent + textPaint.descent()) + (int) scaleHeight + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                calc = Math.min(calc, size);
            }
            size = calc;
        }

        return size;
    }

    private int measureWidth(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode != MeasureSpec.EXACTLY) {
            // The width fits whichever is longer, the bar or the label.
            int calc = (int)Math.max(scaleWidthPx, textWidth);
            if (mode == MeasureSpec.AT_MOST) {
                calc = Math.min(calc, size);
            }
            size = calc;
        }
        return size;
    }

    private float getHorizontalOffset() {
        // Centers the bar: a measured width of 320 and a bar of 260 give an offset of 30.
        return getMeasuredWidth() * 0.5f - scaleWidthPx * 0.5f;
    }

    private float getVerticalOffset() {
        return getMeasuredHeight() * 0.5f - scaleHeight * 0.5f;
    }

    public void updateScale(double pixelDistance, double latitude, boolean nautical) {
        // The per-pixel distance is divided by the latitude factor and multiplied by the nominal
        // width; e.g. 10 at latitude 0 over 300 px gives 3000, treated as meters.
        double ratio = pixelDistance / latitudeScale(latitude);
        double scaleInMeters = ratio * scaleWidth;

        boolean rounded;
        int roundedMeters = (int) scaleInMeters;
        // First rounds to the nearest 10, and that value picks the band below.
        int roundedVal = ((roundedMeters + 5) / 10) * 10;
        double pixelDiff = roundedVal - roundedMeters;

        // Above 20000 the value rounds to the nearest 10000, and above 2000 to the nearest 1000;
        // it is then divided by 1000 and marked rounded. For example, 3400 becomes 3000 with
        // pixelDiff -400 and roundedVal 3. At 2000 or less it stays in meters.
        if (roundedVal > 20000) {
            roundedVal = ((roundedMeters + 5000) / 10000) * 10000;
            pixelDiff = roundedVal - roundedMeters;
            roundedVal = roundedVal / 1000;
            rounded = true;
        }
        else if (roundedVal > 10000) {
            roundedVal = ((roundedMeters + 500) / 1000) * 1000;
            pixelDiff = roundedVal - roundedMeters;
            roundedVal = roundedVal / 1000;
            rounded = true;
        }
        else if (roundedVal > 2000) {
            roundedVal = ((roundedMeters + 500) / 1000) * 1000;
            pixelDiff = roundedVal - roundedMeters;
            roundedVal = roundedVal / 1000;
            rounded = true;
        }
        else {
            rounded = false;
        }

        // pixelDiff is turned back into pixels through the ratio: 300 + (-400/10) = 260 px, so the
        // bar spans exactly the rounded distance.
        scaleWidthPx = (int)(scaleWidth + (pixelDiff / ratio));

        if (nautical) {
            // In nautical mode, rounded values above 20 use ca_nautical_miles with roundedVal*0.54
            // rounded. Unrounded values above 1852 use whole multiples of 1852 (1900 gives 1).
            // Other rounded values use roundedVal*0.54, and the rest fall back to meters.
            if (roundedVal > 20 && rounded) {
                label = String.format(getResources().getString(R.string.ca_nautical_miles), Math.round(roundedVal * 0.54f));
            } else if (roundedVal > 1852) {
                label = String.format(getResources().getString(R.string.nautical_miles), roundedVal / 1852);
            } else if (rounded) {
                label = String.format(getResources().getString(R.string.nautical_miles), Math.round(roundedVal * 0.54f));
            } else {
                label = String.format(getResources().getString(R.string.meters), roundedVal);
            }
        }
        else {
            // In metric mode, rounded values above 60 use ca_kilometers, other rounded values use
            // kilometers, and unrounded values use meters.
            if (roundedVal > 60 && rounded) {
                label = String.format(getResources().getString(R.string.ca_kilometers), roundedVal);
            } else if (rounded) {
                label = String.format(getResources().getString(R.string.kilometers), roundedVal);
            } else {
                label = String.format(getResources().getString(R.string.meters), roundedVal);
            }
        }
        // The label width feeds both measureWidth and the label position in onDraw.
        textWidth = textPaint.measureText(label);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xOffset = getHorizontalOffset();
        float yOffset = getVerticalOffset();
        float endPoint = xOffset + scaleWidthPx;
        float graphHeight = yOffset + scaleHeight;
        // Draws the bottom line from xOffset to endPoint, then a tick up to yOffset at each end.
        canvas.drawLine(xOffset, graphHeight, endPoint, graphHeight, linePaint);
        canvas.drawLine(xOffset, yOffset, xOffset,graphHeight, linePaint);
        canvas.drawLine(endPoint, yOffset, endPoint, graphHeight, linePaint);
        // The label is centered horizontally over the bar, and its baseline sits at the top
        // padding minus the ascent, plus yOffset.
        canvas.drawText(label, getPaddingLeft() + (scaleWidthPx / 2) - (textWidth / 2) + xOffset, getPaddingTop() - ascent + yOffset, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
