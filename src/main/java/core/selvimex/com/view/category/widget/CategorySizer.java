/*
 * Computes, from one measured item height and the grid padding, the grid height for one row and
 * for all rows, plus the y where the last row starts.
 */
package core.selvimex.com.view.category.widget;

import androidx.gridlayout.widget.GridLayout;

public class CategorySizer {
    private int collapsedHeight;
    private int expandedHeight;
    private int translationOffset;
    private int itemHeight;


    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getTranslationOffset() {
        return translationOffset;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    /**
     * firstItems must not be empty. Example: 4 columns, 3 + 5 items, height 100, padding 10 each:
     * ceil(9 / 4) = 3 rows, expanded 320, collapsed 120, offset 210.
     */
    public void measure(GridLayout gridLayout, CategoryViewBuilder.ItemGroups groups, int columnCount) {
        itemHeight = groups.firstItems.get(0).getMeasuredHeight();
        int firstGroupCount = groups.firstItems.size();
        // one extra cell is reserved for the dropDown button
        int firstGroupRowCount = (int) Math.ceil(((groups.secondItems != null ? firstGroupCount + groups.secondItems.size() : firstGroupCount) + 1.0f) / columnCount);
        collapsedHeight = itemHeight + gridLayout.getPaddingBottom() + gridLayout.getPaddingTop();
        expandedHeight = firstGroupRowCount * itemHeight + gridLayout.getPaddingBottom() + gridLayout.getPaddingTop();
        translationOffset = expandedHeight - itemHeight - gridLayout.getPaddingBottom();
    }
}
