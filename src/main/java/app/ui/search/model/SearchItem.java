package app.ui.search.model;

import android.os.Parcelable;
import android.text.Spannable;

/**
 * Parcelable, so items can be passed through bundles and saved state.
 */
public interface SearchItem extends Parcelable {
    /**
     * If this item is checked.
     *
     * @return true if this item is checked.
     */
	boolean isChecked();

    /**
     * The internal name of the search item.
     *
     * @return the name of this search item.
     */
	String getName();

    /**
     * The display text of this item.
     *
     * @return the display text.
     */
    Spannable getDisplayText();
}
