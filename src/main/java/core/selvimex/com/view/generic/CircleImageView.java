/*
 * Draws a bitmap resource as a rounded image, with an optional circular stroke around it. setImage
 * loads and rounds the bitmap and records its size in imageBounds, and updateRadius derives the
 * stroke circle from that size and the border width. onMeasure sets the height to exactly the
 * image height plus any extra a subclass requests and centers the image horizontally. onDraw then
 * strokes the circle on top.
 */
package core.selvimex.com.view.generic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.ui.resources.util.ResourceHelper;

public class CircleImageView extends AppCompatImageView {

    /**
     * Pixel size of the loaded bitmap, with its origin at zero; measuring and the border radius
     * are both based on it.
     */
    private RectF imageBounds = new RectF();
    private Paint borderPaint = new Paint();
    private Matrix imageMatrix = new Matrix();

    private Bitmap image;
    /**
     * Radius of the border circle; it stays zero while the border width is zero.
     */
    private float radius;
    private float borderWidth;

    /**
     * Extra pixels added to the measured size, set by subclasses that draw beyond the image.
     */
    private int extraWidth;
    private int extraHeight;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor loads an image; the others set none, so onMeasure works from empty
     * bounds until setImage is called.
     */
    public CircleImageView(Context context, @DrawableRes int imageId, int borderWidth, @ColorInt int borderColor)
    {
        super(context);
        initAttributes(imageId, borderWidth, borderColor);
    }

    private void initAttributes(@DrawableRes int imageResource, int borderWidth, @ColorInt int borderColor)
    {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);

        setImage(imageResource);

        if (borderColor >= 0xffffffff) {
            setBorderColor(borderColor);
        }
        if (borderWidth > 0) {
            setBorderWidth(borderWidth);
        }
    }

    private void updateBounds()
    {
        // Uses the bitmap's pixel size, not the view's size, so image must already be loaded.
        imageBounds.set(0, 0, image.getWidth(), image.getHeight());
        updateRadius();
    }

    private void updateRadius()
    {
        if (this.borderWidth > 0) {
            // Subtracting the border width keeps the half of the stroke outside the radius inside
            // the bitmap. Example: a 100x80 bitmap with border 4 gives min(38, 48) = 38, and the
            // outer edge of the stroke reaches 40, half of 80.
            this.radius = Math.min((this.imageBounds.height() - this.borderWidth) / 2.0f,
                    (this.imageBounds.width() - this.borderWidth) / 2.0f);
        }
    }

    private void setMatrixHorizontalCentering(int measuredWidth)
    {
        // Shifts the image right by half the free width; a width of 200 and a 100 px bitmap give
        // an offset of 50. Only x moves, so the image stays at the top.
        this.imageMatrix.setTranslate((measuredWidth - this.imageBounds.width()) / 2.0f, 0);
        setImageMatrix(this.imageMatrix);
    }

    protected void setExtraSize(int widthPixel, int heightPixel)
    {
        this.extraWidth = widthPixel;
        this.extraHeight = heightPixel;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float cx = getMeasuredWidth() / 2.0f;
        if (this.borderWidth > 0) {
            // The circle's center y is the radius plus half the stroke, so the top edge of the
            // stroke touches y = 0; the center x is the middle of the view.
            canvas.drawCircle(cx, this.radius + this.borderWidth / 2.0f, this.radius, this.borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width keeps the parent's mode but grows by extraWidth; height is forced to exactly the
        // image height plus extraHeight, whatever the parent offered.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth + this.extraWidth, widthMode);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(((int) this.imageBounds.height()) + this.extraHeight, MeasureSpec.EXACTLY);

        // Centering uses the parent's width from before extraWidth is added.
        setMatrixHorizontalCentering(availableWidth);

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    public void setBorderColor(@ColorInt int borderColor)
    {
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int width)
    {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        // Recomputes the radius from the current bounds, so the circle follows a new width without
        // reloading the image.
        updateRadius();
        invalidate();
    }

    public void setImage(@DrawableRes int imageResource)
    {
        // The resource must decode to a BitmapDrawable; any other drawable type fails this cast.
        image = ((BitmapDrawable) ResourceHelper.getDrawable(getContext(), imageResource)).getBitmap();

        final RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), image);
        roundedDrawable.setAntiAlias(true);

        // The corner radius is half the longer side, so a square bitmap becomes a circle; 100x80
        // gives 50.
        float imageRadius = Math.max(this.image.getWidth(), this.image.getHeight()) / 2.0f;
        roundedDrawable.setCornerRadius(imageRadius);

        setImageDrawable(roundedDrawable);

        this.imageMatrix.reset();
        // The MATRIX scale type lets the centering translation place the image; the matrix is
        // reset first so an old offset does not carry over until the next measure.
        setScaleType(ScaleType.MATRIX);
        updateBounds();
    }
}
