/*
 * A circular labeled image button for one map layer type that switches between a normal and a
 * selected border. Buttons made in code go through MapLayerButtonBuilder, whose collected values
 * reach the private constructor; that constructor passes the layer's drawable and label resources
 * to the base view, then stores both border variants through init. The inflation constructors call
 * initDefaults instead. The selected flag decides which color and width setSelectionAndRedraw
 * applies. A click marks the button selected before telling the registered SelectionListener.
 */
package core.selvimex.com.view.maplayerselect;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import core.selvimex.com.view.generic.LabeledCircleImageView;

public class MapLayerButton
        extends LabeledCircleImageView {

    /**
     * Collects styling for a button of one fixed layer type. Any value not set stays 0, or null
     * for the typeface, and is passed to the button as it is.
     */
    public static class MapLayerButtonBuilder {

        private MapLayerType layerType;
        private Typeface typeface;
        private int textSize;
        private int textColor;
        private int borderColor;
        private int selectedBorderColor;
        private int borderWidth;
        private int selectedBorderWidth;
        private int textVerticalPadding;

        public MapLayerButtonBuilder(MapLayerType layerType) {
            this.layerType = layerType;
        }

        /**
         * Each call creates a new button, so one builder can produce several buttons with
         * identical styling.
         */
        public MapLayerButton build(Context context) {
            return new MapLayerButton(context, layerType, typeface, textSize, textColor,
                    textVerticalPadding, borderColor, selectedBorderColor,
                    borderWidth, selectedBorderWidth);
        }

        public MapLayerButtonBuilder withBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public MapLayerButtonBuilder withBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public MapLayerButtonBuilder withSelectedBorderColor(int selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
            return this;
        }

        public MapLayerButtonBuilder withSelectedBorderWidth(int selectedBorderWidth) {
            this.selectedBorderWidth = selectedBorderWidth;
            return this;
        }

        public MapLayerButtonBuilder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public MapLayerButtonBuilder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MapLayerButtonBuilder withTextVerticalPadding(int textVerticalPadding) {
            this.textVerticalPadding = textVerticalPadding;
            return this;
        }

        public MapLayerButtonBuilder withTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }

    public interface SelectionListener {
        void onSelected(boolean selected, MapLayerButton source);
    }

    /**
     * Starts false, so a new button shows the unselected border until setSelection or a click
     * changes it.
     */
    protected boolean selected;

    private MapLayerType type;
    private SelectionListener selectionListener;
    private int selectedBorderColor;
    private int borderColor;
    private int borderWidth;
    private int selectedBorderWidth;
    public MapLayerButton(Context context) {
        super(context);
        initDefaults();
    }

    public MapLayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public MapLayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void updateBorderColor() {
        setBorderColor(selected ? selectedBorderColor : borderColor);
    }

    private void updateBorderWidth() {
        setBorderWidth(selected ? selectedBorderWidth : borderWidth);
    }

    /**
     * Stores the flag first, because both update methods read it to choose between the selected
     * and unselected values.
     */
    private void setSelectionAndRedraw(boolean selected) {
        this.selected = selected;
        updateBorderColor();
        updateBorderWidth();
    }

    private MapLayerButton(Context context,
                           MapLayerType type,
                           Typeface typeface,
                           int textSize,
                           int textColor,
                           int textVerticalPadding,
                           int borderColor,
                           int selectedBorderColor,
                           int borderWidth,
                           int selectedBorderWidth) {
        // The base view gets only the unselected width and color; init then records the selected
        // variants beside them.
        super(context,
                type.getButtonLayoutRes(),
                type.getLabelRes(),
                typeface,
                textSize,
                textColor,
                textVerticalPadding,
                borderWidth,
                borderColor);
        init(type,
             borderColor,
             selectedBorderColor,
             borderWidth,
             selectedBorderWidth);
    }

    public MapLayerType getType() {
        return type;
    }

    /**
     * Records both border variants, then applies the unselected width and the color that matches
     * the current selected flag. The width is not chosen by selection here, only the color is.
     */
    protected void init(MapLayerType type,
                        int borderColor,
                        int selectedBorderColor,
                        int borderWidth,
                        int selectedBorderWidth) {
        this.type = type;
        this.borderWidth = borderWidth;
        this.selectedBorderWidth = selectedBorderWidth;
        this.borderColor = borderColor;
        this.selectedBorderColor = selectedBorderColor;
        setBorderWidth(borderWidth);
        updateBorderColor();
    }

    /**
     * Used by the inflation constructors, which have no builder values. The type becomes NORMAL
     * and both widths are 0, so selecting the button changes no border width.
     */
    protected void initDefaults() {
        init(MapLayerType.NORMAL,
             R.color.map_layer_button_border,
             R.color.map_layer_button_border_selected,
             0,
             0);
    }

    public void setSelection(boolean selected) {
        setSelectionAndRedraw(selected);
    }

    /**
     * Replaces any earlier click listener on the view. A click always leaves the button selected,
     * even if it already was, so the listener always receives true. Clearing the other buttons is
     * left to the listener.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectionAndRedraw(true);
                selectionListener.onSelected(selected, MapLayerButton.this);
            }
        });
    }

}
