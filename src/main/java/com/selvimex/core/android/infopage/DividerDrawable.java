/*
 * Draws a two-band divider: a strip topBarHeight pixels tall in topBarColor at the top of the
 * bounds, then the rest of the bounds in mainPanelColor. Sizes and colors are read once from app
 * resources in the constructor, so the application context must exist when it is built. draw
 * relies on bounds having been set through onBoundsChange first.
 */
package com.selvimex.core.android.infopage;

import com.selvimex.core.android.R;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selvimex.core.android.CoreApplication;


/**
 * Simple drawable that renders a divider in the infopage: a top bar above a main panel.
 */
public class DividerDrawable extends Drawable {

    /**
     * Copy of the last bounds passed to onBoundsChange; it stays null until the first bounds
     * change, so draw must not run before that.
     */
    private Rect bounds;
    private Paint paint;
    private int topBarHeight;
    private int mainPanelHeight;
    private int totalHeight;
    private int topBarColor;
    private int mainPanelColor;
    private ColorFilter colorFilter;
    private int alpha;

    public DividerDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);

        Resources res = CoreApplication.getAppContext().getResources();
        readDimensions(res);
        readColors(res);

        alpha = 255;
    }

    private void readDimensions(Resources res) {
        topBarHeight = res.getDimensionPixelSize(R.dimen.infopage_divider_top_bar_height);
        mainPanelHeight = res.getDimensionPixelSize(R.dimen.infopage_divider_main_panel_height);
        // Reported as the intrinsic height, e.g. a 2px top bar and a 10px main panel give 12.
        totalHeight = topBarHeight + mainPanelHeight;
    }

    private void readColors(Resources res) {
        topBarColor = res.getColor(R.color.infopage_divider_top_bar_color);
        mainPanelColor = res.getColor(R.color.infopage_divider_main_panel_color);
    }

    @Override
    public void draw(Canvas canvas) {
        // paint top bar
        paint.setColor(topBarColor);
        canvas.drawRect(0, bounds.top, bounds.width(), bounds.top + topBarHeight, paint);

        // paint main panel
        paint.setColor(mainPanelColor);
        // Fills from the end of the top bar down to the bottom of the bounds, so any height beyond
        // getIntrinsicHeight goes to the main panel.
        canvas.drawRect(0, bounds.top + topBarHeight, bounds.width(), bounds.bottom, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return totalHeight;
    }

    @Override
    public int getOpacity() {
        return alpha;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copied so that later changes to the caller's Rect do not alter what draw uses.
        this.bounds = new Rect(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Set on the single shared paint, so it affects both bands on the next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        colorFilter = cf;
        paint.setColorFilter(cf);
    }

}
