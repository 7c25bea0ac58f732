/*
 * Keeps a LinearLayout of ToggleButton children acting like a radio group whose checked button can
 * also be unchecked. A hierarchy forwarder hooks one shared CheckedChangeHandler onto each
 * ToggleButton child as it is added, unhooks it on removal, and then passes the event to any
 * listener set from outside. When a button is checked, the previous one is unchecked under the
 * updating flag, so its own callback is ignored. Then the new id is recorded and the
 * CheckedChangeListener is told. addView and onFinishInflate apply the same rule to buttons that
 * arrive already checked.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class ToggleGroup extends LinearLayout {
    /**
     * Id of the checked ToggleButton child, or -1 when none is checked.
     */
    private int checkedId;
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    private CheckedChangeListener checkedChangeListener;
    private HierarchyChangeForwarder hierarchyForwarder;
    /**
     * True while the group itself changes a button, so CheckedChangeHandler ignores the callbacks
     * this causes.
     */
    private boolean updating;

    public interface CheckedChangeListener {
        void onCheckedChanged(ToggleGroup toggleGroup, int i);
    }

    public ToggleGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.checkedId = -1;
        this.updating = false;
        setupListeners();
    }

    public ToggleGroup(Context context) {
        super(context);
        this.checkedId = -1;
        this.updating = false;
        // Only this code-built group is made vertical; an inflated one keeps LinearLayout's
        // horizontal default unless its attributes say otherwise.
        setOrientation(VERTICAL);
        setupListeners();
    }

    private void setupListeners() {
        this.checkChangeListener = new CheckedChangeHandler();
        this.hierarchyForwarder = new HierarchyChangeForwarder();
        // Calls the superclass directly, because this class's override only stores a delegate; the
        // forwarder must stay installed to hook each added ToggleButton.
        super.setOnHierarchyChangeListener(this.hierarchyForwarder);
    }

    private void setButtonChecked(int i, boolean z) {
        View viewFindViewById = findViewById(i);
        // Ids that are not found, or that belong to a view other than a ToggleButton, are ignored.
        if (viewFindViewById == null || !(viewFindViewById instanceof ToggleButton)) {
            return;
        }
        ((ToggleButton) viewFindViewById).setChecked(z);
    }

    private void setCheckedId(int i) {
        this.checkedId = i;
        CheckedChangeListener checkedChangeListener = this.checkedChangeListener;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, i);
        }
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        // A button that is already checked when added takes over the selection: with checkedId 7
        // and a checked button with id 9 added, button 7 is unchecked quietly, checkedId becomes 9
        // and the listener is notified.
        if ((view instanceof ToggleButton) && ((ToggleButton) view).isChecked()) {
            this.updating = true;
            int i3 = this.checkedId;
            if (i3 != -1) {
                setButtonChecked(i3, false);
            }
            this.updating = false;
            if (view.getId() == -1) {
                // Without an id the button could not be found again by setButtonChecked, so its
                // hash code becomes its id.
                view.setId(view.hashCode());
            }
            setCheckedId(view.getId());
        }
        super.addView(view, i, layoutParams);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int i = this.checkedId;
        // checkedId is set during inflation when addView meets a checked button; here that button
        // is checked again quietly and the listener hears the same id once more.
        if (i != -1) {
            this.updating = true;
            setButtonChecked(i, true);
            this.updating = false;
            setCheckedId(this.checkedId);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        this.hierarchyForwarder.delegate = onHierarchyChangeListener;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(-2, -2);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        protected void setBaseAttributes(TypedArray typedArray, int i, int i2) {
            // A missing width or height falls back to wrap content (-2) instead of requiring the
            // attribute.
            if (typedArray.hasValue(i)) {
                this.width = typedArray.getLayoutDimension(i, "layout_width");
            } else {
                this.width = -2;
            }
            if (typedArray.hasValue(i2)) {
                this.height = typedArray.getLayoutDimension(i2, "layout_height");
            } else {
                this.height = -2;
            }
        }

        public LayoutParams(int i, int i2) {
            super(i, i2);
        }
    }

    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        private HierarchyChangeForwarder() {
        }

        @Override
        public void onChildViewAdded(View view, View view2) {
            // Only direct ToggleButton children are hooked, and all of them share one handler.
            if (view == ToggleGroup.this && (view2 instanceof ToggleButton)) {
                if (view2.getId() == -1) {
                    view2.setId(view2.hashCode());
                }
                ((ToggleButton) view2).setOnCheckedChangeListener(ToggleGroup.this.checkChangeListener);
            }
            ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
            if (onHierarchyChangeListener != null) {
                onHierarchyChangeListener.onChildViewAdded(view, view2);
            }
        }

        @Override
        public void onChildViewRemoved(View view, View view2) {
            if (view == ToggleGroup.this && (view2 instanceof ToggleButton)) {
                ((ToggleButton) view2).setOnCheckedChangeListener(null);
            }
            ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
            if (onHierarchyChangeListener != null) {
                onHierarchyChangeListener.onChildViewRemoved(view, view2);
            }
        }
    }

    private class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
        private CheckedChangeHandler() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            if (ToggleGroup.this.updating) {
                return;
            }
            ToggleGroup.this.updating = true;
            // With 3 checked and 5 tapped, button 3 is unchecked quietly and checkedId becomes 5;
            // tapping 5 again unchecks it, setButtonChecked(5, false) changes nothing, and
            // checkedId becomes -1.
            if (ToggleGroup.this.checkedId != -1) {
                ToggleGroup toggleGroup = ToggleGroup.this;
                toggleGroup.setButtonChecked(toggleGroup.checkedId, false);
            }
            ToggleGroup.this.updating = false;
            // A checked button's id becomes the new checkedId; a ToggleButton can also be
            // unchecked by a tap, and then none is checked (-1). Either way the listener is notified.
            int id = compoundButton.getId();
            ToggleGroup.this.setCheckedId(z ? id : -1);
        }
    }
}
