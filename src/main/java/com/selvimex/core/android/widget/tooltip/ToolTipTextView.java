/*
 * Draws a speech-bubble background behind TextView text: a small triangular arrow near the top
 * left and a filled rectangle starting to its right, both in the configured color with a drop
 * shadow. Padding set at construction reserves room above and below; onSizeChanged rebuilds the
 * arrow geometry and bubble bounds for each new size and, on the first sizing only, pushes the
 * text past the arrow. onDraw paints the shapes before the text so the text stays on top.
 */
package com.selvimex.core.android.widget.tooltip;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvimex.core.android.util.ArcPathUtils;


public class ToolTipTextView extends TextView
{
    private Paint strokePaint;
    private Path arrowPath;
    private Point tipPoint;
    private Point leftPoint;
    private Point rightPoint;
    private PointF arrowPosition;
    private RectF bubbleRect;
    private Paint fillPaint;

    private int arrowWidth;
    private int arrowHeight;
    private int backgroundColor;
    private int arcWidth;
    private int arrowOffset;
    private float arrowX;

    private boolean sized;
    /**
     * Black at alpha 100 of 255, used as the shadow color of both paints.
     */
    public static final int SHADOW_COLOR = Color.argb(100, 0, 0, 0);

    public ToolTipTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ToolTipTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        readAttributes(context, attrs, defStyle, defStyleRes);
        initPath();
        initFillPaint();
        initStrokePaint();
        initPadding();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.ToolTipTextView, defStyle, defStyleRes);

        try
        {
            // Defaults apply only when an attribute is absent and are raw pixels: a 10 by 10
            // arrow, an 8 px arc stroke, white and no offset.
            arrowWidth = array.getDimensionPixelSize(R.styleable.ToolTipTextView_arrow_width, 10);
            arrowHeight = array.getDimensionPixelSize(R.styleable.ToolTipTextView_arrow_height, 10);
            arcWidth = array.getDimensionPixelSize(R.styleable.ToolTipTextView_arc_width, 8);
            backgroundColor = array.getColor(R.styleable.ToolTipTextView_background_color, Color.WHITE);
            arrowOffset = array.getDimensionPixelSize(R.styleable.ToolTipTextView_arrow_offset, 0);
        }
        finally
        {
            array.recycle();
        }
    }

    private void initStrokePaint()
    {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(backgroundColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(arcWidth);
        // The shadow falls 4 px downward, matching the 4 px kept free below the text by the bottom
        // padding and by the bubble's h - 4 bottom edge.
        strokePaint.setShadowLayer(4.0f, 0f, 4.0f, SHADOW_COLOR);
    }

    private void initPath()
    {
        arrowPath = new Path();
    }

    private void initFillPaint()
    {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShadowLayer(4.0f, 0f, 4.0f, SHADOW_COLOR);
    }

    private void computeArrowPosition(int w, int h)
    {
        // arrowX works out to offset + arrowOffset because tipPoint.x cancels. With h = 50,
        // arrowHeight = 10, arrowWidth = 10 and arrowOffset = 0: offset = (50 - 10 - 4) / 2 = 18,
        // v = 18 + 5 + 0 = 23 and arrowX = 18.
        int offset = (h - arrowHeight - 4) / 2;
        int v = offset + tipPoint.x + arrowOffset;
        arrowX = v - tipPoint.x;
        arrowPosition = new PointF(v, arrowHeight);
    }

    private void applyPadding()
    {
        // Adds to the existing left padding, so the text starts at the bubble's left edge plus the
        // original inset: 18 + 5 = 23 px extra in the example above.
        setPadding((int) (getPaddingLeft() + arrowX + arrowWidth / 2), getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    private void computeBubbleRect(int w, int h)
    {
        // With the example numbers and w = 200, the bubble spans x 23 to 200 and y 10 to 46.
        bubbleRect = new RectF(arrowX + arrowWidth / 2, arrowHeight + 2 * arrowOffset, w, h - 4);
    }

    private void initPadding()
    {
        // Runs once at construction; the extra top inset equals the bubble's top edge, arrowHeight
        // + 2 * arrowOffset, so the text starts below the arrow.
        setPadding(getPaddingLeft(), getPaddingTop() + arrowHeight + 2 * arrowOffset,
                getPaddingRight(), getPaddingBottom() + 4);
    }

    private void buildArrowPath()
    {
        arrowPath.reset();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        arrowPath.moveTo(leftPoint.x, leftPoint.y);
        arrowPath.lineTo(tipPoint.x, tipPoint.y);
        arrowPath.lineTo(rightPoint.x, rightPoint.y);
        arrowPath.lineTo(leftPoint.x, leftPoint.y);
        arrowPath.close();
    }

    private void initArrowPoints()
    {
        tipPoint = new Point(arrowWidth / 2, 0);
        leftPoint = new Point(0, arrowHeight);
        rightPoint = new Point(arrowWidth, arrowHeight);
    }

    private void rotateArrowPath()
    {
        Matrix matrix = new Matrix();
        RectF pathRect = new RectF();
        arrowPath.computeBounds(pathRect, true);
        float pivotX = pathRect.centerX();
        float pivotY = pathRect.centerY();
        // Tilts the triangle 3 degrees counter-clockwise on screen about its own bounds center, so
        // it turns in place.
        matrix.postRotate(-3, pivotX, pivotY);
        arrowPath.transform(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Shapes are painted first and super.onDraw last, so the text sits over the bubble;
        // bubbleRect and arrowPosition come from onSizeChanged.
        canvas.drawPath(arrowPath, fillPaint);
        canvas.drawRect(bubbleRect, fillPaint);
        ArcPathUtils.drawArc(canvas, arrowPosition, arrowX, 90, 91, strokePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        // Order matters: the path needs the points, the rotation needs the built path, and
        // computeArrowPosition reads tipPoint.
        initArrowPoints();
        buildArrowPath();
        rotateArrowPath();
        computeArrowPosition(w, h);
        computeBubbleRect(w, h);
        // Only the first size change shifts the padding; repeating it would add arrowX +
        // arrowWidth / 2 again on every resize. Later sizes recompute arrowX but keep the first
        // shift.
        if (!sized)
        {
            applyPadding();
        }
        sized = true;
    }
}
