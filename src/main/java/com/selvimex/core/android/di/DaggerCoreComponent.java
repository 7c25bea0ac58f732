package com.selvimex.core.android.di;

import android.app.Activity;
import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.base.event.EventBus;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer;
import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer_Factory;
import com.selvimex.core.android.droppin.model.transformer.CategoryTransformer_MembersInjector;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer_Factory;
import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer_MembersInjector;
import com.selvimex.core.android.droppin.model.transformer.DropPinEventTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinEventTransformer_Factory;
import com.selvimex.core.android.droppin.model.transformer.DropPinEventTransformer_MembersInjector;
import com.selvimex.core.android.droppin.model.transformer.DropPinPropositionTransformer_MembersInjector;
import com.selvimex.core.android.droppin.model.transformer.DropPinTipTransformer;
import com.selvimex.core.android.droppin.model.transformer.DropPinTipTransformer_Factory;
import com.selvimex.core.android.droppin.model.transformer.DropPinTipTransformer_MembersInjector;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper_Factory;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper_MembersInjector;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment;
import com.selvimex.core.android.droppin.showonmap.presenter.BaseShowOnMapPresenter_MembersInjector;
import com.selvimex.core.android.generic.LoginPostService;
import com.selvimex.core.android.generic.geo.DistanceCalculator;
import com.selvimex.core.android.generic.listener.LanguageChangeListener;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationHelper;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.map.BaseMapActivity_MembersInjector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapCameraHelper;
import com.selvimex.core.android.map.MapCameraHelper_Factory;
import com.selvimex.core.android.map.MapCameraHelper_MembersInjector;
import com.selvimex.core.android.mapview.presenter.PendingRequestFlag;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.proposal.detail.presenter.BaseMapPresenter_MembersInjector;
import com.selvimex.core.android.proposition.support.DateHelper;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;
import com.selvimex.core.android.proposition.details.model.EventDetailTransformer_Factory;
import com.selvimex.core.android.proposition.details.model.TipDetailTransformer;
import com.selvimex.core.android.proposition.details.model.TipDetailTransformer_Factory;
import com.selvimex.core.android.proposition.details.view.DropPinEventDetailFragment;
import com.selvimex.core.android.proposition.edit.view.EditPropositionFragment;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;
import com.selvimex.core.android.proposition.list.model.transformer.MyTipListTransformer_Factory;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper_Factory;
import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer_Factory;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer_MembersInjector;
import com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment;
import com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment;
import com.selvimex.core.android.proposition.util.PropositionImageUrlResizer;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.review.activity.AbstractLoginActivity_MembersInjector;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.controller.NewSearchController;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.showonmap.view.ShowOnMapFragment_MembersInjector;
import com.selvimex.core.android.tips.TipsImageRepository;
import com.squareup.picasso.Picasso;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * Application-wide object graph. Every field set up in initialize() is wrapped in DoubleCheck, so
 * each holds one lazily created instance for the life of this component; the create*() helpers
 * instead build a new object on every call.
 */
public final class DaggerCoreComponent implements ApplicationGraph {
    private Provider<com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator> imageLayoutCalculatorProvider;
    private Provider<com.selvimex.core.android.cache.StreetViewRepository> streetViewRepositoryProvider;
    private Provider<com.selvimex.core.android.generic.CountryProvider> countryProviderProvider;
    private Provider<Picasso> picassoProvider;
    private Provider<com.selvimex.core.android.location2.Dimensions> dimensionsProvider;
    private AppModule appModule;
    private Provider<Context> contextProvider;
    private Provider<TaskExecutor> taskExecutorProvider;
    private Provider<com.selvimex.core.android.config.RemoteConfig> remoteConfigProvider;
    private Provider<com.selvimex.core.android.abtest.ABTestManager> abTestManagerProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate> suggestSearchDelegateProvider;
    private Provider<com.selvimex.core.android.search.suggest.SuggestUseCase> suggestUseCaseProvider;
    private Provider<com.selvimex.core.android.category.CategorySuggestProvider> categorySuggestProviderProvider;
    private Provider<com.selvimex.core.android.api.LoginApiClient> loginApiClientProvider;
    private Provider<TokenManager> tokenManagerProvider;
    private Provider<com.selvimex.core.android.api.ReviewApiClient> reviewApiClientProvider;
    private Provider<com.selvimex.core.android.dialog.holder.FragmentHolder> fragmentHolderProvider;
    private Provider<com.selvimex.core.android.generic.KeyValueStore> keyValueStoreProvider;
    private Provider<PropositionSettings> propositionSettingsProvider;
    private Provider<MapController> mapControllerProvider;
    private Provider<DeveloperSettings> developerSettingsProvider;
    private Provider<com.selvimex.core.android.cache.RevGeocodeRepository> revGeocodeRepositoryProvider;
    private Provider<com.selvimex.core.android.database.ConfigSupplier<io.realm.w>> configSupplierProvider;
    private Provider<com.selvimex.core.android.debug.PopupNotifier> popupNotifierProvider;
    private Provider<com.selvimex.core.android.network.HttpClientFactory> httpClientFactoryProvider;
    private Provider<com.selvimex.core.android.generic.AdsFlags> adsFlagsProvider;
    private Provider<com.selvimex.core.android.database.ConfigSupplier<io.realm.w>> galleryConfigSupplierProvider;
    private Provider<com.selvimex.core.android.images.gallery.data.SocialHubImageSource> socialHubImageSourceProvider;
    private Provider<com.selvimex.core.android.images.gallery.data.CompanyMediaSource> companyMediaSourceProvider;
    private Provider<com.selvimex.core.android.images.gallery.interactor.GalleryInteractor> galleryInteractorProvider;

    private WriteReviewActivity injectWriteReviewActivity(WriteReviewActivity activity) {
        com.selvimex.core.android.review.activity.WriteReviewActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        return activity;
    }

    /**
     * Entry point for building the graph. An AppModule must be supplied before build().
     */
    public static CoreComponentBuilder builder() {
        return new CoreComponentBuilder();
    }

    private com.selvimex.core.android.http.HttpHelper createHttpHelper() {
        return new com.selvimex.core.android.http.HttpHelper(remoteConfigProvider.get());
    }

    private com.selvimex.core.android.http.RequestHelper createRequestHelper() {
        return new com.selvimex.core.android.http.RequestHelper(createHttpHelper(), contextProvider.get());
    }

    /**
     * Each call yields a new presenter, so every CompanyDetailFragment gets its own presenter and
     * interactor.
     */
    private com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter createCompanyEventsPresenter() {
        com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter presenter = com.selvimex.core.android.app.company.events.CompanyEventsPresenter_Factory.newInstance();
        injectCompanyEventsPresenter(presenter);
        return presenter;
    }

    private com.selvimex.core.android.locator.access.LocationAccessor createLocationAccessor() {
        return new com.selvimex.core.android.locator.access.LocationAccessor(contextProvider.get());
    }

    /**
     * Not scoped: each call builds a new repository, tip repository and PropositionService. This
     * is separate from the scoped instance held by the drop-pin subcomponent.
     */
    private com.selvimex.core.android.pin.repository.PropositionEventRepository createPropositionEventRepository() {
        return new com.selvimex.core.android.pin.repository.PropositionEventRepository(createTipRepository(), tokenManagerProvider.get());
    }

    private com.selvimex.core.android.cache.TipRepository createTipRepository() {
        return new com.selvimex.core.android.cache.TipRepository(createPropositionService(), new com.selvimex.core.android.proposal.tip.data.TipMapper());
    }

    private EventDetailTransformer createEventDetailTransformer() {
        return EventDetailTransformer_Factory.newEventDetailTransformer(new DateHelper());
    }

    /**
     * Unscoped presenter; the interactor and layout calculator inside it are the shared scoped
     * instances.
     */
    private com.selvimex.core.android.images.gallery.presenter.GalleryPresenter createGalleryPresenter() {
        com.selvimex.core.android.images.gallery.presenter.GalleryPresenter presenter = com.selvimex.core.android.gallery.images.presenter.GalleryPresenter_Factory.newInstance();
        injectGalleryPresenter(presenter);
        return presenter;
    }

    /**
     * The executor and scheduler go through the constructor; the transformer, repository and
     * settings are injected afterwards by injectEventsInteractor().
     */
    private com.selvimex.core.android.app.events.EventsInteractor createEventsInteractor() {
        com.selvimex.core.android.app.events.EventsInteractor interactor = com.selvimex.core.android.app.events.EventsInteractor_Factory.newInstance(taskExecutorProvider.get(), schedulerProviderProvider.get());
        injectEventsInteractor(interactor);
        return interactor;
    }

    /**
     * Built from the AppModule field, not from a provider, so it relies on appModule having been
     * set in initialize().
     */
    private com.selvimex.core.android.search.suggestion.SuggestionSearcher createSuggestionSearcher() {
        return ProvideSuggestionSearcherFactory.provide(appModule, taskExecutorProvider.get(), schedulerProviderProvider.get(), suggestUseCaseProvider.get(), categorySuggestProviderProvider.get());
    }

    /**
     * Maps each activity class to the builder for its subcomponent. There are exactly two entries,
     * so the initial capacity is 2. A fresh builder is created on every call, so each application
     * injection gets its own map.
     */
    private Map<Class<? extends Activity>, com.selvimex.core.android.base.activity.ActivityComponentBuilder> createActivityComponentBuilders() {
        MapBuilder<Class<? extends Activity>, com.selvimex.core.android.base.activity.ActivityComponentBuilder> mapBuilder = MapBuilder.newMapBuilder(2);
        mapBuilder.put(MapActivity.class, new DropPinSubcomponentBuilder());
        mapBuilder.put(PropositionActivity.class, new TipsSubcomponentBuilder());
        return mapBuilder.build();
    }

    private com.selvimex.core.android.abtest.PreopenSuggestFeature createPreopenSuggestFeature() {
        com.selvimex.core.android.abtest.PreopenSuggestFeature feature = com.selvimex.core.android.abtest.PreopenSuggestFeature_Factory.newInstance();
        injectPreopenSuggestFeature(feature);
        return feature;
    }

    private com.selvimex.core.android.search.suggest.SuggestPresenter createSuggestPresenter() {
        com.selvimex.core.android.search.suggest.SuggestPresenter presenter = com.selvimex.core.android.search.suggest.SuggestPresenter_Factory.newInstance();
        injectSuggestPresenter(presenter);
        return presenter;
    }

    /**
     * The token manager is injected after construction, so the service cannot use it in its
     * constructor.
     */
    private com.selvimex.core.android.proposition.remote.PropositionService createPropositionService() {
        com.selvimex.core.android.proposition.remote.PropositionService service = com.selvimex.core.android.proposal.create.remote.PropositionService_Factory.newInstance();
        injectPropositionService(service);
        return service;
    }

