/*
 * Picasso transformation: paints the source as a circle on a new square bitmap through a clamped
 * shader, then recycles the source.
 */
package com.selvimex.core.android.search.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to a centred circle, as user avatars are shown; the circle's diameter is the
 * shorter side less the given padding.
 */
public class AvatarTransformation implements Transformation {

    private final int padding;

    public AvatarTransformation() {
        this(0);
    }

    public AvatarTransformation(int padding) {
        this.padding = padding;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        // With a 200 by 100 source, size is 100 and the shift is minus 50 in x and 0 in y, which
        // centres the source on the square.
        canvas.translate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        // Radius is half of size less padding: size 100 with padding 10 gives 45; padding beyond
        // size clamps it to 0.
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, Math.max(0, size - padding) / 2f, paint);
        // result is always new, so the source is always recycled, as Picasso requires when a
        // different bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Padding in the key keeps cached results for different paddings apart.
        return "avatar(" + padding + ")";
    }
}
