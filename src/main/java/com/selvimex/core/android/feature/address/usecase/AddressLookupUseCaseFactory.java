/*
 * Dagger factory for AddressLookupUseCase. It keeps three providers, and each get asks every
 * provider for a value and passes the results to the constructor, so each call builds a new use
 * case. The static create builds the factory itself, and newInstance does the construction for
 * callers that hold the providers but no factory.
 */
package com.selvimex.core.android.feature.address.usecase;

import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import dagger.internal.Factory;

public final class AddressLookupUseCaseFactory implements Factory<AddressLookupUseCase> {
    /**
     * Supplies the TaskExecutor passed as the constructor's first argument.
     */
    private final javax.inject.Provider<TaskExecutor> clientProvider;
    /**
     * Supplies the SchedulerProvider passed as the second argument.
     */
    private final javax.inject.Provider<SchedulerProvider> executorProvider;
    private final javax.inject.Provider<RevGeocodeRepository> repositoryProvider;

    public AddressLookupUseCaseFactory(javax.inject.Provider<TaskExecutor> clientProvider, javax.inject.Provider<SchedulerProvider> executorProvider,
                                       javax.inject.Provider<RevGeocodeRepository> repositoryProvider) {
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddressLookupUseCase get() {
        return newInstance(clientProvider, executorProvider, repositoryProvider);
    }

    public static AddressLookupUseCaseFactory create(javax.inject.Provider<TaskExecutor> clientProvider, javax.inject.Provider<SchedulerProvider> executorProvider,
                                                     javax.inject.Provider<RevGeocodeRepository> repositoryProvider) {
        return new AddressLookupUseCaseFactory(clientProvider, executorProvider, repositoryProvider);
    }

    public static AddressLookupUseCase newInstance(javax.inject.Provider<TaskExecutor> clientProvider, javax.inject.Provider<SchedulerProvider> executorProvider,
                                                   javax.inject.Provider<RevGeocodeRepository> repositoryProvider) {
        // Providers are resolved here, not when the factory is made, so each instance gets
        // whatever the providers return at this moment.
        return new AddressLookupUseCase(clientProvider.get(), executorProvider.get(), repositoryProvider.get());
    }
}
