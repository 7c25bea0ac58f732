/*
 * A view that adds the status bar height from ScreenUtils to its normally measured height on
 * KitKat and later. On earlier versions it is set to GONE and its stored height stays 0.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.selvimex.core.android.util.ScreenUtils;

public class StatusBarPlug extends View {

    private int statusBarHeight;

    public StatusBarPlug(Context context) {
        super(context);
        initHeight(context);
    }

    void initHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The height is added after the normal measurement, e.g. a measured height of 0 plus a
            // 24 px status bar gives 24 px, and the sum is not checked against the parent's spec.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
        }
    }

    public StatusBarPlug(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeight(context);
    }

    public StatusBarPlug(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeight(context);
    }
}
