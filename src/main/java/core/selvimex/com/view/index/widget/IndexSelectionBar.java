/*
 * A LinearLayout whose children must all be IndexButtons, with the chosen one tracked in
 * selectedButton. A click on a child, or a call to setSelectedItem, unchecks the previous button
 * and checks the new one. Only clicks also notify the registered OnIndexSelectedListener with the
 * view id. draw paints divider lines over the children according to each one's checked state, and
 * the selected id is kept across state saving through SavedState.
 */
package core.selvimex.com.view.index.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


public class IndexSelectionBar extends LinearLayout {

    public static final String CLASS_NAME = IndexSelectionBar.class.getName();

    private int dividerColor;
    private int dividerWidth;
    /**
     * Used to lift the bottom divider by half its width, because a stroke is centered on the line
     * it draws.
     */
    private float halfDividerWidth;

    private IndexButton selectedButton;

    private Paint dividerPaint;

    public IndexSelectionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public IndexSelectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void selectButtonById(int id) {
        selectButton(findViewById(id));
    }

    private void selectButton(View v) {
        if(v == null)
            return;

        // Comparing ids rather than references means that reselecting the current button leaves it
        // checked instead of unchecking it first.
        if(selectedButton != null && selectedButton.getId() != v.getId())
            selectedButton.setChecked(false);

        // The cast requires the found view to be an IndexButton. Any other view with that id
        // throws ClassCastException.
        selectedButton = (IndexButton) v;
        selectedButton.setChecked(true);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // A ViewGroup skips its own drawing by default. Clearing this flag lets the overridden
        // draw paint the dividers.
        setWillNotDraw(false);
        readAttributes(context, attrs, defStyle);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IndexSelectionBar, defStyle, 0);

        try {
            dividerColor = a.getColor(R.styleable.IndexSelectionBar_divider_color, Color.BLACK);
            // With no width attribute the value is 0, which Paint treats as a one-pixel hairline,
            // so dividers still appear.
            dividerWidth = a.getDimensionPixelSize(R.styleable.IndexSelectionBar_divider_width, 0);
            // For example, a 5px width gives 2.5; the float cast keeps the fraction that integer
            // division would drop.
            halfDividerWidth = (float) dividerWidth / 2;
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the dividers land on top of them.
        super.draw(canvas);

        int childCount = getChildCount();
        for(int i = 0 ; i < childCount ; i++) {
            IndexButton v = (IndexButton) getChildAt(i);
            if(v.isChecked()) {
                // A checked button gets vertical lines at its left and right edges, skipped at the
                // bar's two outer ends. An unchecked button gets a line along its bottom instead.
                // With three buttons and the middle one checked, the middle one gets both side
                // lines and the outer two get bottom lines.
                if(i != 0)
                    canvas.drawLine(v.getLeft(), 0, v.getLeft(), v.getBottom(), dividerPaint);
                if(i != childCount - 1)
                    canvas.drawLine(v.getRight(), 0, v.getRight(), v.getBottom(), dividerPaint);
            } else {
                // With a width of 4 and a bottom of 100, the line sits at y 98, so its stroke
                // spans 96 to 100 and stays inside the child.
                canvas.drawLine(v.getLeft(), v.getBottom() - halfDividerWidth, v.getRight(), v.getBottom() - halfDividerWidth, dividerPaint);
            }
        }
    }

    public interface OnIndexSelectedListener {
        void onIndexSelected(int viewId);
    }

    private OnIndexSelectedListener listener;

    public void setIndexBtnClickListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the button without calling the listener, then redraws so the dividers follow the new
     * selection. An id with no matching view changes nothing.
     */
    public void setSelectedItem(int viewId) {
        selectButtonById(viewId);
        invalidate();
    }

    public int getSelectedItemId() {
        // -1 means nothing has been selected yet.
        return selectedButton != null ? selectedButton.getId() : -1;
    }

    public void removeChild(int viewId) {
        View v = findViewById(viewId);
        if(v != null)
            removeView(v);
    }

    public void setChildEnabled(int viewId, boolean enabled) {
        View v = findViewById(viewId);
        if(v != null)
            v.setEnabled(enabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClipChildren(false);
        setWillNotDraw(false);

        for(int i = 0, n = getChildCount() ; i < n ; i++) {
            View v = getChildAt(i);
            // Checked once after inflation. This is what makes the casts in draw and selectButton
            // hold for children declared in XML.
            if(!(v instanceof IndexButton))
                throw new RuntimeException("Only TopIndexButtons allowed");

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so getSelectedItemId
                    // inside the callback already returns the new id.
                    selectButton(v);

                    if(listener != null)
                        listener.onIndexSelected(v.getId());
                    invalidate();
                }
            });
        }
    }

    private static final String SELECTED_ITEM_ID_KEY = CLASS_NAME + ".SELECTED_ITEM_ID_KEY";

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        int savedSelectedId = savedState.selectedId;
        // 0 is the value onSaveInstanceState writes when nothing is selected, so in that case no
        // button is selected on restore.
        if(savedSelectedId != 0)
            selectButtonById(savedSelectedId);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedId = selectedButton != null ? selectedButton.getId() : 0;
        return savedState;
    }

    /**
     * selectedId is written after the super state and must be read back in that same order.
     */
    static class SavedState extends BaseSavedState {
        int selectedId;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedId);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