    /**
     * Order matters. Each provider may only take providers that were assigned above it, because
     * the factory keeps the field's value at this moment. Moving a line above one of its
     * dependencies hands the factory a null provider.
     */
    private void initialize(CoreComponentBuilder builder) {
        contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
        taskExecutorProvider = DoubleCheck.provider(ProvideTaskExecutorFactory.create(builder.appModule));
        // Needs taskExecutorProvider and contextProvider, so it must stay after both of them.
        remoteConfigProvider = DoubleCheck.provider(ProvideRemoteConfigFactory.create(builder.appModule, taskExecutorProvider, contextProvider));
        abTestManagerProvider = DoubleCheck.provider(ProvideABTestManagerFactory.create(builder.appModule, remoteConfigProvider));
        // The module is also kept in a field because createSuggestionSearcher() calls the module
        // directly, outside initialize().
        appModule = builder.appModule;
        schedulerProviderProvider = DoubleCheck.provider(ProvideSchedulerProviderFactory.create(builder.appModule));
        suggestSearchDelegateProvider = DoubleCheck.provider(ProvideSuggestSearchDelegateFactory.create(builder.appModule));
        suggestUseCaseProvider = DoubleCheck.provider(ProvideSuggestUseCaseFactory.create(builder.appModule, suggestSearchDelegateProvider));
        categorySuggestProviderProvider = DoubleCheck.provider(com.selvimex.core.android.category.CategorySuggestProvider_Factory.create());
        loginApiClientProvider = DoubleCheck.provider(ProvideLoginApiClientFactory.create(builder.appModule));
        // Depends on loginApiClientProvider, so it must stay below it.
        tokenManagerProvider = DoubleCheck.provider(ProvideTokenManagerFactory.create(builder.appModule, loginApiClientProvider));
        reviewApiClientProvider = DoubleCheck.provider(ProvideReviewApiClientFactory.create(builder.appModule));
        fragmentHolderProvider = DoubleCheck.provider(ProvideFragmentHolderFactory.create(builder.appModule));
        keyValueStoreProvider = DoubleCheck.provider(ProvideKeyValueStoreFactory.create(builder.appModule));
        propositionSettingsProvider = DoubleCheck.provider(ProvidePropositionSettingsFactory.create(builder.appModule, remoteConfigProvider));
        mapControllerProvider = DoubleCheck.provider(ProvideMapControllerFactory.create(builder.appModule));
        developerSettingsProvider = DoubleCheck.provider(ProvideDeveloperSettingsFactory.create(builder.appModule, contextProvider));
        revGeocodeRepositoryProvider = DoubleCheck.provider(ProvideRevGeocodeRepositoryFactory.create(builder.appModule));
        configSupplierProvider = DoubleCheck.provider(ProvideConfigSupplierFactory.create(builder.appModule));
        popupNotifierProvider = DoubleCheck.provider(ProvidePopupNotifierFactory.create(builder.appModule, developerSettingsProvider));
        // Depends on developerSettingsProvider and popupNotifierProvider, so it must follow both.
        httpClientFactoryProvider = DoubleCheck.provider(ProvideHttpClientFactoryFactory.create(builder.appModule, developerSettingsProvider, popupNotifierProvider));
        adsFlagsProvider = DoubleCheck.provider(ProvideAdsFlagsFactory.create(builder.appModule, remoteConfigProvider));
        galleryConfigSupplierProvider = DoubleCheck.provider(ProvideGalleryConfigSupplierFactory.create(builder.appModule));
        socialHubImageSourceProvider = DoubleCheck.provider(ProvideSocialHubImageSourceFactory.create(builder.appModule, galleryConfigSupplierProvider));
        companyMediaSourceProvider = DoubleCheck.provider(ProvideCompanyMediaSourceFactory.create(builder.appModule, galleryConfigSupplierProvider));
        // Depends on both image sources and on the executor and scheduler providers, so it must
        // follow all of them.
        galleryInteractorProvider = DoubleCheck.provider(ProvideGalleryInteractorFactory.create(builder.appModule, taskExecutorProvider, schedulerProviderProvider, socialHubImageSourceProvider, companyMediaSourceProvider));
        imageLayoutCalculatorProvider = DoubleCheck.provider(ProvideImageLayoutCalculatorFactory.create(builder.appModule));
        streetViewRepositoryProvider = DoubleCheck.provider(ProvideStreetViewRepositoryFactory.create(builder.appModule));
        countryProviderProvider = DoubleCheck.provider(ProvideCountryProviderFactory.create(builder.appModule));
        picassoProvider = DoubleCheck.provider(ProvidePicassoFactory.create(builder.appModule));
        dimensionsProvider = DoubleCheck.provider(ProvideDimensionsFactory.create(builder.appModule));
    }

