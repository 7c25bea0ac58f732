/*
 * Supplies a MyTipListPresenter that PropositionModule builds from a FetchMyTipsUseCase and a
 * MyTipListTransformer. get() forwards the module and both providers to the static proxy, which
 * resolves the use-case provider first and then the transformer provider, and passes the two
 * values to provideTipListPresenter. That method calls the module and throws if the module returns
 * null. Nothing is cached, so every get() returns whatever the module produces on that call.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.proposition.list.model.transformer.MyTipListTransformer;
import com.selvimex.core.android.mytip.presenter.MyTipListPresenter;
import com.selvimex.core.android.proposition.tips.FetchMyTipsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipListPresenterFactory implements Factory<MyTipListPresenter> {
    private final PropositionModule module;

    /**
     * Supplies the FetchMyTipsUseCase handed to the module as the presenter's first argument.
     */
    private final Provider<FetchMyTipsUseCase> tipListModelProvider;

    /**
     * Supplies the MyTipListTransformer handed to the module as the second argument.
     */
    private final Provider<MyTipListTransformer> tipListTransformerProvider;

    public TipListPresenterFactory(PropositionModule module,
            Provider<FetchMyTipsUseCase> tipListModelProvider,
            Provider<MyTipListTransformer> tipListTransformerProvider) {
        this.module = module;
        this.tipListModelProvider = tipListModelProvider;
        this.tipListTransformerProvider = tipListTransformerProvider;
    }

    public static TipListPresenterFactory create(PropositionModule module,
            Provider<FetchMyTipsUseCase> tipListModelProvider,
            Provider<MyTipListTransformer> tipListTransformerProvider) {
        return new TipListPresenterFactory(module, tipListModelProvider, tipListTransformerProvider);
    }

    /**
     * Proxies
     * {@link PropositionModule#provideMyTipListPresenter(FetchMyTipsUseCase, MyTipListTransformer)}
     */
    public static MyTipListPresenter proxyProvideTipListPresenter(PropositionModule instance,
            Provider<FetchMyTipsUseCase> tipListModelProvider,
            Provider<MyTipListTransformer> tipListTransformerProvider) {
        // Java evaluates these arguments left to right, so the use-case provider is queried before
        // the transformer provider, once each per call.
        return provideTipListPresenter(instance, tipListModelProvider.get(),
                tipListTransformerProvider.get());
    }

    @Override
    public MyTipListPresenter get() {
        return proxyProvideTipListPresenter(module, tipListModelProvider, tipListTransformerProvider);
    }

    public static MyTipListPresenter provideTipListPresenter(PropositionModule instance,
            FetchMyTipsUseCase tipListModelProvider, MyTipListTransformer tipListTransformerProvider) {
        // A null from the module turns into a NullPointerException carrying the message below,
        // rather than a null presenter.
        return Preconditions.checkNotNull(instance
                        .provideMyTipListPresenter(tipListModelProvider, tipListTransformerProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
