/*
 * A button that shows an icon and a text label in a vertical layout and holds a checked flag. That
 * flag is exposed as the drawable state state_checked, so state-list drawables on the button can
 * react to it. Construction reads the styled attributes first, then inflates the layout from
 * getLayoutId and pushes the stored values into the inflated icon and label views.
 */
package core.selvimex.com.view.index.widget;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class IndexButton extends LinearLayout implements Checkable {
    private TextView labelView;
    private String labelText;
    private ColorStateList labelTextColor;
    private int labelTextSize;

    private ImageView iconView;
    private int iconResId;

    private boolean checked;
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public IndexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public IndexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IndexButton, defStyle, 0);

        try {
            labelText = a.getString(R.styleable.IndexButton_label_text);
            iconResId = a.getResourceId(R.styleable.IndexButton_index_icon, 0);
            labelTextColor = a.getColorStateList(R.styleable.IndexButton_label_text_color);
            // The default of 20 is in raw pixels, because the default is returned unconverted. A
            // value such as 14sp set in XML, by contrast, arrives already scaled to pixels.
            labelTextSize = a.getDimensionPixelSize(R.styleable.IndexButton_label_text_size, 20);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws. The array must
            // not be used after this point.
            a.recycle();
        }
    }

    void init(Context context, AttributeSet attrs, int defStyle) {
        readAttributes(context, attrs, defStyle);
        setupViews(context);
    }

    void setupViews(Context context) {
        // Inflating with this as the root adds the layout's views as children of the button, which
        // the findViewById calls below depend on.
        LinearLayout.inflate(context, getLayoutId(), this);

        setOrientation(VERTICAL);

        iconView = (ImageView) findViewById(ResourceIds.index_icon);
        // Without an index_icon attribute, iconResId stays 0, and setImageResource(0) leaves the
        // view with no image.
        iconView.setImageResource(iconResId);

        labelView = (TextView) findViewById(ResourceIds.index_label);
        labelView.setText(labelText);
        // The size was already read in pixels, so COMPLEX_UNIT_PX stops it being scaled a second
        // time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);

        if(labelTextColor != null)
            labelView.setTextColor(labelTextColor);
    }

    int getLayoutId() {
        return R.layout.top_index_btn;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for state_checked when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean b) {
        // Only an actual change refreshes the drawable state, so calling setChecked(true) again on
        // a checked button does nothing.
        if(checked != b) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        refreshDrawableState();
    }

}
