/*
 * Extends the circular image with a text label drawn centered below it. initLabel builds a paint
 * from the given typeface, size and color, measures the font, and reserves the text height plus
 * padding above and below as extra measured height; the image is loaded last. onDraw draws the
 * label inside that reserved strip, and can first shrink it through AutoSizeTextHelper.
 */
package core.selvimex.com.view.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.apache.commons.lang3.StringUtils;
import core.selvimex.com.view.text.AutoSizeTextHelper;

public class LabeledCircleImageView extends CircleImageView {

    /**
     * Private with no setter, so it stays false and onDraw draws at the configured size.
     */
    private boolean autoFitText = false;

    /**
     * Height of the current font from ascent to descent, used to size the reserved strip.
     */
    private float textHeight;
    private float textDescent;
    private float textPadding;

    private String label;
    private AutoSizeTextHelper textFitter;
    private Paint textPaint;

    private int textColor;
    private Typeface typeface;
    private int fontSize;

    /**
     * A null, empty or whitespace-only label counts as none; then no paint or helper is created
     * and nothing is drawn.
     */
    private boolean hasLabel()
    {
        return StringUtils.isNotBlank(this.label);
    }

    public LabeledCircleImageView(Context context) {
        super(context);
    }

    public LabeledCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabeledCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabeledCircleImageView(
            Context context,
            @DrawableRes int imageId,
            @StringRes int label,
            Typeface typeface,
            int fontSize,
            @ColorInt int textColor,
            int textPadding,
            int borderWidth,
            @ColorInt int borderColor)
    {
        // The super constructor already loads the image; initLabel loads it again after the text
        // metrics are set.
        super(context, imageId, borderWidth, borderColor);
        initLabel(imageId, textColor, typeface, fontSize, textPadding, label);
    }

    private void initLabel(
            @DrawableRes int imageResource,
            @ColorInt int textColor,
            Typeface typeface,
            int fontSize,
            int textPadding,
            @StringRes int stringId)
    {
        this.label = getResources().getString(stringId);

        if (hasLabel()) {
            this.typeface = typeface;
            this.fontSize = fontSize;
            this.textColor = textColor;
            this.textPadding = textPadding;
            // The paint exists only for a non-blank label, and setFontSize uses it directly.
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setTypeface(typeface);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(fontSize);

            textFitter = new AutoSizeTextHelper(12, fontSize, label);
            updateTextMetrics();
        }
        setImage(imageResource);
    }

    private void updateTextMetrics()
    {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        this.textDescent = fontMetrics.descent;
        // Ascent is negative, so descent minus ascent gives the full line height; an ascent of -30
        // and a descent of 8 give 38.
        this.textHeight = this.textDescent - fontMetrics.ascent;

        // Reserves the text height plus padding on both sides, rounded up; a height of 38 and
        // padding of 4 give 46 extra pixels.
        setExtraSize(0, (int) Math.ceil(this.textHeight + this.textPadding * 2.0f));

        // Asks for a new layout so onMeasure picks up the new extra height.
        requestLayout();
    }

    public int getMaxFontSize()
    {
        // The measured width is zero before the first layout pass.
        int availableWidth = getMeasuredWidth();
        return textFitter.fitTextSize(
                (int) Math.ceil(this.textHeight),
                availableWidth,
                this.label);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int availableWidth = getMeasuredWidth();
        int availableHeight = getMeasuredHeight();

        if (hasLabel()) {
            if (autoFitText) {
                int fitFontSize = textFitter.fitTextSize(
                        (int) Math.ceil(this.textHeight),
                        availableWidth,
                        this.label);

                textPaint.setTextSize(fitFontSize);
            }

            // The baseline sits descent plus padding above the bottom edge, so descenders end
            // exactly one padding above it. x is the view center because the paint aligns text to
            // the center.
            canvas.drawText(this.label, availableWidth / 2.0f, availableHeight - this.textDescent - this.textPadding, textPaint);
        }
    }

    public void setFontSize(int fontSize)
    {
        // A new size changes the metrics, so the reserved strip and the layout are updated as
        // well.
        this.textPaint.setTextSize(fontSize);
        updateTextMetrics();
    }
}
