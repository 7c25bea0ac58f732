/*
 * A vertical panel that shows an optional header above a row of layer buttons, lets the user
 * choose one, and reports the choice. Styling is read once from XML attributes when the view is
 * constructed. setLayerTypes then builds one equally wide button per distinct type, with that
 * styling and a shared selection listener. A click selects the clicked button, clears the others
 * and passes its type to the LayerSelectedListener, while setSelectedLayer changes the selection
 * without any callback. Before each draw, MapLayerFontSizer gives all button labels one common
 * font size.
 */
package core.selvimex.com.view.maplayerselect;

import com.selvimex.core.android.R;
import app.resources.BoolResources;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.resources.ResourceIds;
import org.apache.commons.lang3.StringUtils;
import app.ui.resources.util.StyleHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MapLayerSelectionPanel
        extends LinearLayout {

    public interface LayerSelectedListener {
        void onLayerSelected(MapLayerType type);
    }

    private List<MapLayerButton> layerButtons;
    /**
     * Stays DEFAULT when no font attribute is given or the asset cannot be loaded.
     */
    private Typeface typeface = Typeface.DEFAULT;
    private StyleHelper styleHelper;
    private MapLayerFontSizer fontSizer;
    private int textSize;
    private int textColor;
    private int borderColor;
    private int selectedBorderColor;
    private int borderWidth;
    private int selectedBorderWidth;
    private int textVerticalPadding;
    private boolean showHeader;
    private int headerTextSize;
    private int headerTextColor;
    private String headerText;
    private int headerBottomMargin;
    private LayerSelectedListener layerSelectedListener;
    /**
     * Shared by every button. The clicked button has already selected itself, so this clears all
     * the others and reports the clicked type. setLayerSelectedListener must have been called
     * before the first click, because the listener is called without a check.
     */
    private MapLayerButton.SelectionListener buttonSelectionListener = new MapLayerButton.SelectionListener() {
        @Override
        public void onSelected(boolean selected, MapLayerButton source) {
            for (MapLayerButton b : layerButtons) {
                if (!source.equals(b)) {
                    b.setSelection(false);
                }
            }
            layerSelectedListener.onLayerSelected(source.getType());
        }
    };

    /**
     * Does nothing when no types are given. Duplicates are dropped before any button is made, and
     * the font sizer is built from the same deduplicated list, so its size array matches the
     * button count. Each call adds a new row and replaces the button list.
     */
    private void setupLayers(MapLayerType... types) {
        if (types.length > 0) {
            layerButtons = new ArrayList<MapLayerButton>();
            List<MapLayerType> uniqueTypes = uniqueLayers(types);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // When the header is shown, readAttributes has already put it at index 0, so the row
            // goes directly below it.
            addView(layout, showHeader ? 1 : 0);
            for (MapLayerType type : uniqueTypes) {
                addButton(layout, type);
            }
            fontSizer = new MapLayerFontSizer(getContext(), uniqueTypes);
        }
    }

    /**
     * The header text size is in pixels, matching how it was read with getDimensionPixelSize. The
     * bottom margin separates the header from the button row.
     */
    private void addHeader() {
        TextView label = new TextView(getContext());
        label.setText(headerText);
        label.setTextColor(headerTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, headerBottomMargin);
        label.setLayoutParams(params);
        addView(label, 0);
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each type in argument order; for example,
     * AERIAL, NORMAL, AERIAL gives AERIAL, NORMAL.
     */
    private List<MapLayerType> uniqueLayers(MapLayerType... types) {
        Set<MapLayerType> typeSet = new LinkedHashSet<MapLayerType>();
        for (MapLayerType t : types) {
            typeSet.add(t);
        }
        return new ArrayList<MapLayerType>(typeSet);
    }

    private void addButton(LinearLayout layout, MapLayerType type) {
        MapLayerButton button = createButton(type);
        // A width of 0 with weight 1 splits the row evenly; for example, three buttons each take a
        // third of it.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        layout.addView(button);
        layerButtons.add(button);
    }

    /**
     * Every button gets the same panel-wide styling; only the type, and with it the drawable and
     * label, differs.
     */
    private MapLayerButton createButton(MapLayerType type) {
        MapLayerButton.MapLayerButtonBuilder builder = new MapLayerButton.MapLayerButtonBuilder(type);
        builder.withTypeface(typeface);
        builder.withTextSize(textSize);
        builder.withTextColor(textColor);
        builder.withBorderColor(borderColor);
        builder.withSelectedBorderColor(selectedBorderColor);
        builder.withBorderWidth(borderWidth);
        builder.withSelectedBorderWidth(selectedBorderWidth);
        builder.withTextVerticalPadding(textVerticalPadding);
        MapLayerButton button = builder.build(getContext());
        button.setSelectionListener(buttonSelectionListener);
        return button;
    }


    public MapLayerSelectionPanel(Context context) {
        super(context);
        // With no attributes, every style field keeps its Java default: text size and border
        // widths are 0 and no header is shown.
        readAttributes(null);
    }

    public MapLayerSelectionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MapLayerSelectionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // A LinearLayout skips onDraw by default; without this call the font equalization in
        // onDraw would never run.
        setWillNotDraw(false);
        if (attrs != null) {
            Context context = getContext();
            styleHelper = new StyleHelper(context);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapLayerSelectionPanel);
            String fontName = typedArray.getString(R.styleable.MapLayerSelectionPanel_ew_fontName);
            if (fontName != null) {
                // Fonts are looked up under the fonts folder of the app assets; for example, a
                // name such as bold.ttf becomes fonts/bold.ttf.
                String path = "fonts/" + fontName;
                // A missing or unreadable font is only logged, so the panel keeps the default
                // typeface.
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Each attribute that is absent falls back to a resource value read through
            // StyleHelper.
            textSize = typedArray
                    .getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_textSize,
                                           styleHelper.dimension(R.dimen.map_layer_button_text_size));
            textColor = typedArray
                    .getColor(R.styleable.MapLayerSelectionPanel_ew_textColor,
                              styleHelper.color(R.color.map_layer_button_text_color));
            borderColor = typedArray
                    .getColor(R.styleable.MapLayerSelectionPanel_ew_borderColor,
                              styleHelper.color(R.color.map_layer_button_border));
            selectedBorderColor = typedArray
                    .getColor(R.styleable.MapLayerSelectionPanel_ew_selectedBorderColor,
                              styleHelper.color(R.color.map_layer_button_border_selected));
            textVerticalPadding = typedArray
                    .getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_textVerticalPadding,
                                           styleHelper.dimension(R.dimen.map_layer_button_text_padding_vertical));
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_borderWidth,
                                                           styleHelper.dimension(R.dimen.map_layer_button_border_width));
            selectedBorderWidth = typedArray
                    .getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_selectedBorderWidth,
                                           styleHelper
                                                   .dimension(R.dimen.map_layer_button_border_width_selected));
            headerTextSize = typedArray
                    .getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_headerTextSize,
                                           styleHelper
                                                   .dimension(R.dimen.map_layer_panel_header_text_size));
            headerTextColor = typedArray
                    .getColor(R.styleable.MapLayerSelectionPanel_ew_headerTextColor,
                              styleHelper
                                      .color(R.color.map_layer_header_text_color));
            showHeader = typedArray
                    .getBoolean(R.styleable.MapLayerSelectionPanel_ew_showHeader, styleHelper
                            .bool(BoolResources.map_layer_panel_show_header));
            headerText = typedArray.getString(R.styleable.MapLayerSelectionPanel_ew_headerText);
            // An absent or empty header attribute falls back to the shared header string resource.
            if (StringUtils.isEmpty(headerText)) {
                headerText = styleHelper.string(ResourceIds.map_layer_panel_header);
            }
            headerBottomMargin = typedArray
                    .getDimensionPixelSize(R.styleable.MapLayerSelectionPanel_ew_headerBottomMargin,
                                           styleHelper
                                                   .dimension(R.dimen.map_layer_panel_header_margin_bottom));
        }
        // The header is added here, before any buttons exist, which is why setupLayers inserts its
        // row after it.
        setOrientation(VERTICAL);
        if (showHeader) {
            addHeader();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /*
         * Before drawing, all button labels are given one common font size.
         */
        fontSizer.equalizeFontSizes(layerButtons);
        super.onDraw(canvas);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setLayerSelectedListener(LayerSelectedListener layerSelectedListener) {
        this.layerSelectedListener = layerSelectedListener;
    }

    /**
     * Must be called before the first draw, because onDraw uses the font sizer and button list
     * built here.
     */
    public void setLayerTypes(MapLayerType... layerTypes) {
        setupLayers(layerTypes);
    }

    public void setSelectedLayer(MapLayerType selectedType) {
        // All matching buttons are selected and the others cleared, and no listener is told.
        for (final MapLayerButton button : layerButtons) {
            button.setSelection(button.getType().equals(selectedType));
        }
    }
}
