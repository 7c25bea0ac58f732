/*
 * Dagger factory for CountFormatter. It has one shared provider instance, and its get() builds a
 * new formatter on every call.
 */
package com.selvimex.core.android.proposition.util;

public final class CountFormatterProvider implements dagger.internal.Factory<CountFormatter>{
    private static final CountFormatterProvider instance = new CountFormatterProvider();

    public static CountFormatterProvider getInstance(){
        return instance;
    }

    public static CountFormatter create(){
        return new CountFormatter();
    }

    @Override
    public CountFormatter get() {
        return create();
    }
}
