/*
 * Builds the category grid's children from a list of icon items. The setters must run before
 * buildViews, which inflates one SingleCategoryItem per item, splits them into a first row and the
 * rest, adds them to the grid with a drop-down button in the last column when they don't fit, and
 * sets the grid height. The resulting groups are kept for CategoryView and the animator. As a
 * PanelListener it gates item clicks: onClose disables them and onOpen enables them.
 */
package core.selvimex.com.view.category.widget;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.ui.map.listener.PanelListener;
import app.ui.map.listener.ViewBinder;
import app.ui.map.model.IconItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewBuilder<T extends IconItem> implements PanelListener {
    /**
     * Gets bind(view, item) for each item click while clicks are enabled; may be null.
     */
    private ViewBinder<T> listener;
    private List<T> items = new ArrayList<>();
    /**
     * Read by buildViews, so they must be set before it runs.
     */
    private int textColor, iconHeight, columnCount;
    private ItemGroups groups;
    /**
     * True between onClose and onOpen, when item clicks are ignored.
     */
    private boolean disabled;
    private int dropDownIcon;

    /**
     * The button is null when every item fits in one row.
     */
    static class ItemGroups {
        List<SingleCategoryItem> firstItems;
        List<SingleCategoryItem> secondItems;
        SingleCategoryItem dropDown;

        private ItemGroups(List<SingleCategoryItem> firstItems, List<SingleCategoryItem> secondItems) {
            this.firstItems = firstItems;
            this.secondItems = secondItems;
        }
    }

    /**
     * The second group is empty whenever there is no button, so skipping it then loses no items.
     */
    private void addItems(GridLayout gridLayout, ItemGroups groups, boolean isExpanded) {
        for (SingleCategoryItem categoryItem : groups.firstItems) {
            gridLayout.addView(categoryItem);
        }
        //if we have a dropDown view (more items than fit into one row)
        if (groups.dropDown != null) {
            for (int i = 0; i < groups.secondItems.size(); i++) {
                gridLayout.addView(groups.secondItems.get(i));
            }
            addDropDown(gridLayout, groups, isExpanded);
        }
    }

    private void addDropDown(GridLayout gridLayout, ItemGroups groups, boolean isExpanded) {
        int row = 0;
        //collapsed: first row; expanded: row derived from the total item count
        if (isExpanded) {
            // With 4 columns, 7 items give row 1, whose last cell is free; 8 items give row 2,
            // below the full rows.
            row = (groups.secondItems.size() + groups.firstItems.size()) / gridLayout.getColumnCount();
            // Starts the icon turned to match the expanded state.
            groups.dropDown.getCategoryIcon().setRotation(-180f);
        }
        // Inflating with the grid as parent gave the button GridLayout params, which this cast
        // relies on.
        GridLayout.LayoutParams params = (GridLayout.LayoutParams) groups.dropDown.getLayoutParams();
        params.rowSpec = GridLayout.spec(row, GridLayout.TOP);
        //last column
        params.columnSpec = GridLayout.spec(columnCount - 1, GridLayout.END);
        gridLayout.addView(groups.dropDown);
        //change z order so it is drawn over the other items
        groups.dropDown.bringToFront();
    }

    //bind onClick listener to items, add view to group
    private ItemGroups createGroups(GridLayout gridLayout, boolean isExpanded) {
        LayoutInflater inflater = LayoutInflater.from(gridLayout.getContext());
        List<SingleCategoryItem> firstGroup = new ArrayList<>();
        List<SingleCategoryItem> secondGroup = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            //create category item
            final SingleCategoryItem categoryItem = (SingleCategoryItem) inflater.inflate(R.layout.category_item, gridLayout, false);
            final T item = items.get(i);
            // Passes this view and its item to the binder unless an animation has disabled clicks.
            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !disabled) {
                        listener.bind(categoryItem, item);
                    }
                }
            });
            TextView textView = categoryItem.getCategoryLabel();
            ImageView icon = categoryItem.getCategoryIcon();
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = iconHeight;
            icon.setLayoutParams(layoutParams);
            textView.setText(item.getName());
            textView.setTextColor(textColor);
            icon.setImageResource(item.getIconResId());
            //put it to first or second item list
            if (i < columnCount - 1) {
                firstGroup.add(categoryItem);
            } else if (i > columnCount - 1) {
                secondGroup.add(categoryItem);
            } else { //if all items fit into one row, no dropDown is needed
                if (items.size() == columnCount) {
                    firstGroup.add(categoryItem);
                } else {
                    secondGroup.add(categoryItem);
                }
            }
        }
        // Second-group items stay invisible, as the inflated layout gives them, unless the grid
        // starts expanded.
        ItemGroups result = new ItemGroups(firstGroup, secondGroup);
        showFirstGroup(result);
        if (isExpanded)
            showSecondGroup(result);
        // A button exists only when there are more items than columns.
        if (hasDropDown()) {
            result.dropDown = createDropDownButton(gridLayout);
        }
        return result;
    }

    private SingleCategoryItem createDropDownButton(GridLayout gridLayout) {
        if (!hasDropDown()) {
            return null;
        }
        SingleCategoryItem dropDown = (SingleCategoryItem) LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.dropdown_btn, gridLayout, false);
        dropDown.setVisibility(View.VISIBLE);
        dropDown.getCategoryIcon().setImageResource(dropDownIcon);
        // INVISIBLE keeps the label's space, so the button shows only its icon.
        dropDown.getCategoryLabel().setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = dropDown.getCategoryIcon().getLayoutParams();
        layoutParams.height = iconHeight;
        dropDown.getCategoryIcon().setLayoutParams(layoutParams);
        return dropDown;
    }

    private void showFirstGroup(ItemGroups groups) {
        for (SingleCategoryItem item : groups.firstItems) {
            item.setVisibility(View.VISIBLE);
        }
    }

    //adjust height, depending on whether the block is expanded or not
    private void adjustHeight(GridLayout gridLayout, boolean isExpanded) {
        // Nothing is measured yet, so the collapsed height is built from the icon height and label
        // dimension.
        if (!isExpanded) { //collapsed: height of one row with icon and label
            gridLayout.getLayoutParams().height = iconHeight +
                gridLayout.getResources().getDimensionPixelSize(R.dimen.category_label_height) +
                gridLayout.getPaddingTop() + gridLayout.getPaddingBottom();
        } else { //wrap content
            gridLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    private void showSecondGroup(ItemGroups groups) {
        for (SingleCategoryItem item : groups.secondItems) {
            item.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOpen() {
        // Called when an item animation ends or is cancelled.
        disabled = false;
    }

    @Override
    public void onClose() {
        disabled = true;
    }

    /**
     * Null until buildViews runs with at least one item.
     */
    public ItemGroups getGroups() {
        return groups;
    }

    public ViewBinder<T> getListener() {
        return listener;
    }

    /**
     * Depends on columnCount: 5 items in 4 columns need a button, 4 do not.
     */
    public boolean hasDropDown() {
        return items.size() > columnCount;
    }

    /**
     * With no items nothing is built and groups stays null, so the layout logic in
     * CategoryView cannot run against it.
     */
    public void buildViews(GridLayout gridLayout, boolean isExpanded) {
        if (items.isEmpty()) {
            return;
        }
        // Kept in the field so CategoryView can read it on the next layout.
        groups = createGroups(gridLayout, isExpanded);
        addItems(gridLayout, groups, isExpanded);
        adjustHeight(gridLayout, isExpanded);
    }

    public void setItemIconHeight(int itemIconHeight) {
        this.iconHeight = itemIconHeight;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen; takes effect on the
     * next buildViews.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setDropDownIcon(int dropDownIcon) {
        this.dropDownIcon = dropDownIcon;
    }

    public void setListener(ViewBinder<T> listener) {
        this.listener = listener;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
