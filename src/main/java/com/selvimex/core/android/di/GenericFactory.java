package com.selvimex.core.android.di;

import com.selvimex.core.android.generic.CountryProvider;

/**
 * Supplies the CountryProvider built by CoreModule.createCountryProvider on every get call; nothing
 * here caches the instance, so any scoping has to come from whoever wraps this factory.
 */
public final class GenericFactory implements dagger.internal.Factory<CountryProvider> {

    private final CoreModule component;

    public GenericFactory(CoreModule component) {
        this.component = component;
    }

    public static GenericFactory create(CoreModule component) {
        return new GenericFactory(component);
    }

    public static com.selvimex.core.android.generic.CountryProvider provideGeneric(CoreModule instance) {
        return checkedProvideGeneric(instance);
    }

    public static com.selvimex.core.android.generic.CountryProvider checkedProvideGeneric(CoreModule instance) {
        com.selvimex.core.android.generic.CountryProvider proxyprovideGeneric = instance.provideCountryProvider();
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