    private AbstractLoginActivity injectAbstractLoginActivity(AbstractLoginActivity activity) {
        AbstractLoginActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        AbstractLoginActivity_MembersInjector.injectLoginApiClient(activity, loginApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectReviewApiClient(activity, reviewApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectFragmentHolder(activity, fragmentHolderProvider.get());
        AbstractLoginActivity_MembersInjector.injectKeyValueStore(activity, keyValueStoreProvider.get());
        return activity;
    }

    private CommunicationManagerService injectCommunicationManagerService(CommunicationManagerService service) {
        com.selvimex.core.android.network.service.CommunicationManagerService_MembersInjector.injectPopupNotifier(service, popupNotifierProvider.get());
        return service;
    }

    private CompanyDetailFragment injectCompanyDetailFragment(CompanyDetailFragment fragment) {
        com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment_MembersInjector.injectCompanyEventsPresenter(fragment, createCompanyEventsPresenter());
        com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment_MembersInjector.injectTokenManager(fragment, tokenManagerProvider.get());
        return fragment;
    }

    private com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter injectCompanyEventsPresenter(com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter presenter) {
        com.selvimex.core.android.app.company.events.CompanyEventsPresenter_MembersInjector.injectEventsInteractor(presenter, createEventsInteractor());
        return presenter;
    }

    private CoreApplication injectCoreApplication(CoreApplication application) {
        com.selvimex.core.android.CoreApplication_MembersInjector.injectDeveloperSettings(application, developerSettingsProvider.get());
        com.selvimex.core.android.CoreApplication_MembersInjector.injectHttpClientFactory(application, httpClientFactoryProvider.get());
        // The map is built on each injection, not cached.
        com.selvimex.core.android.CoreApplication_MembersInjector.injectActivityComponentBuilders(application, createActivityComponentBuilders());
        return application;
    }

    private com.selvimex.core.android.images.gallery.view.GalleryFragment injectGalleryFragment(com.selvimex.core.android.images.gallery.view.GalleryFragment fragment) {
        com.selvimex.core.android.gallery.images.view.GalleryFragment_MembersInjector.injectGalleryPresenter(fragment, createGalleryPresenter());
        return fragment;
    }

    private com.selvimex.core.android.images.gallery.presenter.GalleryPresenter injectGalleryPresenter(com.selvimex.core.android.images.gallery.presenter.GalleryPresenter presenter) {
        com.selvimex.core.android.gallery.images.presenter.GalleryPresenter_MembersInjector.injectGalleryInteractor(presenter, galleryInteractorProvider.get());
        com.selvimex.core.android.gallery.images.presenter.GalleryPresenter_MembersInjector.injectImageLayoutCalculator(presenter, imageLayoutCalculatorProvider.get());
        return presenter;
    }

    private com.selvimex.core.android.app.events.EventsInteractor injectEventsInteractor(com.selvimex.core.android.app.events.EventsInteractor interactor) {
        com.selvimex.core.android.app.events.EventsInteractor_MembersInjector.injectEventDetailTransformer(interactor, createEventDetailTransformer());
        com.selvimex.core.android.app.events.EventsInteractor_MembersInjector.injectPropositionEventRepository(interactor, createPropositionEventRepository());
        com.selvimex.core.android.app.events.EventsInteractor_MembersInjector.injectPropositionSettings(interactor, propositionSettingsProvider.get());
        return interactor;
    }

    private LanguageChangeListener injectLanguageChangeListener(LanguageChangeListener listener) {
        com.selvimex.core.android.generic.listener.LanguageChangeListener_MembersInjector.injectReviewApiClient(listener, reviewApiClientProvider.get());
        return listener;
    }

    private LoginPostService injectLoginPostService(LoginPostService service) {
        com.selvimex.core.android.generic.LoginPostService_MembersInjector.injectTokenManager(service, tokenManagerProvider.get());
        return service;
    }

    /**
     * Both the base-class injector and MapActivity's own injector set the developer settings and
     * reverse-geocode repository. Both calls read scoped providers, so the two fields receive the
     * same instance.
     */
    private MapActivity injectMapActivity(MapActivity activity) {
        // Same login-related fields as injectAbstractLoginActivity(); keep the two lists in step
        // when a dependency is added there.
        AbstractLoginActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        AbstractLoginActivity_MembersInjector.injectLoginApiClient(activity, loginApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectReviewApiClient(activity, reviewApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectFragmentHolder(activity, fragmentHolderProvider.get());
        AbstractLoginActivity_MembersInjector.injectKeyValueStore(activity, keyValueStoreProvider.get());
        BaseMapActivity_MembersInjector.injectMapController(activity, mapControllerProvider.get());
        BaseMapActivity_MembersInjector.injectDeveloperSettings(activity, developerSettingsProvider.get());
        BaseMapActivity_MembersInjector.injectRevGeocodeRepository(activity, revGeocodeRepositoryProvider.get());
        com.selvimex.core.android.map.MapActivity_MembersInjector.injectDeveloperSettings(activity, developerSettingsProvider.get());
        com.selvimex.core.android.map.MapActivity_MembersInjector.injectRevGeocodeRepository(activity, revGeocodeRepositoryProvider.get());
        return activity;
    }

    private com.selvimex.core.android.launcher.menu.LauncherMenuController injectLauncherMenuController(com.selvimex.core.android.launcher.menu.LauncherMenuController controller) {
        com.selvimex.core.android.launcher.menu.LauncherMenuController_MembersInjector.injectTokenManager(controller, tokenManagerProvider.get());
        com.selvimex.core.android.launcher.menu.LauncherMenuController_MembersInjector.injectPropositionSettings(controller, propositionSettingsProvider.get());
        return controller;
    }

    private NewSearchController injectNewSearchController(NewSearchController controller) {
        com.selvimex.core.android.search.controller.NewSearchController_MembersInjector.injectDeveloperSettings(controller, developerSettingsProvider.get());
        return controller;
    }

    /**
     * PostReviewService receives the token manager through LoginPostService's injector, so a
     * change there applies here too.
     */
    private PostReviewService injectPostReviewService(PostReviewService service) {
        com.selvimex.core.android.generic.LoginPostService_MembersInjector.injectTokenManager(service, tokenManagerProvider.get());
        com.selvimex.core.android.review.service.PostReviewService_MembersInjector.injectReviewApiClient(service, reviewApiClientProvider.get());
        return service;
    }

    private com.selvimex.core.android.abtest.PreopenSuggestFeature injectPreopenSuggestFeature(com.selvimex.core.android.abtest.PreopenSuggestFeature feature) {
        com.selvimex.core.android.abtest.PreopenSuggestFeature_MembersInjector.injectABTestManager(feature, abTestManagerProvider.get());
        return feature;
    }

    /**
     * Repeats the AbstractLoginActivity and BaseMapActivity fields, then adds the realm config
     * supplier specific to this activity.
     */
    private PropositionActivity injectPropositionActivity(PropositionActivity activity) {
        AbstractLoginActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        AbstractLoginActivity_MembersInjector.injectLoginApiClient(activity, loginApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectReviewApiClient(activity, reviewApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectFragmentHolder(activity, fragmentHolderProvider.get());
        AbstractLoginActivity_MembersInjector.injectKeyValueStore(activity, keyValueStoreProvider.get());
        BaseMapActivity_MembersInjector.injectMapController(activity, mapControllerProvider.get());
        BaseMapActivity_MembersInjector.injectDeveloperSettings(activity, developerSettingsProvider.get());
        BaseMapActivity_MembersInjector.injectRevGeocodeRepository(activity, revGeocodeRepositoryProvider.get());
        com.selvimex.core.android.proposition.activity.PropositionActivity_MembersInjector.injectConfigSupplier(activity, configSupplierProvider.get());
        return activity;
    }

    /**
     * The base injector and ReviewsActivity's own injector both set the token manager; both get
     * the one scoped TokenManager.
     */
    private ReviewsActivity injectReviewsActivity(ReviewsActivity activity) {
        AbstractLoginActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        AbstractLoginActivity_MembersInjector.injectLoginApiClient(activity, loginApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectReviewApiClient(activity, reviewApiClientProvider.get());
        AbstractLoginActivity_MembersInjector.injectFragmentHolder(activity, fragmentHolderProvider.get());
        AbstractLoginActivity_MembersInjector.injectKeyValueStore(activity, keyValueStoreProvider.get());
        com.selvimex.core.android.search.ReviewsActivity_MembersInjector.injectTokenManager(activity, tokenManagerProvider.get());
        return activity;
    }

    private com.selvimex.core.android.search.home.SearchFragment injectSearchFragment(com.selvimex.core.android.search.home.SearchFragment fragment) {
        com.selvimex.core.android.search.view.SearchFragment_MembersInjector.injectPreopenSuggestFeature(fragment, createPreopenSuggestFeature());
        com.selvimex.core.android.search.view.SearchFragment_MembersInjector.injectLocationAccessor(fragment, createLocationAccessor());
        return fragment;
    }

    private com.selvimex.core.android.search.results.CompanyResultAdapter injectCompanyResultAdapter(com.selvimex.core.android.search.results.CompanyResultAdapter adapter) {
        // Each adapter gets its own RequestHelper and HttpHelper, but they share the scoped
        // RemoteConfig and Context.
        com.selvimex.core.android.search.adapter.CompanyResultAdapter_MembersInjector.injectRequestHelper(adapter, createRequestHelper());
        return adapter;
    }

    private com.selvimex.core.android.search.results.SearchResultListPersonAdapter injectSearchResultListPersonAdapter(com.selvimex.core.android.search.results.SearchResultListPersonAdapter adapter) {
        com.selvimex.core.android.search.adapter.SearchResultListPersonAdapter_MembersInjector.injectRequestHelper(adapter, createRequestHelper());
        return adapter;
    }

    private com.selvimex.core.android.search.home.SearchResultsFragment injectSearchResultsFragment(com.selvimex.core.android.search.home.SearchResultsFragment fragment) {
        com.selvimex.core.android.search.view.SearchResultsFragment_MembersInjector.injectAdsFlags(fragment, adsFlagsProvider.get());
        com.selvimex.core.android.search.view.SearchResultsFragment_MembersInjector.injectRemoteConfig(fragment, remoteConfigProvider.get());
        // HttpDefaults is created fresh per fragment, not taken from the graph.
        com.selvimex.core.android.search.view.SearchResultsFragment_MembersInjector.injectHttpDefaults(fragment, new com.selvimex.core.android.http.HttpDefaults());
        return fragment;
    }

    private com.selvimex.core.android.search.KeywordHandler injectKeywordHandler(com.selvimex.core.android.search.KeywordHandler handler) {
        com.selvimex.core.android.search.KeywordHandler_MembersInjector.injectDeveloperSettings(handler, developerSettingsProvider.get());
        return handler;
    }

    private com.selvimex.core.android.search.controller.SearchPanelController injectSearchPanelController(com.selvimex.core.android.search.controller.SearchPanelController controller) {
        com.selvimex.core.android.search.controller.SearchPanelController_MembersInjector.injectSuggestPresenter(controller, createSuggestPresenter());
        return controller;
    }

    private com.selvimex.core.android.search.suggest.SuggestPresenter injectSuggestPresenter(com.selvimex.core.android.search.suggest.SuggestPresenter presenter) {
        com.selvimex.core.android.search.suggest.SuggestPresenter_MembersInjector.injectSuggestionSearcher(presenter, createSuggestionSearcher());
        return presenter;
    }

    private com.selvimex.core.android.proposition.remote.PropositionService injectPropositionService(com.selvimex.core.android.proposition.remote.PropositionService service) {
        com.selvimex.core.android.generic.AuthenticatedService_MembersInjector.injectTokenManager(service, tokenManagerProvider.get());
        return service;
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public void inject(CoreApplication application) {
        injectCoreApplication(application);
    }

    @Override
    public void inject(com.selvimex.core.android.search.home.SearchFragment fragment) {
        injectSearchFragment(fragment);
    }

    @Override
    public void inject(com.selvimex.core.android.search.controller.SearchPanelController controller) {
        injectSearchPanelController(controller);
    }

    @Override
    public void inject(CompanyDetailFragment fragment) {
        injectCompanyDetailFragment(fragment);
    }

    @Override
    public void inject(com.selvimex.core.android.images.gallery.view.GalleryFragment fragment) {
        injectGalleryFragment(fragment);
    }

    @Override
    public void inject(com.selvimex.core.android.search.home.SearchResultsFragment fragment) {
        injectSearchResultsFragment(fragment);
    }

    @Override
    public void inject(com.selvimex.core.android.search.results.SearchResultListPersonAdapter adapter) {
        injectSearchResultListPersonAdapter(adapter);
    }

    @Override
    public void inject(AbstractLoginActivity activity) {
        injectAbstractLoginActivity(activity);
    }

    @Override
    public void inject(NewSearchController controller) {
        injectNewSearchController(controller);
    }

    @Override
    public void inject(ReviewsActivity activity) {
        injectReviewsActivity(activity);
    }

    @Override
    public void inject(CommunicationManagerService service) {
        injectCommunicationManagerService(service);
    }

    @Override
    public void inject(com.selvimex.core.android.search.KeywordHandler handler) {
        injectKeywordHandler(handler);
    }

    @Override
    public void inject(WriteReviewActivity activity) {
        injectWriteReviewActivity(activity);
    }

    @Override
    public void inject(PropositionActivity activity) {
        injectPropositionActivity(activity);
    }

    @Override
    public void inject(LoginPostService service) {
        injectLoginPostService(service);
    }

    @Override
    public void inject(com.selvimex.core.android.proposition.remote.PropositionService service) {
        injectPropositionService(service);
    }

    @Override
    public void inject(com.selvimex.core.android.search.results.CompanyResultAdapter adapter) {
        injectCompanyResultAdapter(adapter);
    }

    @Override
    public void inject(com.selvimex.core.android.launcher.menu.LauncherMenuController controller) {
        injectLauncherMenuController(controller);
    }

    @Override
    public void inject(PostReviewService service) {
        injectPostReviewService(service);
    }

    @Override
    public void inject(LanguageChangeListener listener) {
        injectLanguageChangeListener(listener);
    }

    @Override
    public void inject(MapActivity activity) {
        injectMapActivity(activity);
    }

    private DaggerCoreComponent(CoreComponentBuilder builder) {
        initialize(builder);
    }

    @Override
    public void inject(PersistingXISearchService service) {}

    @Override
    public void inject(com.selvimex.core.android.map.MapLocationService service) {}

    /**
     * Subcomponent used by PropositionActivity. Its DoubleCheck providers are scoped to one
     * instance of this class, so a new build() gives new event bus, draft store and repositories.
     * Shared executors, token manager and config come from the enclosing graph.
     */
    private final class TipsSubcomponentImpl implements com.selvimex.core.android.proposal.di.TipsComponent {
        private Provider<com.selvimex.core.android.feature.address.usecase.AddressLookupUseCase> addressLookupUseCaseProvider;
        private Provider<EventBus> eventBusProvider;
        private Provider<TipsImageRepository> tipsImageRepositoryProvider;
        private Provider<com.selvimex.core.android.tips.TipsImageUploader> tipsImageUploaderProvider;
        private Provider<com.selvimex.core.android.proposal.helper.ImagePathHelper> imagePathHelperProvider;
        private Provider<com.selvimex.core.android.tips.TipsImageManager> tipsImageManagerProvider;
        private Provider<com.selvimex.core.android.proposal.create.local.PropositionDraftStore> draftStoreProvider;
        private Provider<com.selvimex.core.android.proposal.create.usecase.CreatePropositionUseCase> createPropositionUseCaseProvider;
        private Provider<com.selvimex.core.android.proposal.create.usecase.GetPropositionDraftUseCase> getPropositionDraftUseCaseProvider;
        private Provider<com.selvimex.core.android.proposal.tip.data.TipRequestMapper> tipRequestMapperProvider;
        private Provider<com.selvimex.core.android.proposal.create.remote.MyTipsService> myTipsServiceProvider;
        private Provider<com.selvimex.core.android.proposal.create.remote.EventService> eventServiceProvider;
        private Provider<com.selvimex.core.android.proposal.tip.mine.MyTipsRepository> myTipsRepositoryProvider;
        private Provider<com.selvimex.core.android.proposal.tip.usecase.MyTipsUseCase> myTipsUseCaseProvider;
        private TipUIFromTipEntityHelper_Factory tipUIFromTipEntityHelperFactory;
        private MyTipListTransformer_Factory myTipListTransformerFactory;
        private Provider<com.selvimex.core.android.mytip.presenter.MyTipListPresenter> myTipListPresenterProvider;
        private Provider<DropPinImageSizeHelper> dropPinImageSizeHelperProvider;
        private Provider<DropPinStringHelper> dropPinStringHelperProvider;

        private TipUIFromTipEntityHelper createTipUIFromTipEntityHelper() {
            return new TipUIFromTipEntityHelper(new com.selvimex.core.android.proposition.util.PropositionDateFormatter());
        }

        private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper createTipResultMapper() {
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper = com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_Factory.newInstance();
            injectTipResultMapper(mapper);
            return mapper;
        }

        private com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter createMyTipDetailPresenter() {
            com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter_Factory.newInstance();
            injectMyTipDetailPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter createMyTipMapPresenter() {
            // The map-data use case is passed to the constructor, and injectMyTipMapPresenter()
            // then injects a second, separately created one.
            com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter_Factory.newInstance(createGetMyTipMapDataUseCase());
            injectMyTipMapPresenter(presenter);
            return presenter;
        }

        /**
         * Order matters here too. Each provider must be assigned before any later line that passes
         * it to a factory; for example, the draft store must come before both draft use cases.
         */
        private void initialize(TipsSubcomponentBuilder builder) {
            addressLookupUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.address.usecase.AddressLookupUseCase_Factory.create(DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, DaggerCoreComponent.this.revGeocodeRepositoryProvider));
            // This EventBus belongs to the tips subcomponent. The drop-pin subcomponent has its
            // own, so events posted on one are not seen by subscribers of the other.
            eventBusProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideEventBusFactory.create(builder.tipsModule));
            tipsImageRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideTipsImageRepositoryFactory.create(builder.tipsModule));
            tipsImageUploaderProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideTipsImageUploaderFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, tipsImageRepositoryProvider));
            imagePathHelperProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideImagePathHelperFactory.create(builder.tipsModule));
            tipsImageManagerProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideTipsImageManagerFactory.create(builder.tipsModule, tipsImageUploaderProvider, imagePathHelperProvider));
            // One draft store per subcomponent, shared by the create, get-draft and my-tips use
            // cases, so they all see the same draft.
            draftStoreProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideDraftStoreFactory.create(builder.tipsModule, DaggerCoreComponent.this.configSupplierProvider));
            createPropositionUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideCreatePropositionUseCaseFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, draftStoreProvider));
            getPropositionDraftUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideGetPropositionDraftUseCaseFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, draftStoreProvider));
            tipRequestMapperProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideTipRequestMapperFactory.create(builder.tipsModule));
            myTipsServiceProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideMyTipsServiceFactory.create(builder.tipsModule, tipRequestMapperProvider));
            eventServiceProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideEventServiceFactory.create(builder.tipsModule));
            myTipsRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideMyTipsRepositoryFactory.create(builder.tipsModule, myTipsServiceProvider, DaggerCoreComponent.this.configSupplierProvider, eventServiceProvider));
            myTipsUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideMyTipsUseCaseFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, myTipsRepositoryProvider, draftStoreProvider, DaggerCoreComponent.this.configSupplierProvider, DaggerCoreComponent.this.tokenManagerProvider));
            // The nested assignment also stores the tip helper factory in its field. The
            // transformer factory is not wrapped in DoubleCheck, so each use builds a new
            // transformer.
            myTipListTransformerFactory = MyTipListTransformer_Factory.create(tipUIFromTipEntityHelperFactory = TipUIFromTipEntityHelper_Factory.create(com.selvimex.core.android.proposition.util.PropositionDateFormatter_Factory.create()),
                    com.selvimex.core.android.proposition.util.PropositionStatusHelper_Factory.create());
            // The presenter is scoped, so PropositionListFragment instances created from the same
            // subcomponent share one presenter.
            myTipListPresenterProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideMyTipListPresenterFactory.create(builder.tipsModule, myTipsUseCaseProvider, myTipListTransformerFactory));
            dropPinImageSizeHelperProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideDropPinImageSizeHelperFactory.create(builder.tipsModule));
            dropPinStringHelperProvider = DoubleCheck.provider(com.selvimex.core.android.proposal.di.ProvideDropPinStringHelperFactory.create(builder.tipsModule));
        }

        private com.selvimex.core.android.proposal.create.view.CreatePropositionFragment injectCreatePropositionFragment(com.selvimex.core.android.proposal.create.view.CreatePropositionFragment fragment) {
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectAddressPresenter(fragment, createEditAddressPresenter());
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectTipsImageManager(fragment, tipsImageManagerProvider.get());
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectImagePathHelper(fragment, imagePathHelperProvider.get());
            com.selvimex.core.android.proposal.create.view.CreatePropositionFragment_MembersInjector.injectCreatePropositionPresenter(fragment, createCreatePropositionPresenter());
            return fragment;
        }

        /**
         * The DateHelper is created per presenter; the two use cases are the subcomponent-scoped
         * ones.
         */
        private com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter injectCreatePropositionPresenter(com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter presenter) {
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectDateHelper(presenter, new DateHelper());
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectCreatePropositionUseCase(presenter, createPropositionUseCaseProvider.get());
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectGetPropositionDraftUseCase(presenter, getPropositionDraftUseCaseProvider.get());
            return presenter;
        }

        /**
         * Builds the camera helper with new location and distance helpers on each call. Only
         * Dimensions is the shared scoped instance.
         */
        private MapCameraHelper injectMapCameraHelper(MapCameraHelper helper) {
            MapCameraHelper_MembersInjector.injectLocationHelper(helper, new LocationHelper());
            MapCameraHelper_MembersInjector.injectDimensions(helper, DaggerCoreComponent.this.dimensionsProvider.get());
            MapCameraHelper_MembersInjector.injectDistanceCalculator(helper, new DistanceCalculator());
            return helper;
        }

        private ChooseAddressFragment injectChooseAddressFragment(ChooseAddressFragment fragment) {
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectChooseAddressPresenter(fragment, createChooseAddressPresenter());
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectPinIconFactory(fragment, new com.selvimex.core.android.map.pin.PinIconFactory());
            return fragment;
        }

        private com.selvimex.core.android.proposal.address.presenter.ChooseAddressPresenter injectChooseAddressPresenter(com.selvimex.core.android.proposal.address.presenter.ChooseAddressPresenter presenter) {
            com.selvimex.core.android.proposal.address.presenter.AddressPresenter_MembersInjector.injectAddressLookupUseCase(presenter, addressLookupUseCaseProvider.get());
            return presenter;
        }

        private EditPropositionFragment injectEditPropositionFragment(EditPropositionFragment fragment) {
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectAddressPresenter(fragment, createEditAddressPresenter());
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectTipsImageManager(fragment, tipsImageManagerProvider.get());
            com.selvimex.core.android.proposition.edit.view.BaseEditPropositionFragment_MembersInjector.injectImagePathHelper(fragment, imagePathHelperProvider.get());
            com.selvimex.core.android.proposition.edit.view.EditPropositionFragment_MembersInjector.injectEditPropositionPresenter(fragment, createEditPropositionPresenter());
            return fragment;
        }

        /**
         * Uses CreatePropositionPresenter's injector for inherited fields, so its dependencies
         * must match those set in injectCreatePropositionPresenter().
         */
        private com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter injectEditPropositionPresenter(com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter presenter) {
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectDateHelper(presenter, new DateHelper());
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectCreatePropositionUseCase(presenter, createPropositionUseCaseProvider.get());
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_MembersInjector.injectGetPropositionDraftUseCase(presenter, getPropositionDraftUseCaseProvider.get());
            com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter_MembersInjector.injectGetMyTipUseCase(presenter, createGetMyTipUseCase());
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase injectGetMyTipUseCase(com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase useCase) {
            com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase_MembersInjector.injectMyTipsRepository(useCase, myTipsRepositoryProvider.get());
            return useCase;
        }

        private PreviewMyPropositionFragment injectPreviewMyPropositionFragment(PreviewMyPropositionFragment fragment) {
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectPreviewPropositionPresenter(fragment, createPreviewPropositionPresenter());
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectTokenManager(fragment,
                    DaggerCoreComponent.this.tokenManagerProvider.get());
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            return fragment;
        }

        private com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter injectPreviewPropositionPresenter(com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter presenter) {
            com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter_MembersInjector.injectGetPropositionDraftUseCase(presenter, getPropositionDraftUseCaseProvider.get());
            com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter_MembersInjector.injectPreviewTipTransformer(presenter, createPreviewTipTransformer());
            return presenter;
        }

        private PreviewTipTransformer injectPreviewTipTransformer(PreviewTipTransformer transformer) {
            PreviewTipTransformer_MembersInjector.injectMDateUtils(transformer, new DateHelper());
            return transformer;
        }

        private PropositionListFragment injectPropositionListFragment(PropositionListFragment fragment) {
            com.selvimex.core.android.proposition.list.view.PropositionListFragment_MembersInjector.injectMyTipListPresenter(fragment, myTipListPresenterProvider.get());
            com.selvimex.core.android.proposition.list.view.PropositionListFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            return fragment;
        }

        private com.selvimex.core.android.proposal.address.presenter.EditAddressPresenter injectEditAddressPresenter(com.selvimex.core.android.proposal.address.presenter.EditAddressPresenter presenter) {
            com.selvimex.core.android.proposal.address.presenter.AddressPresenter_MembersInjector.injectAddressLookupUseCase(presenter, addressLookupUseCaseProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase injectGetMyTipMapDataUseCase(com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase useCase) {
            com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase_MembersInjector.injectMyTipsRepository(useCase, myTipsRepositoryProvider.get());
            return useCase;
        }

        private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper injectTipResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper) {
            com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectTipUIFromTipEntityHelper(mapper, createTipUIFromTipEntityHelper());
            com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectPropositionImageUrlResizer(mapper, new PropositionImageUrlResizer());
            com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectDropPinImageSizeHelper(mapper, dropPinImageSizeHelperProvider.get());
            com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectDropPinStringHelper(mapper, dropPinStringHelperProvider.get());
            return mapper;
        }

        private com.selvimex.core.android.proposition.details.view.TipDetailFragment injectTipDetailFragment(com.selvimex.core.android.proposition.details.view.TipDetailFragment fragment) {
            com.selvimex.core.android.proposition.details.view.TipDetailFragment_MembersInjector.injectMyTipDetailPresenter(fragment, createMyTipDetailPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter injectMyTipDetailPresenter(com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter presenter) {
            com.selvimex.core.android.proposition.generic.DetailPresenter_MembersInjector.injectTipDetailTransformer(presenter, createTipDetailTransformer());
            com.selvimex.core.android.proposal.detail.presenter.MyTipDetailPresenter_MembersInjector.injectGetMyTipUseCase(presenter, createGetMyTipUseCase());
            return presenter;
        }

        private com.selvimex.core.android.proposition.details.view.TipDetailMapFragment injectTipDetailMapFragment(com.selvimex.core.android.proposition.details.view.TipDetailMapFragment fragment) {
            ShowOnMapFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
            ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment, DaggerCoreComponent.this.developerSettingsProvider.get());
            ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
            com.selvimex.core.android.proposition.details.view.TipDetailMapFragment_MembersInjector.injectMyTipMapPresenter(fragment, createMyTipMapPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter injectMyTipMapPresenter(com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter presenter) {
            // A new flag per presenter, so pending-request state is never shared between screens.
            BaseMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
            BaseMapPresenter_MembersInjector.injectEventBus(presenter, eventBusProvider.get());
            BaseMapPresenter_MembersInjector.injectMapController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
            BaseMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
            com.selvimex.core.android.proposal.detail.presenter.BaseTipMapPresenter_MembersInjector.injectTipResultMapper(presenter, createTipResultMapper());
            com.selvimex.core.android.proposal.detail.presenter.MyTipMapPresenter_MembersInjector.injectGetMyTipMapDataUseCase(presenter, createGetMyTipMapDataUseCase());
            return presenter;
        }

        private com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter createCreatePropositionPresenter() {
            com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter presenter = com.selvimex.core.android.proposal.create.presenter.CreatePropositionPresenter_Factory.newInstance();
            injectCreatePropositionPresenter(presenter);
            return presenter;
        }

        private MapCameraHelper createMapCameraHelper() {
            MapCameraHelper helper = MapCameraHelper_Factory.newInstance();
            injectMapCameraHelper(helper);
            return helper;
        }

        private com.selvimex.core.android.proposal.address.presenter.ChooseAddressPresenter createChooseAddressPresenter() {
            com.selvimex.core.android.proposal.address.presenter.ChooseAddressPresenter presenter = com.selvimex.core.android.proposal.address.presenter.ChooseAddressPresenter_Factory.newInstance();
            injectChooseAddressPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter createEditPropositionPresenter() {
            com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter presenter = com.selvimex.core.android.proposal.edit.presenter.EditPropositionPresenter_Factory.newInstance();
            injectEditPropositionPresenter(presenter);
            return presenter;
        }

        /**
         * Takes the repository through the constructor and again through member injection. Both
         * come from the same scoped provider and are therefore one instance.
         */
        private com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase createGetMyTipUseCase() {
            com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase useCase = com.selvimex.core.android.proposal.detail.usecase.fetch.GetMyTipUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), myTipsRepositoryProvider.get());
            injectGetMyTipUseCase(useCase);
            return useCase;
        }

        private com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter createPreviewPropositionPresenter() {
            com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter presenter = com.selvimex.core.android.proposal.preview.presenter.PreviewPropositionPresenter_Factory.newInstance();
            injectPreviewPropositionPresenter(presenter);
            return presenter;
        }

        private PreviewTipTransformer createPreviewTipTransformer() {
            PreviewTipTransformer transformer = PreviewTipTransformer_Factory.newPreviewTipTransformer();
            injectPreviewTipTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.proposal.address.presenter.EditAddressPresenter createEditAddressPresenter() {
            com.selvimex.core.android.proposal.address.presenter.EditAddressPresenter presenter = com.selvimex.core.android.proposal.address.presenter.EditAddressPresenter_Factory.newInstance();
            injectEditAddressPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase createGetMyTipMapDataUseCase() {
            com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase useCase = com.selvimex.core.android.proposal.detail.usecase.GetMyTipMapDataUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), myTipsRepositoryProvider.get());
            injectGetMyTipMapDataUseCase(useCase);
            return useCase;
        }

        private TipDetailTransformer createTipDetailTransformer() {
            return TipDetailTransformer_Factory.newTipDetailTransformer(new DateHelper());
        }

        @Override
        public void inject(com.selvimex.core.android.proposition.details.view.TipDetailMapFragment fragment) {
            injectTipDetailMapFragment(fragment);
        }

        @Override
        public void inject(EditPropositionFragment fragment) {
            injectEditPropositionFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.proposal.create.view.CreatePropositionFragment fragment) {
            injectCreatePropositionFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.proposition.details.view.TipDetailFragment fragment) {
            injectTipDetailFragment(fragment);
        }

        @Override
        public void inject(PropositionListFragment fragment) {
            injectPropositionListFragment(fragment);
        }

        @Override
        public void inject(ChooseAddressFragment fragment) {
            injectChooseAddressFragment(fragment);
        }

        @Override
        public void inject(PreviewMyPropositionFragment fragment) {
            injectPreviewMyPropositionFragment(fragment);
        }

        private TipsSubcomponentImpl(TipsSubcomponentBuilder builder) {
            initialize(builder);
        }
    }

    /**
     * Builder for the tips subcomponent, returned through the activity builder map.
     */
    private final class TipsSubcomponentBuilder implements com.selvimex.core.android.proposal.di.TipsComponent.Builder {
        private com.selvimex.core.android.proposal.di.TipsModule tipsModule;

        @Override
        public com.selvimex.core.android.base.activity.ActivityComponentBuilder activityModule(com.selvimex.core.android.location2.ActivityModule module) {
            // The cast throws ClassCastException if the activity passes any ActivityModule other
            // than TipsModule.
            tipsModule((com.selvimex.core.android.proposal.di.TipsModule) module);
            return this;
        }

        public TipsSubcomponentBuilder tipsModule(com.selvimex.core.android.proposal.di.TipsModule module) {
            Preconditions.checkNotNull(module);
            tipsModule = (com.selvimex.core.android.proposal.di.TipsModule) module;
            return this;
        }

        @Override
        public com.selvimex.core.android.proposal.di.TipsComponent build() {
            // With no module set, a default TipsModule is used instead of failing.
            if (tipsModule == null) {
                tipsModule = new com.selvimex.core.android.proposal.di.TipsModule();
            }
            return new TipsSubcomponentImpl(this);
        }
    }

    /**
     * Subcomponent used by MapActivity. Providers are scoped to one instance; the nested
     * proposal-detail and show-on-map subcomponents reach its providers through
     * DropPinSubcomponentImpl.this.
     */
    private final class DropPinSubcomponentImpl implements com.selvimex.core.android.pin.di.DropPinComponent {
        private com.selvimex.core.android.pin.di.DropPinModule dropPinModule;
        private Provider<DropPinImageSizeHelper> dropPinImageSizeHelperProvider;
        private Provider<com.selvimex.core.android.pin.repository.CompanyMapRepository> companyMapRepositoryProvider;
        private Provider<com.selvimex.core.android.pin.repository.WikipediaMapRepository> wikipediaMapRepositoryProvider;
        private Provider<com.selvimex.core.android.proposition.remote.PropositionService> propositionServiceProvider;
        private Provider<com.selvimex.core.android.cache.TipRepository> tipRepositoryProvider;
        private Provider<com.selvimex.core.android.proposal.create.remote.EventService> eventServiceProvider;
        private Provider<com.selvimex.core.android.pin.repository.PropositionTipRepository> propositionTipRepositoryProvider;
        private Provider<com.selvimex.core.android.pin.repository.PropositionEventRepository> propositionEventRepositoryProvider;
        private Provider<com.selvimex.core.android.pin.repository.WeatherRepository> weatherRepositoryProvider;
        private Provider<EventBus> eventBusProvider;
        private Provider<com.selvimex.core.android.pin.common.LocationListener> locationListenerProvider;

        private com.selvimex.core.android.proposition.presenter.ReportPresenter injectReportPresenter(com.selvimex.core.android.proposition.presenter.ReportPresenter presenter) {
            com.selvimex.core.android.proposition.presenter.ReportPresenter_MembersInjector.injectTokenManager(presenter, DaggerCoreComponent.this.tokenManagerProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter injectReportedDetailsPresenter(com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter presenter) {
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_MembersInjector.injectReportTipUseCase(presenter, createReportTipUseCase());
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_MembersInjector.injectTipReportStore(presenter, createTipReportStore());
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_MembersInjector.injectReportEventUseCase(presenter, createReportEventUseCase());
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_MembersInjector.injectEventReportStore(presenter, createEventReportStore());
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_MembersInjector.injectReportPresenter(presenter, createReportPresenter());
            return presenter;
        }

        private com.selvimex.core.android.routesearch.RouteSearchFragment injectRouteSearchFragment(com.selvimex.core.android.routesearch.RouteSearchFragment fragment) {
            com.selvimex.core.android.route.RouteSearchFragment_MembersInjector.injectForecastLoader(fragment, createForecastLoader());
            com.selvimex.core.android.route.RouteSearchFragment_MembersInjector.injectCountryDataLoader(fragment, createCountryDataLoader());
            return fragment;
        }

        private com.selvimex.core.android.report.store.TipReportStore injectTipReportStore(com.selvimex.core.android.report.store.TipReportStore store) {
            com.selvimex.core.android.report.store.TipReportStore_MembersInjector.injectConfigSupplier(store, DaggerCoreComponent.this.configSupplierProvider.get());
            return store;
        }

        private CategoryTransformer createCategoryTransformer() {
            CategoryTransformer transformer = CategoryTransformer_Factory.newCategoryTransformer(createCompanyTransformer());
            injectCategoryTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase injectTipReportStatusUseCase(com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase useCase) {
            com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase_MembersInjector.injectPropositionTipRepository(useCase, propositionTipRepositoryProvider.get());
            return useCase;
        }

        private CompanyTransformer createCompanyTransformer() {
            CompanyTransformer transformer = CompanyTransformer_Factory.newCompanyTransformer(createUserDistanceHelper());
            injectCompanyTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase injectEventReportStatusUseCase(com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase useCase) {
            com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase_MembersInjector.injectPropositionEventRepository(useCase, propositionEventRepositoryProvider.get());
            return useCase;
        }

        private com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter createCreatedTipDetailPresenter() {
            com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter_Factory.newInstance();
            injectCreatedTipDetailPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase injectCreatedTipReportStatusUseCase(com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase useCase) {
            com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase_MembersInjector.injectCreatedTipRepository(useCase, createCreatedTipRepository());
            return useCase;
        }

        private com.selvimex.core.android.tip.presenter.EventDetailPresenter createEventDetailPresenter() {
            com.selvimex.core.android.tip.presenter.EventDetailPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.EventDetailPresenter_Factory.newInstance();
            injectEventDetailPresenter(presenter);
            return presenter;
        }

        private UserDistanceHelper injectUserDistanceHelper(UserDistanceHelper helper) {
            UserDistanceHelper_MembersInjector.injectMDistanceCalculator(helper,
                    new DistanceCalculator());
            return helper;
        }

        private DropPinEventTransformer createDropPinEventTransformer() {
            DropPinEventTransformer transformer = DropPinEventTransformer_Factory.newDropPinEventTransformer(dropPinImageSizeHelperProvider.get(),
                    createUserDistanceHelper(), new PropositionImageUrlResizer());
            injectDropPinEventTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.routesearch.ViaRouteFragment injectViaRouteFragment(com.selvimex.core.android.routesearch.ViaRouteFragment fragment) {
            com.selvimex.core.android.route.ViaRouteFragment_MembersInjector.injectCountryDataLoader(fragment, createCountryDataLoader());
            return fragment;
        }

        private com.selvimex.core.android.pin.presenter.DropPinPresenter createDropPinPresenter() {
            com.selvimex.core.android.pin.presenter.DropPinPresenter presenter = com.selvimex.core.android.pin.presenter.DropPinPresenter_Factory.newInstance();
            injectDropPinPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter createPropositionDetailPresenter() {
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.PropositionDetailPresenter_Factory.newInstance();
            injectPropositionDetailPresenter(presenter);
            return presenter;
        }

        private DropPinTipTransformer createDropPinTipTransformer() {
            DropPinTipTransformer transformer = DropPinTipTransformer_Factory.newDropPinTipTransformer(dropPinImageSizeHelperProvider.get(), createUserDistanceHelper(),
                    new PropositionImageUrlResizer());
            injectDropPinTipTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.report.store.EventReportStore createEventReportStore() {
            com.selvimex.core.android.report.store.EventReportStore store = com.selvimex.core.android.proposal.detail.presenter.report.EventReportStore_Factory.newInstance();
            injectEventReportStore(store);
            return store;
        }

        private EventUIFromEventEntityHelper createEventUIFromEventEntityHelper() {
            return new EventUIFromEventEntityHelper(new com.selvimex.core.android.proposition.util.PropositionDateFormatter());
        }

        private com.selvimex.core.android.country.CountryDataLoader createCountryDataLoader() {
            return com.selvimex.core.android.pin.di.ProvideCountryDataLoaderFactory.provide(dropPinModule, new com.selvimex.core.android.country.CountryDataMapper(),
                    DaggerCoreComponent.this.countryProviderProvider.get(),
                    DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.proposal.detail.usecase.fetch.GetCreatedTipUseCase createGetCreatedTipUseCase() {
            return new com.selvimex.core.android.proposal.detail.usecase.fetch.GetCreatedTipUseCase(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), createCreatedTipRepository());
        }

        private com.selvimex.core.android.proposal.detail.usecase.fetch.GetTipUseCase createGetTipUseCase() {
            return com.selvimex.core.android.pin.di.ProvideGetTipUseCaseFactory.provide(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.proposal.detail.usecase.fetch.GetEventUseCase createGetEventUseCase() {
            return com.selvimex.core.android.pin.di.ProvideGetEventUseCaseFactory.provide(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionEventRepositoryProvider.get());
        }

        private com.selvimex.core.android.search.nearby.MapDataLoader createMapDataLoader() {
            return com.selvimex.core.android.pin.di.ProvideMapDataLoaderFactory.provide(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), DaggerCoreComponent.this.revGeocodeRepositoryProvider.get(),
                    weatherRepositoryProvider.get(), DaggerCoreComponent.this.streetViewRepositoryProvider.get());
        }

        /**
         * The type argument is only a compile-time tag; all repositories passed are the
         * subcomponent-scoped ones.
         */
        private com.selvimex.core.android.search.nearby.SearchNearbyLoader<SearchNearbyUI> createSearchNearbyLoader() {
            return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), companyMapRepositoryProvider.get(), wikipediaMapRepositoryProvider.get(), propositionTipRepositoryProvider.get(), propositionEventRepositoryProvider.get(),
                    DaggerCoreComponent.this.propositionSettingsProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.usecase.CompanyMapUseCase createCompanyMapUseCase() {
            return com.selvimex.core.android.pin.di.ProvideCompanyMapUseCaseFactory.provide(dropPinModule, companyMapRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.usecase.TipMapUseCase createTipMapUseCase() {
            return com.selvimex.core.android.pin.di.ProvideTipMapUseCaseFactory.provide(dropPinModule, propositionTipRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.usecase.WikipediaMapUseCase createWikipediaMapUseCase() {
            return com.selvimex.core.android.pin.di.ProvideWikipediaMapUseCaseFactory.provide(dropPinModule, wikipediaMapRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.proposition.presenter.ReportPresenter createReportPresenter() {
            com.selvimex.core.android.proposition.presenter.ReportPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.ReportPresenter_Factory.newInstance();
            injectReportPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter createReportedDetailsPresenter() {
            com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.report.ReportedDetailsPresenter_Factory.newInstance();
            injectReportedDetailsPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.pin.loader.DropPinLoader createDropPinLoader() {
            return new com.selvimex.core.android.pin.loader.DropPinLoader(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.proposal.detail.usecase.report.ReportEventUseCase createReportEventUseCase() {
            return new com.selvimex.core.android.proposal.detail.usecase.report.ReportEventUseCase(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionEventRepositoryProvider.get());
        }

        private com.selvimex.core.android.proposal.detail.usecase.report.ReportTipUseCase createReportTipUseCase() {
            return com.selvimex.core.android.pin.di.ProvideReportTipUseCaseFactory.provide(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.forecast.ForecastLoader createForecastLoader() {
            return com.selvimex.core.android.pin.di.ProvideForecastLoaderFactory.provide(dropPinModule, new com.selvimex.core.android.pin.mapper.ForecastMapper(),
                    DaggerCoreComponent.this.countryProviderProvider.get(),
                    DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        /**
         * Not scoped: a new wrapper per call, over the subcomponent's shared tip repository and
         * the app-wide token manager.
         */
        private com.selvimex.core.android.proposal.detail.data.CreatedTipRepository createCreatedTipRepository() {
            return new com.selvimex.core.android.proposal.detail.data.CreatedTipRepository(tipRepositoryProvider.get(), DaggerCoreComponent.this.tokenManagerProvider.get());
        }

        private TipDetailTransformer createTipDetailTransformer() {
            return TipDetailTransformer_Factory.newTipDetailTransformer(new DateHelper());
        }

        private com.selvimex.core.android.report.store.TipReportStore createTipReportStore() {
            com.selvimex.core.android.report.store.TipReportStore store = com.selvimex.core.android.proposal.detail.presenter.report.TipReportStore_Factory.newInstance();
            injectTipReportStore(store);
            return store;
        }

        private TipUIFromTipEntityHelper createTipUIFromTipEntityHelper() {
            return new TipUIFromTipEntityHelper(new com.selvimex.core.android.proposition.util.PropositionDateFormatter());
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase createTipReportStatusUseCase() {
            com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase useCase = com.selvimex.core.android.proposal.detail.usecase.status.TipReportStatusUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            injectTipReportStatusUseCase(useCase);
            return useCase;
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase createEventReportStatusUseCase() {
            com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase useCase = com.selvimex.core.android.proposal.detail.usecase.status.EventReportStatusUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            injectEventReportStatusUseCase(useCase);
            return useCase;
        }

        private com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase createCreatedTipReportStatusUseCase() {
            com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase useCase = com.selvimex.core.android.proposal.detail.usecase.status.CreatedTipReportStatusUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            injectCreatedTipReportStatusUseCase(useCase);
            return useCase;
        }

        /**
         * A new helper with a new DistanceCalculator on every call; transformers and presenters
         * never share one.
         */
        private UserDistanceHelper createUserDistanceHelper() {
            UserDistanceHelper helper = UserDistanceHelper_Factory.newUserDistanceHelper();
            injectUserDistanceHelper(helper);
            return helper;
        }

        /**
         * Order matters. The tip repository must follow the proposition service, and both
         * proposition repositories must follow the tip repository and the event service.
         */
        private void initialize(DropPinSubcomponentBuilder builder) {
            dropPinImageSizeHelperProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideDropPinImageSizeHelperFactory.create(builder.dropPinModule));
            companyMapRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideCompanyMapRepositoryFactory.create(builder.dropPinModule));
            wikipediaMapRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideWikipediaMapRepositoryFactory.create(builder.dropPinModule));
            propositionServiceProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvidePropositionServiceFactory.create(builder.dropPinModule));
            // Both proposition repositories below share this one tip repository per subcomponent.
            tipRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideTipRepositoryFactory.create(builder.dropPinModule, propositionServiceProvider, com.selvimex.core.android.proposal.tip.data.TipMapper_Factory.create()));
            eventServiceProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideEventServiceFactory.create(builder.dropPinModule));
            propositionTipRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvidePropositionTipRepositoryFactory.create(builder.dropPinModule, tipRepositoryProvider, eventServiceProvider, DaggerCoreComponent.this.tokenManagerProvider));
            propositionEventRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvidePropositionEventRepositoryFactory.create(builder.dropPinModule, tipRepositoryProvider, eventServiceProvider, DaggerCoreComponent.this.tokenManagerProvider));
            // Kept in a field because several create*() helpers call the module directly after
            // initialize().
            dropPinModule = builder.dropPinModule;
            weatherRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideWeatherRepositoryFactory.create(builder.dropPinModule));
            // This bus is shared with every show-on-map screen built from this subcomponent, but
            // not with the tips subcomponent.
            eventBusProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideEventBusFactory.create(builder.dropPinModule));
            locationListenerProvider = DoubleCheck.provider(com.selvimex.core.android.pin.di.ProvideLocationListenerFactory.create(builder.dropPinModule));
        }

        private CategoryTransformer injectCategoryTransformer(CategoryTransformer transformer) {
            CategoryTransformer_MembersInjector.injectMCompanyTransformer(transformer, createCompanyTransformer());
            return transformer;
        }

        private CompanyTransformer injectCompanyTransformer(CompanyTransformer transformer) {
            CompanyTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            return transformer;
        }

        private com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter injectCreatedTipDetailPresenter(com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter presenter) {
            com.selvimex.core.android.proposition.generic.DetailPresenter_MembersInjector.injectTipDetailTransformer(presenter, createTipDetailTransformer());
            com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter_MembersInjector.injectGetCreatedTipUseCase(presenter, createGetCreatedTipUseCase());
            com.selvimex.core.android.proposal.detail.presenter.CreatedTipDetailPresenter_MembersInjector.injectCreatedTipReportStatusUseCase(presenter, createCreatedTipReportStatusUseCase());
            return presenter;
        }

        private DropPinEventDetailFragment injectDropPinEventDetailFragment(DropPinEventDetailFragment fragment) {
            com.selvimex.core.android.proposition.details.view.DropPinEventDetailFragment_MembersInjector.injectEventDetailPresenter(fragment, createEventDetailPresenter());
            return fragment;
        }

        private com.selvimex.core.android.tip.presenter.EventDetailPresenter injectEventDetailPresenter(com.selvimex.core.android.tip.presenter.EventDetailPresenter presenter) {
            // The event transformer comes from the root graph's factory method, not from this
            // subcomponent.
            com.selvimex.core.android.proposal.detail.presenter.EventDetailPresenter_MembersInjector.injectEventDetailTransformer(presenter, DaggerCoreComponent.this.createEventDetailTransformer());
            com.selvimex.core.android.proposal.detail.presenter.EventDetailPresenter_MembersInjector.injectGetEventUseCase(presenter, createGetEventUseCase());
            com.selvimex.core.android.proposal.detail.presenter.EventDetailPresenter_MembersInjector.injectEventReportStatusUseCase(presenter, createEventReportStatusUseCase());
            return presenter;
        }

        private DropPinEventTransformer injectDropPinEventTransformer(DropPinEventTransformer transformer) {
            DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(transformer,
                    new PropositionImageUrlResizer());
            DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(transformer, dropPinImageSizeHelperProvider.get());
            DropPinEventTransformer_MembersInjector.injectMEventUIFromEventEntityHelper(transformer, createEventUIFromEventEntityHelper());
            return transformer;
        }

        private com.selvimex.core.android.droppin.ui.DropPinFragment injectDropPinFragment(com.selvimex.core.android.droppin.ui.DropPinFragment fragment) {
            com.selvimex.core.android.pin.view.DropPinFragment_MembersInjector.injectDropPinPresenter(fragment, createDropPinPresenter());
            com.selvimex.core.android.pin.view.DropPinFragment_MembersInjector.injectPropositionSettings(fragment, DaggerCoreComponent.this.propositionSettingsProvider.get());
            return fragment;
        }

        /**
         * Each dependency is built fresh per presenter except the event bus and location listener,
         * which are scoped to this subcomponent.
         */
        private com.selvimex.core.android.pin.presenter.DropPinPresenter injectDropPinPresenter(com.selvimex.core.android.pin.presenter.DropPinPresenter presenter) {
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectCategoryTransformer(presenter, createCategoryTransformer());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectDropPinTipTransformer(presenter, createDropPinTipTransformer());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectDropPinEventTransformer(presenter, createDropPinEventTransformer());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectSearchNearbyLoader(presenter, createSearchNearbyLoader());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectMapDataLoader(presenter, createMapDataLoader());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectDropPinLoader(presenter, createDropPinLoader());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectEventBus(presenter, eventBusProvider.get());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectUserDistanceHelper(presenter, createUserDistanceHelper());
            com.selvimex.core.android.pin.presenter.DropPinPresenter_MembersInjector.injectLocationListener(presenter, locationListenerProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.proposition.details.view.PropositionDetailFragment injectPropositionDetailFragment(com.selvimex.core.android.proposition.details.view.PropositionDetailFragment fragment) {
            com.selvimex.core.android.proposition.details.view.BaseDetailFragment_MembersInjector.injectDetailAnalytics(fragment, new com.selvimex.core.android.pin.common.DetailAnalytics());
            com.selvimex.core.android.proposition.details.view.PropositionDetailFragment_MembersInjector.injectPropositionDetailPresenter(fragment, createPropositionDetailPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter injectPropositionDetailPresenter(com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter presenter) {
            com.selvimex.core.android.proposition.generic.DetailPresenter_MembersInjector.injectTipDetailTransformer(presenter, createTipDetailTransformer());
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter_MembersInjector.injectGetTipUseCase(presenter, createGetTipUseCase());
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter_MembersInjector.injectTipReportStatusUseCase(presenter, createTipReportStatusUseCase());
            return presenter;
        }

        private DropPinTipTransformer injectDropPinTipTransformer(DropPinTipTransformer transformer) {
            DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(transformer,
                    new PropositionImageUrlResizer());
            DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(transformer, dropPinImageSizeHelperProvider.get());
            DropPinTipTransformer_MembersInjector.injectMTipUIFromTipEntityHelper(transformer, createTipUIFromTipEntityHelper());
            return transformer;
        }

        private com.selvimex.core.android.report.store.EventReportStore injectEventReportStore(com.selvimex.core.android.report.store.EventReportStore store) {
            com.selvimex.core.android.report.store.EventReportStore_MembersInjector.injectConfigSupplier(store, DaggerCoreComponent.this.configSupplierProvider.get());
            return store;
        }

        private com.selvimex.core.android.poi.PoiFragment injectPoiFragment(com.selvimex.core.android.poi.PoiFragment fragment) {
            com.selvimex.core.android.poi.PoiFragment_MembersInjector.injectForecastLoader(fragment, createForecastLoader());
            return fragment;
        }

        private com.selvimex.core.android.proposition.details.view.ReportDetailFragment injectReportDetailFragment(com.selvimex.core.android.proposition.details.view.ReportDetailFragment fragment) {
            com.selvimex.core.android.proposition.details.view.ReportDetailFragment_MembersInjector.injectReportedDetailsPresenter(fragment, createReportedDetailsPresenter());
            return fragment;
        }

        @Override
        public void inject(com.selvimex.core.android.proposition.details.view.PropositionDetailFragment fragment) {
            injectPropositionDetailFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.routesearch.RouteSearchFragment fragment) {
            injectRouteSearchFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.routesearch.ViaRouteFragment fragment) {
            injectViaRouteFragment(fragment);
        }

        @Override
        public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder showOnMapComponentBuilder() {
            return new ShowOnMapSubcomponentBuilder();
        }

        @Override
        public void inject(com.selvimex.core.android.proposition.details.view.ReportDetailFragment fragment) {
            injectReportDetailFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.droppin.ui.DropPinFragment fragment) {
            injectDropPinFragment(fragment);
        }

        @Override
        public void inject(com.selvimex.core.android.poi.PoiFragment fragment) {
            injectPoiFragment(fragment);
        }

        @Override
        public void inject(DropPinEventDetailFragment fragment) {
            injectDropPinEventDetailFragment(fragment);
        }

        @Override
        public com.selvimex.core.android.proposal.detail.component.PropositionComponent.Builder propositionComponentBuilder() {
            return new ProposalDetailSubcomponentBuilder();
        }

        private DropPinSubcomponentImpl(DropPinSubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Holds no providers of its own. Every dependency comes from the enclosing drop-pin
         * subcomponent.
         */
        private final class ProposalDetailSubcomponentImpl implements com.selvimex.core.android.proposal.detail.component.PropositionComponent {
            private com.selvimex.core.android.proposition.details.view.CreatedTipDetailFragment injectCreatedTipDetailFragment(com.selvimex.core.android.proposition.details.view.CreatedTipDetailFragment fragment) {
                com.selvimex.core.android.proposition.details.view.BaseDetailFragment_MembersInjector.injectDetailAnalytics(fragment, new com.selvimex.core.android.pin.common.DetailAnalytics());
                com.selvimex.core.android.proposition.details.view.CreatedTipDetailFragment_MembersInjector.injectCreatedTipDetailPresenter(fragment, DropPinSubcomponentImpl.this.createCreatedTipDetailPresenter());
                return fragment;
            }

            @Override
            public void inject(com.selvimex.core.android.proposition.details.view.CreatedTipDetailFragment fragment) {
                injectCreatedTipDetailFragment(fragment);
            }

            /**
             * The builder carries no state, so nothing is read from it.
             */
            private ProposalDetailSubcomponentImpl(ProposalDetailSubcomponentBuilder builder) {}
        }

        private final class ProposalDetailSubcomponentBuilder implements com.selvimex.core.android.proposal.detail.component.PropositionComponent.Builder {
            @Override
            public com.selvimex.core.android.proposal.detail.component.PropositionComponent.Builder propositionModule(com.selvimex.core.android.proposal.detail.component.PropositionModule module) {
                setPropositionModule(module);
                return this;
            }

            @Override
            public com.selvimex.core.android.proposal.detail.component.PropositionComponent build() {
                return new ProposalDetailSubcomponentImpl(this);
            }

            /**
             * The module is accepted and discarded; this subcomponent has no module-provided
             * bindings.
             */
            public ProposalDetailSubcomponentBuilder setPropositionModule(com.selvimex.core.android.proposal.detail.component.PropositionModule module) {
                return this;
            }
        }

        /**
         * Show-on-map screens. Only the string helper is scoped here; event bus, repositories and
         * use cases come from the drop-pin subcomponent.
         */
        private final class ShowOnMapSubcomponentImpl implements com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent {
            private Provider<DropPinStringHelper> dropPinStringHelperProvider;

            /**
             * The string helper here is separate from the one in the tips subcomponent.
             */
            private void initialize(ShowOnMapSubcomponentBuilder builder) {
                dropPinStringHelperProvider = DoubleCheck.provider(com.selvimex.core.android.droppin.showonmap.component.ProvideDropPinStringHelperFactory.create(builder.stringHelperModule));
            }

            private MapCameraHelper injectMapCameraHelper(MapCameraHelper helper) {
                MapCameraHelper_MembersInjector.injectLocationHelper(helper, new LocationHelper());
                MapCameraHelper_MembersInjector.injectDimensions(helper, DaggerCoreComponent.this.dimensionsProvider.get());
                MapCameraHelper_MembersInjector.injectDistanceCalculator(helper, new DistanceCalculator());
                return helper;
            }

            private CategoryDropPinShowOnMapFragment injectCategoryDropPinShowOnMapFragment(CategoryDropPinShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment_MembersInjector.injectPresenter(fragment, createCategoryShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter injectCategoryShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter presenter) {
                // The loader is the company-typed one; each show-on-map presenter gets its own
                // loader, flag and camera helper.
                BaseShowOnMapPresenter_MembersInjector.injectLoader(presenter, createCompanyNearbyLoader());
                BaseShowOnMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseShowOnMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapController(presenter,
                        DaggerCoreComponent.this.mapControllerProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter_MembersInjector.injectCompanyResultMapper(presenter, createCompanyResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter_MembersInjector.injectCompanyMapUseCase(presenter, DropPinSubcomponentImpl.this.createCompanyMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper injectCompanyResultMapper(com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper mapper) {
                com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper_MembersInjector.injectCompanyTransformer(mapper, DropPinSubcomponentImpl.this.createCompanyTransformer());
                return mapper;
            }

            private com.selvimex.core.android.pin.loader.CreatedTipsLoader injectCreatedTipsLoader(com.selvimex.core.android.pin.loader.CreatedTipsLoader loader) {
                com.selvimex.core.android.pin.loader.CreatedTipsLoader_MembersInjector.injectCreatedTipRepository(loader, DropPinSubcomponentImpl.this.createCreatedTipRepository());
                return loader;
            }

            private com.selvimex.core.android.proposition.details.view.CreatedTipMapFragment injectCreatedTipMapFragment(com.selvimex.core.android.proposition.details.view.CreatedTipMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.proposition.details.view.CreatedTipMapFragment_MembersInjector.injectPresenter(fragment, createCreatedTipMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter injectCreatedTipMapPresenter(com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter presenter) {
                BaseMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseMapPresenter_MembersInjector.injectMapController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
                BaseMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.proposal.detail.presenter.BaseTipMapPresenter_MembersInjector.injectTipResultMapper(presenter, createTipResultMapper());
                com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter_MembersInjector.injectCreatedTipsLoader(presenter, createCreatedTipsLoader());
                return presenter;
            }

            private com.selvimex.core.android.search.nearby.TipsLoader injectTipsLoader(com.selvimex.core.android.search.nearby.TipsLoader loader) {
                com.selvimex.core.android.pin.loader.TipsLoader_MembersInjector.injectPropositionTipRepository(loader, DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get());
                return loader;
            }

            private com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment injectTipsShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment_MembersInjector.injectPresenter(fragment, createTipsMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.mapview.presenter.TipsMapPresenter injectTipsMapPresenter(com.selvimex.core.android.mapview.presenter.TipsMapPresenter presenter) {
                BaseMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseMapPresenter_MembersInjector.injectMapController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
                BaseMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.mapview.presenter.TipsMapPresenter_MembersInjector.injectTipsLoader(presenter, createTipsLoader());
                com.selvimex.core.android.mapview.presenter.TipsMapPresenter_MembersInjector.injectTipResultMapper(presenter, createTipResultMapper());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment injectEventShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment_MembersInjector.injectPresenter(fragment, createEventShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper injectEventResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper mapper) {
                com.selvimex.core.android.droppin.showonmap.result.mapper.EventResultMapper_MembersInjector.injectEventUIFromEventEntityHelper(mapper, DropPinSubcomponentImpl.this.createEventUIFromEventEntityHelper());
                com.selvimex.core.android.droppin.showonmap.result.mapper.EventResultMapper_MembersInjector.injectDropPinStringHelper(mapper, dropPinStringHelperProvider.get());
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter injectEventShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter presenter) {
                BaseShowOnMapPresenter_MembersInjector.injectLoader(presenter, createEventNearbyLoader());
                BaseShowOnMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseShowOnMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapController(presenter,
                        DaggerCoreComponent.this.mapControllerProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter_MembersInjector.injectEventResultMapper(presenter, createEventResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter_MembersInjector.injectEventMapUseCase(presenter, createEventMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.TipShowOnMapFragment injectTipShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.TipShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.TipShowOnMapFragment_MembersInjector.injectPresenter(fragment, createTipShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter injectTipShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter presenter) {
                BaseShowOnMapPresenter_MembersInjector.injectLoader(presenter, createTipNearbyLoader());
                BaseShowOnMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseShowOnMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapController(presenter,
                        DaggerCoreComponent.this.mapControllerProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter_MembersInjector.injectTipResultMapper(presenter, createTipResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter_MembersInjector.injectTipMapUseCase(presenter, DropPinSubcomponentImpl.this.createTipMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase injectSingleEventMapUseCase(com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase useCase) {
                com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase_MembersInjector.injectPropositionEventRepository(useCase, DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get());
                return useCase;
            }

            private com.selvimex.core.android.droppin.showonmap.SingleEventShowOnMapFragment injectSingleEventShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.SingleEventShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.SingleEventShowOnMapFragment_MembersInjector.injectPresenter(fragment, createSingleEventMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter injectSingleEventMapPresenter(com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter presenter) {
                BaseMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseMapPresenter_MembersInjector.injectMapController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
                BaseMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter_MembersInjector.injectEventResultMapper(presenter, createEventResultMapper());
                com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter_MembersInjector.injectSingleEventMapUseCase(presenter, createSingleEventMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper injectTipResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper) {
                com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectTipUIFromTipEntityHelper(mapper, DropPinSubcomponentImpl.this.createTipUIFromTipEntityHelper());
                com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectPropositionImageUrlResizer(mapper,
                        new PropositionImageUrlResizer());
                com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectDropPinImageSizeHelper(mapper, DropPinSubcomponentImpl.this.dropPinImageSizeHelperProvider.get());
                com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_MembersInjector.injectDropPinStringHelper(mapper, dropPinStringHelperProvider.get());
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment injectWikipediaShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment fragment) {
                ShowOnMapFragment_MembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                ShowOnMapFragment_MembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                ShowOnMapFragment_MembersInjector.injectDeveloperSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                ShowOnMapFragment_MembersInjector.injectDistanceCalculator(fragment, new DistanceCalculator());
                com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment_MembersInjector.injectPresenter(fragment, createWikipediaShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter injectWikipediaShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter presenter) {
                BaseShowOnMapPresenter_MembersInjector.injectLoader(presenter, createWikipediaNearbyLoader());
                BaseShowOnMapPresenter_MembersInjector.injectPendingRequestFlag(presenter, new PendingRequestFlag<>());
                BaseShowOnMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapController(presenter,
                        DaggerCoreComponent.this.mapControllerProvider.get());
                BaseShowOnMapPresenter_MembersInjector.injectMapCameraHelper(presenter, createMapCameraHelper());
                com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter_MembersInjector.injectWikipediaMapUseCase(presenter, DropPinSubcomponentImpl.this.createWikipediaMapUseCase());
                return presenter;
            }

            private MapCameraHelper createMapCameraHelper() {
                MapCameraHelper helper = MapCameraHelper_Factory.newInstance();
                injectMapCameraHelper(helper);
                return helper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter createCategoryShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.CategoryShowOnMapPresenter_Factory.newInstance();
                injectCategoryShowOnMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper createCompanyResultMapper() {
                com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper mapper = com.selvimex.core.android.droppin.showonmap.result.mapper.CompanyResultMapper_Factory.newInstance(DropPinSubcomponentImpl.this.createCompanyTransformer());
                injectCompanyResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.pin.loader.CreatedTipsLoader createCreatedTipsLoader() {
                com.selvimex.core.android.pin.loader.CreatedTipsLoader loader = com.selvimex.core.android.pin.loader.CreatedTipsLoader_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.createCreatedTipRepository());
                injectCreatedTipsLoader(loader);
                return loader;
            }

            private com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter createCreatedTipMapPresenter() {
                com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.CreatedTipMapPresenter_Factory.newInstance(createCreatedTipsLoader());
                injectCreatedTipMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.search.nearby.TipsLoader createTipsLoader() {
                com.selvimex.core.android.search.nearby.TipsLoader loader = com.selvimex.core.android.pin.loader.TipsLoader_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get());
                injectTipsLoader(loader);
                return loader;
            }

            private com.selvimex.core.android.mapview.presenter.TipsMapPresenter createTipsMapPresenter() {
                com.selvimex.core.android.mapview.presenter.TipsMapPresenter presenter = com.selvimex.core.android.mapview.presenter.TipsMapPresenter_Factory.newInstance(createTipsLoader());
                injectTipsMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper createEventResultMapper() {
                com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper mapper = com.selvimex.core.android.droppin.showonmap.result.mapper.EventResultMapper_Factory.newInstance();
                injectEventResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter createEventShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.EventShowOnMapPresenter_Factory.newInstance(createEventResultMapper());
                injectEventShowOnMapPresenter(presenter);
                return presenter;
            }

            /**
             * The four nearby loaders differ only in their type argument and receive the same
             * scoped repositories.
             */
            private com.selvimex.core.android.search.nearby.SearchNearbyLoader<com.selvimex.core.android.droppin.showonmap.result.MapResult<CompanyUI>> createCompanyNearbyLoader() {
                return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.companyMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.wikipediaMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.propositionSettingsProvider.get());
            }

            private com.selvimex.core.android.search.nearby.SearchNearbyLoader<com.selvimex.core.android.droppin.showonmap.result.MapResult<EventUI>> createEventNearbyLoader() {
                return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.companyMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.wikipediaMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.propositionSettingsProvider.get());
            }

            private com.selvimex.core.android.search.nearby.SearchNearbyLoader<com.selvimex.core.android.droppin.showonmap.result.MapResult<TipUI>> createTipNearbyLoader() {
                return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.companyMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.wikipediaMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.propositionSettingsProvider.get());
            }

            private com.selvimex.core.android.search.nearby.SearchNearbyLoader<com.selvimex.core.android.droppin.showonmap.result.MapResult<WikipediaUI>> createWikipediaNearbyLoader() {
                return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.companyMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.wikipediaMapRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get(),
                        DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.propositionSettingsProvider.get());
            }

            private com.selvimex.core.android.droppin.showonmap.usecase.EventMapUseCase createEventMapUseCase() {
                return new com.selvimex.core.android.droppin.showonmap.usecase.EventMapUseCase(DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter createTipShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.TipShowOnMapPresenter_Factory.newInstance(createTipResultMapper());
                injectTipShowOnMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase createSingleEventMapUseCase() {
                com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase useCase = com.selvimex.core.android.droppin.showonmap.usecase.SingleEventMapUseCase_Factory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get());
                injectSingleEventMapUseCase(useCase);
                return useCase;
            }

            private com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter createSingleEventMapPresenter() {
                com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter presenter = com.selvimex.core.android.proposal.detail.presenter.SingleEventMapPresenter_Factory.newInstance();
                injectSingleEventMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper createTipResultMapper() {
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper = com.selvimex.core.android.droppin.showonmap.result.mapper.TipResultMapper_Factory.newInstance();
                injectTipResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter createWikipediaShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.WikipediaShowOnMapPresenter_Factory.newInstance();
                injectWikipediaShowOnMapPresenter(presenter);
                return presenter;
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.TipShowOnMapFragment fragment) {
                injectTipShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment fragment) {
                injectEventShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.proposition.details.view.CreatedTipMapFragment fragment) {
                injectCreatedTipMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.SingleEventShowOnMapFragment fragment) {
                injectSingleEventShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment fragment) {
                injectTipsShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment fragment) {
                injectWikipediaShowOnMapFragment(fragment);
            }

            @Override
            public void inject(CategoryDropPinShowOnMapFragment fragment) {
                injectCategoryDropPinShowOnMapFragment(fragment);
            }

            private ShowOnMapSubcomponentImpl(ShowOnMapSubcomponentBuilder builder) {
                initialize(builder);
            }
        }

        private final class ShowOnMapSubcomponentBuilder implements com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder {
            private com.selvimex.core.android.droppin.showonmap.di.StringHelperModule stringHelperModule;

            @Override
            public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder stringHelperModule(com.selvimex.core.android.droppin.showonmap.di.StringHelperModule module) {
                setStringHelperModule(module);
                return this;
            }

            @Override
            public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent build() {
                // With no module set, a default StringHelperModule is created rather than failing.
                if (stringHelperModule == null) {
                    stringHelperModule = new com.selvimex.core.android.droppin.showonmap.di.StringHelperModule();
                }
                return new ShowOnMapSubcomponentImpl(this);
            }

            public ShowOnMapSubcomponentBuilder setStringHelperModule(com.selvimex.core.android.droppin.showonmap.di.StringHelperModule module) {
                // Null is rejected at once, so build() only has to handle the unset case.
                Preconditions.checkNotNull(module);
                stringHelperModule = (com.selvimex.core.android.droppin.showonmap.di.StringHelperModule) module;
                return this;
            }
        }
    }

    /**
     * Builder for the drop-pin subcomponent, returned through the activity builder map.
     */
    private final class DropPinSubcomponentBuilder implements com.selvimex.core.android.pin.di.DropPinComponent.Builder {
        private com.selvimex.core.android.pin.di.DropPinModule dropPinModule;

        @Override
        public com.selvimex.core.android.base.activity.ActivityComponentBuilder activityModule(com.selvimex.core.android.location2.ActivityModule module) {
            // The cast throws ClassCastException unless the module is a DropPinModule.
            dropPinModule((com.selvimex.core.android.pin.di.DropPinModule) module);
            return this;
        }

        public DropPinSubcomponentBuilder dropPinModule(com.selvimex.core.android.pin.di.DropPinModule module) {
            Preconditions.checkNotNull(module);
            dropPinModule = (com.selvimex.core.android.pin.di.DropPinModule) module;
            return this;
        }

        @Override
        public com.selvimex.core.android.pin.di.DropPinComponent build() {
            // With no module set, a default DropPinModule is used.
            if (dropPinModule == null) {
                dropPinModule = new com.selvimex.core.android.pin.di.DropPinModule();
            }
            return new DropPinSubcomponentImpl(this);
        }
    }

    /**
     * Builder for the root graph. Unlike the subcomponent builders, it has no default module and
     * refuses to build without one.
     */
    public static final class CoreComponentBuilder {
        private AppModule appModule;

        public ApplicationGraph build() {
            if (appModule == null) {
                // An AppModule is required; build() fails here instead of creating a default
                // module.
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCoreComponent(this);
        }

        public CoreComponentBuilder appModule(AppModule module) {
            // A null module is rejected at once, so build() only has to check whether a module was
            // set.
            Preconditions.checkNotNull(module);
            appModule = (AppModule) module;
            return this;
        }

        private CoreComponentBuilder() {}
    }
}
