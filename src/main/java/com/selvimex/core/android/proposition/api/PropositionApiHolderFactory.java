/*
 * Dagger-style factory whose shared INSTANCE hands out PropositionApiHolder objects. get and
 * createHolder both construct a new holder on every call, so the holders themselves are not
 * shared.
 */
package com.selvimex.core.android.proposition.api;

import dagger.internal.Factory;

public final class PropositionApiHolderFactory implements  Factory<PropositionApiHolder>{

    private  static final PropositionApiHolderFactory INSTANCE = new PropositionApiHolderFactory();
    public static PropositionApiHolderFactory getInstance(){
        return INSTANCE;
    }

    @Override
    public PropositionApiHolder get() {
        return createHolder();
    }

    public static PropositionApiHolder createHolder(){
        return new PropositionApiHolder();
    }
}
