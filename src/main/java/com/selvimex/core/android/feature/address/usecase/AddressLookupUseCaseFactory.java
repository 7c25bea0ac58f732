package com.selvimex.core.android.feature.address.usecase;

import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import g.c.c_2;

/**
 * Builds a new use case per get call from the three providers.
 */
public final class AddressLookupUseCaseFactory implements c_2<AddressLookupUseCase> {
    private final i.a.a<TaskExecutor> clientProvider;
    private final i.a.a<SchedulerProvider> executorProvider;
    private final i.a.a<RevGeocodeRepository> repositoryProvider;

    public AddressLookupUseCaseFactory(i.a.a<TaskExecutor> clientProvider, i.a.a<SchedulerProvider> executorProvider,
                                       i.a.a<RevGeocodeRepository> repositoryProvider) {
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddressLookupUseCase get() {
        return newInstance(clientProvider, executorProvider, repositoryProvider);
    }

    public static AddressLookupUseCaseFactory create(i.a.a<TaskExecutor> clientProvider, i.a.a<SchedulerProvider> executorProvider,
                                                     i.a.a<RevGeocodeRepository> repositoryProvider) {
        return new AddressLookupUseCaseFactory(clientProvider, executorProvider, repositoryProvider);
    }

    public static AddressLookupUseCase newInstance(i.a.a<TaskExecutor> clientProvider, i.a.a<SchedulerProvider> executorProvider,
                                                   i.a.a<RevGeocodeRepository> repositoryProvider) {
        // Each provider is asked for its value at construction time, not held lazily.
        return new AddressLookupUseCase(clientProvider.get(), executorProvider.get(), repositoryProvider.get());
    }
}
