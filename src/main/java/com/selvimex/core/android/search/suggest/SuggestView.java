/*
 * Callbacks the presenter uses to render results: showItems replaces the list, appendItems adds to
 * it, and showDiscoverSuggestion shows the discover result with an animate flag.
 */
package com.selvimex.core.android.search.suggest;

import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.searchapi.suggest.model.CategorySuggestUI;
import com.selvimex.core.android.searchapi.suggest.model.SuggestWithCategoryUI;

import java.util.List;

public interface SuggestView {
    void showItems(List<SuggestItem> categoryUIList);

    void appendItems(List<SuggestItem> categoryUIList);

    void showDiscoverSuggestion(SuggestWithCategoryUI<CategorySuggestUI> data, boolean animate);
}
