/*
 * A StatMapView that also draws a circular border and, when text is set, a label curved along the
 * lower half of the view. Its parseAttributes override reads border and text attributes after the
 * parent's attributes. It then builds the paints, the text path and an AvatarTransformation that
 * the parent applies when it loads the map. onSizeChanged lays out the text arc, and onDraw adds
 * the border and text on top of the parent's drawing.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selvimex.core.android.R;
import com.selvimex.core.android.search.ui.AvatarTransformation;

public class RoundedStatMapView extends StatMapView {

    /**
     * These fields are assigned from parseAttributes while the StatMapView constructor runs; a
     * field initializer here would run afterwards and overwrite them.
     */
    private String text;
    private int borderWidth;
    private Paint textPaint;
    private Paint borderPaint;
    private Path textPath;
    private int textSize;
    private int textColor;
    private int borderColor;

    public RoundedStatMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedStatMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(textColor);

        // The transformation size comes from the text and border sizes: the defaults 20 and 10
        // give 2*20+10 = 50.
        imageTransformation = new AvatarTransformation(2 * textSize + borderWidth);
        setScaleType(ScaleType.CENTER);

        textPath = new Path();
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
        super.parseAttributes(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StatMapView,
                0, 0
        );
        try {
            // These defaults are raw pixel values, used when an attribute is absent.
            borderWidth = a.getDimensionPixelSize(R.styleable.StatMapView_border_width, 10);
            borderColor = a.getColor(R.styleable.StatMapView_border_color, Color.WHITE);
            text = a.getString(R.styleable.StatMapView_text);
            textSize = a.getDimensionPixelSize(R.styleable.StatMapView_text_size, 20);
            textColor = a.getColor(R.styleable.StatMapView_text_color, Color.BLACK);
        } finally {
            a.recycle();
        }
        initPaints();
    }

    @Override
    public Drawable getDrawable() {
        if (isInEditMode()) {
            // In the layout editor no map is loaded, so returning the logo gives onDraw something
            // to draw in preview.
            return getContext().getDrawable(R.drawable.selvimex_logo);
        }
        return super.getDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Drawable d = getDrawable();
        // Nothing is drawn until a drawable is present, not even the border or the text.
        if (d == null) return;
        super.onDraw(canvas);
        // The radius leaves room for the stroke and the text band: w 200, border 10 and text size
        // 20 give (200-10)/2-20 = 75 around (100, 100).
        canvas.drawCircle(w / 2, h / 2, (w - borderWidth) / 2 - textSize, borderPaint);
        if (text != null) {
            canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The arc starts at 180 degrees and sweeps -180, running from the left edge through the
        // bottom to the right. Its rectangle is inset by half the text size: for 200x200 and text
        // size 20 that is (10,10)-(190,190).
        textPath.addArc(
                new RectF(textSize / 2, textSize / 2, w - textSize / 2, h - textSize / 2),
                180,
                -180
        );
    }
}
