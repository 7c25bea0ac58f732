/*
 * A table-row cell that acts as a checkable toggle whose state is persisted in RouteOptionsPrefs
 * under prefKey. The four-argument constructor creates the store and key, then setupViews builds a
 * title and a caption, wires clicks to toggle and loads the stored state through restoreChecked.
 * Each real change in setChecked recolours both text views, refreshes the drawable state and
 * writes the new value back, so the stored option follows the visible state.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selvimex.core.android.routesearch.prefs.RouteOptionsPrefs;

public class AdvancedOptionsCutomToggleButton extends LinearLayout implements Checkable
{
    private TextView titleView;
    private TextView captionView;
    private boolean checked;
    private int darkColor;
    private int lightColor;
    /**
     * Key under which this cell's option is read and written; it must be set before setupViews,
     * which ends by reading it.
     */
    private String prefKey;

    private RouteOptionsPrefs preferenceStore;

    private void setupViews(Context context, LayoutParams layoutParams, String title, String caption)
    {
        darkColor = context.getResources().getColor(R.color.dark_grey);
        lightColor = context.getResources().getColor(R.color.light_grey);
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set outer appearance
        setBackgroundResource(R.drawable.advanced_options_menu_item_border_background);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        // Create child views
        titleView = new CustomSeaNavigationFontTextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setText(title);
        titleView.setTextSize(36.0f);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The child mirrors the parent's drawable state, so pressed and checked selectors follow
        // the whole cell.
        titleView.setDuplicateParentStateEnabled(true);
        this.addView(titleView);
        // Inflated with a null root, so the layout file's own params are dropped and replaced
        // below.
        captionView = (TextView)inflater.inflate(R.layout.advanced_option_cell_caption_textview_layout, null);
        captionView.setGravity(Gravity.CENTER_HORIZONTAL);
        captionView.setSingleLine();
        // The marquee only scrolls on a single line, hence setSingleLine just before it.
        captionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        captionView.setTextSize(16.0f);
        captionView.setText(caption);
        captionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        captionView.setDuplicateParentStateEnabled(true);
        this.addView(captionView);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggle();
            }
        });
        restoreChecked();
    }

    private void restoreChecked()
    {
        // Because setChecked saves on every change, restoring writes the value it just read back
        // to the store.
        setChecked(preferenceStore.isOptionEnabled(prefKey));
    }

    /**
     * Checked gives dark text on a light background, unchecked the reverse; a null view is skipped
     * in both cases.
     */
    private void applyColors(TextView view)
    {
        boolean checked = isChecked();
        if (checked && view != null)
        {
            view.setTextColor(darkColor);
            view.setBackgroundColor(lightColor);
        }
        else if (!checked && view != null)
        {
            view.setTextColor(lightColor);
            view.setBackgroundColor(darkColor);
        }
    }

    private void saveChecked()
    {
        preferenceStore.setOption(prefKey, isChecked());
    }

    /**
     * Only calls super: no preference store, key or child views are created.
     */
    public AdvancedOptionsCutomToggleButton(Context context)
    {
        super(context);
    }

    public AdvancedOptionsCutomToggleButton(Context context, String title, String caption, String prefKey)
    {
        super(context);
        // Store and key are assigned before setupViews because it ends in restoreChecked, which
        // uses both.
        preferenceStore = new RouteOptionsPrefs(context);
        this.prefKey = prefKey;
        // Width 0 with weight 1 gives each cell an equal share of the TableRow's width.
        setupViews(context, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f), title, caption);
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        // An unchanged value returns early, so repeated calls neither recolour nor write to the
        // store.
        if (this.checked != checked)
        {
            this.checked = checked;
            applyColors(titleView);
            applyColors(captionView);
            refreshDrawableState();
            saveChecked();
        }
    }

    @Override
    public void toggle()
    {
        setChecked(!checked);
    }
}
