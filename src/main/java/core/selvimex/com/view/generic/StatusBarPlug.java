/*
 * Empty view whose measured height grows by the status bar height on KitKat and later; on older
 * versions it hides itself. initStatusBarHeight reads the height once, at construction, and
 * onMeasure adds it after the normal measure.
 */
package core.selvimex.com.view.generic;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ui.resources.util.StatusBarUtils;

public class StatusBarPlug extends View {

    private int statusBarHeight;

    public StatusBarPlug(Context context) {
        super(context);
        initStatusBarHeight(context);
    }

    public StatusBarPlug(Context context, AttributeSet attr) {
        super(context, attr);
        initStatusBarHeight(context);
    }

    public StatusBarPlug(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initStatusBarHeight(context);
    }

    void initStatusBarHeight(Context context)
    {
        // Below KitKat the height stays zero and the view is GONE, so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The height is added after super.onMeasure, so the result goes beyond the parent's
            // spec by the bar height; a 0 px spec and a 24 px bar measure as 24.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
        }
    }
}
