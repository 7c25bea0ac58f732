/*
 * Dagger factory whose get returns a new CategorySuggestProvider on every call, so each injection
 * gets its own cache; only the factory itself is one shared instance.
 */
package com.selvimex.core.android.category;

public final class CategorySuggestProviderFactory implements dagger.internal.Factory<CategorySuggestProvider> {
    private static final CategorySuggestProviderFactory INSTANCE = new CategorySuggestProviderFactory();

    public static CategorySuggestProviderFactory getInstance() {
        return INSTANCE;
    }

    public static CategorySuggestProvider createProvider() {
        return new CategorySuggestProvider();
    }

    @Override
    public CategorySuggestProvider get() {
        return createProvider();
    }
}
