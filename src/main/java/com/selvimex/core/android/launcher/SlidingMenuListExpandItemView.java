/*
 * The constructor adds the title as child 0, and rows declared in XML are added after it, so every
 * index from 1 up is a collapsible row. A row's visibility depends on two states: expanded for the
 * whole group and the hidden set for single rows. Every method recomputes visibility from both
 * states.
 */
package com.selvimex.core.android.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * A side menu group: a title row that expands or collapses the rows below it. Rows hidden with
 * hideExtraView stay hidden when the group expands.
 */
public class SlidingMenuListExpandItemView extends LinearLayout {

    private final TextView title;
    /**
     * Rows that stay gone even while the group is expanded; being a set, it holds each view at
     * most once.
     */
    private final Set<View> hidden = new HashSet<>();
    /**
     * Starts expanded, so XML rows show until setExpanded(false) or collapseAfterLayout runs.
     */
    private boolean expanded = true;

    public SlidingMenuListExpandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextColor(0xFF212121);
        title.setTextSize(16);
        // 48 dp in pixels, e.g. 96 at density 2.0.
        title.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        title.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Reads android:text from the XML attributes; without it the title stays empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        title.setText(array.getText(0));
        // The TypedArray must be recycled once it has been read.
        array.recycle();
        title.setOnClickListener(v -> setExpanded(!expanded));
        addView(title, 0);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with rows A and B where B is hidden, expanding shows only A and
            // collapsing hides both.
            child.setVisibility(expanded && !hidden.contains(child) ? VISIBLE : GONE);
        }
    }

    public void showExtraView(View view) {
        hidden.remove(view);
        view.setVisibility(expanded ? VISIBLE : GONE);
    }

    public void hideExtraView(View view) {
        hidden.add(view);
        view.setVisibility(GONE);
    }

    /**
     * Collapses the group once it has been laid out.
     */
    public void collapseAfterLayout() {
        // post queues the collapse behind pending work on the UI thread instead of running it now.
        post(() -> setExpanded(false));
    }
}
