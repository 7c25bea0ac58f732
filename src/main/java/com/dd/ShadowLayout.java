/*
 * A FrameLayout that paints its own background as a filled rounded rectangle with a drop shadow.
 * The constructors read the corner radius, shadow radius, offsets and colours from XML attributes,
 * falling back to resource defaults. They then pad the children inward so the children sit inside
 * the shape. Whenever the view gets a non-zero size, onSizeChanged renders a new bitmap of exactly
 * that size and installs it as the background.
 */
package com.dd;

import com.selvimex.core.android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dd.shadowlayout.resources.ShadowLayoutColors;
import com.dd.shadowlayout.resources.ShadowLayoutDimens;

public class ShadowLayout extends FrameLayout {

    private float cornerRadius;
    private float shadowRadius;
    private float dx;
    private float dy;
    private int shadowColor;
    private int fillColor;

    public ShadowLayout(Context context) {
        super(context);
        initShadow(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow(context, attrs);
    }

    /**
     * Draws into a new ARGB_8888 bitmap the size of the view, leaving a margin around the shape so
     * the blurred, offset shadow is not clipped at the bitmap edge.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {

        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The shadowRadius inset on every side gives the blur room to spread.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Either sign of dy shrinks both top and bottom by |dy|, and dx does the same to left and
        // right. Example: a 200x100 bitmap with shadowRadius 10, dx 0 and dy 4 gives the rect
        // (10,14)-(190,86).
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // In the layout editor preview only the fill is drawn, without the shadow layer.
        if (!isInEditMode()) {
            // The shadow is painted beneath the filled shape, blurred by shadowRadius and shifted
            // by dx and dy.
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    private TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] stylable) {
        return context.obtainStyledAttributes(attrs, stylable, 0, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // No default style or style resource applies, so values come only from the element's
        // attributes and the theme.
        final TypedArray attr = obtainStyledAttributes(context, attrs, R.styleable.ShadowLayout);

        if (attr == null) {
            return;
        }

        try {
            // Unset attributes take the resource defaults, and dx and dy default to 0.
            cornerRadius = attr.getDimension(
                    R.styleable.ShadowLayout_sl_cornerRadius,
                    getResources().getDimension(ShadowLayoutDimens.default_corner_radius));

            shadowRadius = attr.getDimension(
                    R.styleable.ShadowLayout_sl_shadowRadius,
                    getResources().getDimension(ShadowLayoutDimens.default_shadow_radius));

            dx = attr.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            dy = attr.getDimension(R.styleable.ShadowLayout_sl_dy, 0);

            shadowColor = attr.getColor(
                    R.styleable.ShadowLayout_sl_shadowColor,
                    getResources().getColor(ShadowLayoutColors.default_shadow_color));

            fillColor = attr.getColor(
                    R.styleable.ShadowLayout_sl_fillColor,
                    getResources().getColor(ShadowLayoutColors.default_fill_color));

        } finally {
            // Recycling in finally returns the array to the pool even if a lookup throws. The
            // array must not be touched afterwards.
            attr.recycle();
        }
    }

    private void initShadow(Context context, AttributeSet attrs) {

        readAttributes(context, attrs);

        // Example: shadowRadius 10.6 with dx -3 gives left and right padding (int) 13.6 = 13. This
        // runs after the super constructor, so it replaces any padding given in XML.
        int shadowXPadding = (int) (shadowRadius + Math.abs(dx));
        int shadowYPadding = (int) (shadowRadius + Math.abs(dy));

        setPadding(shadowXPadding, shadowYPadding, shadowXPadding, shadowYPadding);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void updateBackground(int width, int height) {

        // A fresh bitmap is allocated on every size change.
        Bitmap bitmap = createShadowBitmap(width, height, cornerRadius, shadowRadius, dx, dy, shadowColor, fillColor);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        // The deprecated setter is used up to and including JELLY_BEAN. The annotations above
        // silence lint for both paths.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // Bitmap.createBitmap rejects a zero width or height, so a collapsed view keeps its
        // previous background.
        if (width > 0 && height > 0) {
            updateBackground(width, height);
        }
    }
}
