/*
 * An image view that draws its image inside a stroked rectangular border and can paint one bitmap
 * over the top-right corner, partly outside the border, and another inside the bottom-left corner.
 * Attributes supply the colour, border width, padding and overlay resource ids; bitmaps are
 * decoded on attach or when overlays are switched on, and recycled on detach. Decoding the
 * top-right bitmap sets overlayHalfWidth and overlayHalfHeight, which onMeasure, the border path
 * and the clip rectangle use to reserve room for its outer half. When overlays are shown, the
 * image is clipped to the border area and the bitmaps are drawn afterwards on top.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.selvimex.core.android.util.DimensionUtil;

public class CornerOverlaidImageView extends ClickableImageView
{
    private Bitmap bottomLeftOverlay;
    private int bottomLeftOverlayRes;
    private float borderWidth;
    private Paint borderPaint;
    private Path borderPath = new Path();
    private int borderColor;
    /**
     * Half the top-right bitmap's size, rounded; 0 until loadOverlays decodes it.
     */
    private int overlayHalfHeight;
    private int overlayHalfWidth;
    private int overlayPadding;
    private boolean overlaysShown;
    private Bitmap topRightOverlay;
    private int topRightOverlayRes;
    
    public CornerOverlaidImageView(final Context context)
    {
        super(context);
        // Without attributes, both overlay resource ids are set to -1, so loadOverlays
        // decodes nothing. overlaysShown stays false, though.
        initAttributes(context, null, 0, 0);
    }
    
    private void clipToOverlayArea(final Canvas canvas)
    {
        // Example: a 200×150 view, 3 px border and 40×40 overlay (halves 20) gives Rect(3, 23,
        // 177, 147).
        Rect clipRect = new Rect(Math.round(borderWidth), Math.round(overlayHalfHeight + borderWidth), 
                Math.round(getWidth() - borderWidth - overlayHalfWidth), Math.round(getHeight() - borderWidth));
        canvas.clipRect(clipRect);
    }

    private void drawBorder(final Canvas canvas)
    {
        // The stroke is centred on the path, so insetting by half the width keeps the whole stroke
        // inside the view.
        float borderHalf = borderWidth / 2;
        float rightBound = getWidth() - overlayHalfWidth - borderHalf;
        float bottomBound = getHeight() - borderHalf;
        float topStart = overlayHalfHeight + borderHalf;
        borderPath.moveTo(borderHalf, topStart);
        borderPath.lineTo(rightBound, topStart);
        borderPath.lineTo(rightBound, bottomBound);
        borderPath.lineTo(borderHalf, bottomBound);
        borderPath.close();
        canvas.drawPath(borderPath, borderPaint);
    }

    private void drawOverlays(final Canvas canvas)
    {
        if (topRightOverlay != null) 
        { 
            // With zero padding the bitmap's vertical middle sits about on the border's top line
            // and its horizontal middle about on the right line, so it straddles that corner.
            canvas.drawBitmap(topRightOverlay, canvas.getWidth() - topRightOverlay.getWidth() - overlayPadding, overlayPadding, null);
        }
        if (bottomLeftOverlay != null)
        { 
            // Offset from the left and bottom edges by the border width plus padding, so it sits
            // inside the border.
            final float bottomY = canvas.getHeight() - borderWidth - bottomLeftOverlay.getHeight() - overlayPadding;
            canvas.drawBitmap(bottomLeftOverlay, borderWidth + overlayPadding, bottomY, null);
        }
    }

    private void initAttributes(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes)
    {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        // CENTER_CROP lets the image fill the clipped area without gaps.
        setScaleType(ScaleType.CENTER_CROP);
        if (attrs == null)
        {
            borderColor = Color.WHITE;
            borderWidth = DimensionUtil.dpToPx(3.0f);
            topRightOverlayRes = -1;
            bottomLeftOverlayRes = -1;
        }
        else
        {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerOverlaidImageView, defStyle, defStyleRes);
            try
            {
                topRightOverlayRes = array.getResourceId(R.styleable.CornerOverlaidImageView_topRightOuterOverlayDrawable, -1);
                bottomLeftOverlayRes = array.getResourceId(R.styleable.CornerOverlaidImageView_bottomLeftInnerOverlayDrawable, -1);
                borderColor = array.getColor(R.styleable.CornerOverlaidImageView_imageBorderColor, Color.WHITE);
                // Read as a float pixel value; the 3 dp default is converted to pixels.
                borderWidth = array.getDimension(R.styleable.CornerOverlaidImageView_imageBorderWidth, DimensionUtil.dpToPx(3.0f));
                // Overlays default to shown when attributes are given.
                overlaysShown = array.getBoolean(R.styleable.CornerOverlaidImageView_showOverlays, true);
                overlayPadding = array.getDimensionPixelSize(R.styleable.CornerOverlaidImageView_overlayPadding, 0);
            }
            finally
            {
                array.recycle();
            }
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private void loadOverlays()
    {
        if (topRightOverlayRes != -1)
        { 
            topRightOverlay = BitmapFactory.decodeResource(getContext().getResources(), topRightOverlayRes);
            // Halves are rounded: a 41 px wide bitmap gives round(20.5) = 21.
            overlayHalfWidth = (int) Math.round(topRightOverlay.getWidth() / 2.0);
            overlayHalfHeight = (int) Math.round(topRightOverlay.getHeight() / 2.0);
        }
        if (bottomLeftOverlayRes != -1)
            bottomLeftOverlay = BitmapFactory.decodeResource(getContext().getResources(), bottomLeftOverlayRes);
    }

    private void recycleBitmap(Bitmap bitmap)
    {
        // Skips null and already recycled bitmaps, so a second detach is harmless.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public CornerOverlaidImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public CornerOverlaidImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Decoding here lets a reattached view reload the bitmaps that were recycled on detach.
        loadOverlays();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        recycleBitmap(topRightOverlay);
        recycleBitmap(bottomLeftOverlay);
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        // The border is drawn first; the image and overlays paint over it.
        if (borderWidth > 0)
            drawBorder(canvas);
        if (overlaysShown)
        { 
            // save and restore keep the clip from reaching drawOverlays, so the top-right bitmap
            // can extend beyond the clipped area.
            canvas.save();
            clipToOverlayArea(canvas);
            super.onDraw(canvas);
            canvas.restore();
            drawOverlays(canvas);
        }
        else
            super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 100×80 spec with 3 px border and 20 px halves becomes 126×106; the original
        // spec modes are kept.
        width = Math.round(width + overlayHalfWidth + borderWidth * 2);
        height = Math.round(height + overlayHalfHeight + borderWidth * 2);
        int measuredWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        int measuredHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(measuredWidthSpec, measuredHeightSpec);
    }

    public void setOverlayVisibile(boolean visible)
    {
        this.overlaysShown = visible;
        // Turning on decodes the bitmaps again; turning off keeps them and only stops drawing
        // them.
        if (visible)
            loadOverlays();
        invalidate();
    }
}
