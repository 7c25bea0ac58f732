/*
 * Supplies the fixed list of search-category suggestions, each with a display name from the
 * context, a search text from localized resources, an id string and an icon. The list is built
 * lazily on the first request and cached in the instance, and later requests return that same
 * object, either directly or through an Observable. On platforms older than JELLY_BEAN_MR1, the
 * display names are re-read after the context's configuration is applied to the localized
 * resources.
 */
package com.selvimex.core.android.category;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.selvimex.core.android.searchapi.suggest.model.CategorySuggestUI;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

import app.ui.map.model.IconItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CategorySuggestProvider {
    /**
     * Null until the first getCategories call; then it holds the 11 categories in the order built
     * below.
     */
    private List<IconItem> categories;

    private void initCategories(Context context) {
        categories = new ArrayList<>();
        Configuration configuration = context.getResources().getConfiguration();
        Resources localizedResources = ResourceHelper.getLocalizedResources(context);
        // This order must match getCategoryNames, because updateCategoryNames pairs the two lists
        // by index.
        categories.add(createCategory(context.getString(StringIds.category_restaurants),
                localizedResources.getString(StringIds.category_restaurants),
                "category_restaurant",
                R.drawable.category_restaurant));
        categories.add(createCategory(context.getString(StringIds.category_cinema),
                localizedResources.getString(StringIds.category_cinema),
                "category_cinema",
                R.drawable.category_cinema));
        categories.add(createCategory(context.getString(StringIds.category_cafe),
                localizedResources.getString(StringIds.category_cafe),
                "category_cafe",
                R.drawable.category_coffee));
        categories.add(createCategory(context.getString(StringIds.category_pharmacy),
                localizedResources.getString(StringIds.category_pharmacy),
                "category_pharmacy",
                R.drawable.category_apothecary));
        categories.add(createCategory(context.getString(StringIds.category_hospital),
                localizedResources.getString(StringIds.category_hospital),
                "category_hospital",
                R.drawable.category_hospital));
        categories.add(createCategory(context.getString(StringIds.category_pizza),
                localizedResources.getString(StringIds.category_pizza),
                "category_pizzeria",
                R.drawable.category_pizzeria));
        categories.add(createCategory(context.getString(StringIds.category_hotel),
                localizedResources.getString(StringIds.category_hotel),
                "category_hotel",
                R.drawable.category_hotel));
        categories.add(createCategory(context.getString(StringIds.category_gas_station),
                localizedResources.getString(StringIds.category_gas_station),
                "category_gas_station",
                R.drawable.category_gas_station));
        categories.add(createCategory(context.getString(StringIds.category_cocktail),
                localizedResources.getString(StringIds.category_cocktail),
                "category_cocktail",
                R.drawable.category_cocktail));
        categories.add(createCategory(context.getString(StringIds.category_grocery),
                localizedResources.getString(StringIds.category_grocery),
                "category_groceries",
                R.drawable.category_groceries));
        categories.add(createCategory(context.getString(StringIds.category_hair_stylist),
                localizedResources.getString(StringIds.category_hair_stylist),
                "category_hair_stylist",
                R.drawable.category_stylists));

        // Runs only below API 17, where it overwrites each display name with one read from
        // localizedResources after the captured configuration is applied to them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            updateCategoryNames(localizedResources, configuration);
        }
    }

    /**
     * The result goes into a List<IconItem>, so CategorySuggestUI is an IconItem; the arguments
     * are stored as given, without checks.
     */
    public CategorySuggestUI createCategory(String name, String textForSearch, String scId, int iconDrawableId) {
        CategorySuggestUI suggest = new CategorySuggestUI();
        suggest.setName(name);
        suggest.setSCId(scId);
        suggest.setIconResId(iconDrawableId);
        suggest.setTextForSearch(textForSearch);
        return suggest;
    }

    public List<IconItem> getCategories(Context context) {
        // The list is built by whichever caller asks first, using that caller's context; later
        // context arguments are ignored.
        if (categories == null) {
            initCategories(context);
        }
        return categories;
    }

    public Observable<List<IconItem>> observeCategories(Context context) {
        // Each subscription emits the cached list once and then completes, on the subscribing
        // thread; the list is built during that subscription if it is still null.
        return Observable.create(subscriber -> {
            subscriber.onNext(getCategories(context));
            subscriber.onCompleted();
        });
    }

    /**
     * Returns a new list on each call, with 11 names in the same order as initCategories.
     */
    public List<String> getCategoryNames(Resources resources) {
        List<String> categoryNames = new ArrayList<>();
        categoryNames.add(resources.getString(StringIds.category_restaurants));
        categoryNames.add(resources.getString(StringIds.category_cinema));
        categoryNames.add(resources.getString(StringIds.category_cafe));
        categoryNames.add(resources.getString(StringIds.category_pharmacy));
        categoryNames.add(resources.getString(StringIds.category_hospital));
        categoryNames.add(resources.getString(StringIds.category_pizza));
        categoryNames.add(resources.getString(StringIds.category_hotel));
        categoryNames.add(resources.getString(StringIds.category_gas_station));
        categoryNames.add(resources.getString(StringIds.category_cocktail));
        categoryNames.add(resources.getString(StringIds.category_grocery));
        categoryNames.add(resources.getString(StringIds.category_hair_stylist));
        return categoryNames;
    }

    public void updateCategoryNames(Resources resources, Configuration configuration) {
        // This changes the passed Resources object itself, so other holders of it see the new
        // configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        List<String> categoryNames = getCategoryNames(resources);
        // Requires categories to be built already and to have no more entries than
        // getCategoryNames; the display name at index i is replaced by name i.
        for (int i = 0; i < categories.size(); i++) {
            ((CategorySuggestUI) categories.get(i)).setName(categoryNames.get(i));
        }
    }
}
