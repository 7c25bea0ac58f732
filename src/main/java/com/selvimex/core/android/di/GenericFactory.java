package com.selvimex.core.android.di;

import com.selvimex.core.android.generic.CountryProvider;

/**
 * Supplies the CountryProvider built by AppModule2.createCountryProvider on every get call; nothing
 * here caches the instance, so any scoping has to come from whoever wraps this factory.
 */
public final class GenericFactory implements dagger.internal.Factory<CountryProvider> {

    private final AppModule2 component;

    public GenericFactory(AppModule2 component) {
        this.component = component;
    }

    public static GenericFactory create(AppModule2 component) {
        return new GenericFactory(component);
    }

    public static com.selvimex.core.android.generic.CountryProvider provideGeneric(AppModule2 instance) {
        return checkedProvideGeneric(instance);
    }

    public static com.selvimex.core.android.generic.CountryProvider checkedProvideGeneric(AppModule2 instance) {
        com.selvimex.core.android.generic.CountryProvider proxyprovideGeneric = instance.createCountryProvider();
        // A null from createCountryProvider is rejected at this point with the given message, so
        // callers never receive null.
        dagger.internal.Preconditions.checkNotNull(proxyprovideGeneric,
                "Cannot return null from a non-@Nullable @Provides method");
        return proxyprovideGeneric;
    }

    @Override
    public CountryProvider get() {
        return provideGeneric(component);
    }
}
