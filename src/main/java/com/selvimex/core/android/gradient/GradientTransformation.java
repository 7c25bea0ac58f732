/*
 * Picasso transformation that draws onto a mutable copy of the loaded bitmap and then releases the
 * original.
 */
package com.selvimex.core.android.gradient;

import com.selvimex.core.android.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.selvimex.core.android.CoreApplication;
import com.squareup.picasso.Transformation;


// Paints a vertical gradient over the lower part of the image, fading from the start color at the bottom edge.
public class GradientTransformation implements Transformation {


    /**
     * Fraction of the image height where the gradient reaches the end color. The default 0.75
     * covers the bottom quarter, rows 300 to 400 of a 400-pixel image.
     */
    final float heightFraction;

    int startColor = CoreApplication.getInstance().getResources().getColor(R.color.ux14_black_transparent);

    /**
     * Fully transparent. CLAMP extends it over everything above the gradient band, which leaves
     * that area unchanged.
     */
    int endColor = 0;

    public GradientTransformation(float height) {
        this.heightFraction = height;
    }

    public GradientTransformation() {
        this.heightFraction = 0.75f;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap dest = source.copy(source.getConfig(), true);

        Canvas canvas = new Canvas(dest);

        Shader shader = new LinearGradient(width / 2, height, width / 2, height * heightFraction, startColor,
                endColor, Shader.TileMode.CLAMP);

        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setShader(null);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setShader(shader);

        canvas.drawPaint(paint);

        // Picasso requires a transformation that returns a new bitmap to recycle its input.
        source.recycle();

        return dest;
    }

    @Override
    public String key() {
        return "Gradient";
    }
}
