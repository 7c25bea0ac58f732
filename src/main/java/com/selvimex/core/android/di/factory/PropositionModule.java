/*
 * Supplies the objects of the proposition screens' dependency graph, and each method builds a new
 * instance from the arguments it is handed. PropositionServiceConfig feeds
 * GetSinglePropositionDelegate, which, with a ConfigSupplier<Realm> and AddPropositionDelegate,
 * builds MyTipRepository; that, DraftTipRepository and TokenManager build FetchMyTipsUseCase,
 * which feeds MyTipListPresenter. A separate chain runs TipsImageRepository into TipsImageUploader
 * and, with PropositionImageCache, into TipsImageCropper. Method names do not match their return
 * types, and the factory classes in this package are named after the methods, so
 * ProvideDataStoreFactory yields the EventBus.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.arch.eventbus.CoreEventBus;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.location2.ActivityModule;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelperImpl;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelperImpl;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.list.model.transformer.MyTipListTransformer;
import com.selvimex.core.android.proposition.draft.presenter.DeleteTipDelegate;
import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.remote.GetSinglePropositionDelegate;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.proposition.api.PropositionServiceConfig;
import com.selvimex.core.android.mytip.presenter.MyTipListPresenter;
import com.selvimex.core.android.mytip.repository.MyTipRepository;
import com.selvimex.core.android.proposition.tips.FetchMyTipsUseCase;
import com.selvimex.core.android.proposition.support.PropositionImageCache;
import com.selvimex.core.android.tips.TipsImageCropper;
import com.selvimex.core.android.tips.TipsImageRepository;
import com.selvimex.core.android.tips.TipsImageUploader;

import io.realm.Realm;

public class PropositionModule extends ActivityModule<PropositionActivity> {

    /**
     * Keeps no instance, so every call returns a new CoreEventBus; whether one bus is shared
     * depends on how the caller holds the result.
     */
    EventBus provideDataStore() {
        return new CoreEventBus();
    }

    AddPropositionDelegate provideTipStore() {
        return new AddPropositionDelegate();
    }

    /**
     * The returned repository is taken as a parameter by providePresenter, provideEditPresenter
     * and provideListPresenter.
     */
    DraftTipRepository provideTipMapper(ConfigSupplier<Realm> configStorage) {
        return new DraftTipRepository(configStorage);
    }

    TipsImageRepository provideTipsImageRepository() {
        return new TipsImageRepository();
    }

    /**
     * The TipsImageRepository parameter is satisfied by provideTipsImageRepository, and the
     * uploader in turn feeds provideTipsService.
     */
    TipsImageUploader provideTipsRepository(TaskExecutor executor,
                                            SchedulerProvider schedulers,
                                            TipsImageRepository tipsImageRepository) {
        return new TipsImageUploader(executor, schedulers, tipsImageRepository);
    }

    PropositionImageCache provideTipLocalStore() {
        return new PropositionImageCache();
    }

    /**
     * DeleteTipDelegate and DraftTipDelegate receive the same three arguments, so both work
     * against a DraftTipRepository.
     */
    DeleteTipDelegate providePresenter(TaskExecutor executor,
                                       SchedulerProvider schedulers, DraftTipRepository saveDropPinUseCase) {
        return new DeleteTipDelegate(executor, schedulers, saveDropPinUseCase);
    }

    DraftTipDelegate provideEditPresenter(TaskExecutor executor, SchedulerProvider schedulers,
                                          DraftTipRepository saveDropPinUseCase) {
        return new DraftTipDelegate(executor, schedulers, saveDropPinUseCase);
    }


    /**
     * Combines MyTipRepository, DraftTipRepository, a ConfigSupplier<Realm> and TokenManager;
     * ProvideListPresenterFactory resolves each of these from its own Provider before calling
     * here.
     */
    FetchMyTipsUseCase provideListPresenter(TaskExecutor executor,
                                            SchedulerProvider schedulers,
                                            MyTipRepository myTipRepository,
                                            DraftTipRepository draftTipRepository,
                                            ConfigSupplier<Realm> configSupplier,
                                            TokenManager tokenManager) {
        return new FetchMyTipsUseCase(executor, schedulers, myTipRepository, draftTipRepository, configSupplier, tokenManager);
    }

    /**
     * No method in this module returns MyTipListTransformer, so that argument comes from another
     * binding in the graph.
     */
    MyTipListPresenter provideMyTipListPresenter(FetchMyTipsUseCase fetchMyTipsUseCase,
                                                 MyTipListTransformer myTipListTransformer) {
        return new MyTipListPresenter(fetchMyTipsUseCase, myTipListTransformer);
    }

    /**
     * Its GetSinglePropositionDelegate comes from provideTipRepository and its
     * AddPropositionDelegate from provideTipStore.
     */
    MyTipRepository provideTipListInteractor(GetSinglePropositionDelegate getSinglePropositionDelegate,
                                             ConfigSupplier<Realm> configSupplier,
                                             AddPropositionDelegate addPropositionDelegate) {
        return new MyTipRepository(getSinglePropositionDelegate, configSupplier, addPropositionDelegate);
    }

    /**
     * Binds the helper interface to its Impl class, so callers depend only on
     * DropPinImageSizeHelper.
     */
    DropPinImageSizeHelper provideImageSizeHelper() {
        return new DropPinImageSizeHelperImpl();
    }

    /**
     * Same interface-to-Impl binding as provideImageSizeHelper, here for DropPinStringHelper.
     */
    DropPinStringHelper provideStringHelper() {
        return new DropPinStringHelperImpl();
    }

    /**
     * Both arguments come from this module: the uploader from provideTipsRepository and the cache
     * from provideTipLocalStore.
     */
    TipsImageCropper provideTipsService(TipsImageUploader tipsImageUploader, PropositionImageCache propositionImageCache) {
        return new TipsImageCropper(tipsImageUploader, propositionImageCache);
    }

    PropositionServiceConfig provideTipInteractor() {
        return new PropositionServiceConfig();
    }

    /**
     * The PropositionServiceConfig argument is the one provideTipInteractor builds;
     * ProvideTipRepositoryFactory fetches it from a Provider on every get.
     */
    GetSinglePropositionDelegate provideTipRepository(PropositionServiceConfig interactor) {
        return new GetSinglePropositionDelegate(interactor);
    }
}
