/*
 * The constructor builds the whole row in code. The row reads android:text from its XML attributes
 * into a title that fills the spare width, and it keeps a frame at the right end that holds at
 * most one widget. addCheckBox and addSwitch replace whatever the frame held and return the new
 * widget for the caller to bind; getRightWidgetContent reads it back.
 */
package com.selvimex.core.android.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * One row of the side menu: its title (android:text) and an optional widget on the right, a check
 * box or a switch.
 */
public class SlidingMenuListItemView extends LinearLayout {

    private final TextView title;
    private final FrameLayout rightWidget;

    public SlidingMenuListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp converted to pixels is the minimum row height, e.g. 96 at density 2.0.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // The row takes clicks itself, which is why setRightWidget makes the widget non-clickable.
        setClickable(true);
        title = new TextView(context);
        title.setTextColor(0xFF212121);
        title.setTextSize(16);
        // Reads android:text from the XML attributes; without it the title stays empty, and the
        // array is recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        title.setText(array.getText(0));
        array.recycle();
        // Width 0 with weight 1 lets the title take all the width the widget leaves, which keeps
        // the widget at the right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightWidget = new FrameLayout(context);
        addView(rightWidget, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void setMaxLines(int maxLines) {
        title.setMaxLines(maxLines);
    }

    /**
     * The check box or switch on the right, or null.
     */
    public View getRightWidgetContent() {
        return rightWidget.getChildCount() > 0 ? rightWidget.getChildAt(0) : null;
    }

    public CheckBox addCheckBox() {
        CheckBox checkBox = new CheckBox(getContext());
        setRightWidget(checkBox);
        return checkBox;
    }

    public SwitchCompat addSwitch() {
        SwitchCompat switchCompat = new SwitchCompat(getContext());
        setRightWidget(switchCompat);
        return switchCompat;
    }

    private void setRightWidget(View widget) {
        // Allows at most one widget: a new one replaces the old, so addSwitch after addCheckBox
        // leaves only the switch.
        rightWidget.removeAllViews();
        // The row handles the click, so the widget itself does not take it.
        widget.setClickable(false);
        widget.setFocusable(false);
        rightWidget.addView(widget);
    }
}
