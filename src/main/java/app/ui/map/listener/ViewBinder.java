package app.ui.map.listener;

import android.view.View;

import app.ui.map.model.IconItem;

/**
 * Binds an item to a view and releases the view again.
 *
 * @param <T> the bound item type
 */
public interface ViewBinder<T extends IconItem> {
    /**
     * Called with a freshly inflated view for a single item. unbind releases that same view again.
     */
    void bind(View inflate, T item);

    void unbind(View view);
}
