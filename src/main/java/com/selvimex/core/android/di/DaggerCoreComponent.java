/*
 * Builds and hands out the app's dependencies through a root component created by
 * CoreComponentBuilder with a required CoreModule. The component fills its scoped providers in
 * initialize() and then sets fields on activities, fragments, services and adapters through the
 * inject methods. Scoped objects are wrapped in DoubleCheck, so each graph creates them once;
 * everything made by a create method is new on each call. The root hands CoreApplication a map
 * from MapActivity and PropositionActivity to builders of two inner subcomponents. Those
 * subcomponents reuse the root's providers and add their own scoped ones, and the drop-pin
 * subcomponent in turn builds show-on-map and proposition-detail subcomponents.
 */
package com.selvimex.core.android.di;

import android.app.Activity;
import android.content.Context;

import com.selvimex.core.android.CoreApplication;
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
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment;
import com.selvimex.core.android.generic.LoginPostService;
import com.selvimex.core.android.generic.listener.LanguageChangeListener;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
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
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper_Factory;
import com.selvimex.core.android.proposition.list.model.transformer.MyTipListTransformer_Factory;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper_Factory;
import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer_Factory;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer_MembersInjector;
import com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment;
import com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.controller.NewSearchController;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.tips.TipsImageRepository;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.location.GeoCalculator;
import com.selvimex.core.android.map.MapRegionCalculator;
import com.selvimex.core.android.map.MapRegionCalculatorFactory;
import com.selvimex.core.android.map.MapRegionCalculatorMembersInjector;
import com.selvimex.core.android.proposition.generic.TipDetailPresenterInjector;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter_MembersInjector;
import com.selvimex.core.android.proposition.util.CountFormatterProvider;
import com.selvimex.core.android.proposition.util.ImageUrlBuilderProvider;
import com.selvimex.core.android.showonmap.presenter.MapPresenter;
import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragmentMembersInjector;
import com.squareup.picasso.Picasso;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * Implements ApplicationGraph. The constructor is private, so instances come only from
 * CoreComponentBuilder.build(). Every provider field and the module field are set once in
 * initialize() before any inject method can be reached.
 */
public final class DaggerCoreComponent implements ApplicationGraph {
    /**
     * Each Provider field is a DoubleCheck wrapper assigned in initialize(). Its first get()
     * builds the object with double-checked locking, and later calls return that same object for
     * the lifetime of this component, so all injectors that read one field share one instance.
     */
    private Provider<com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator> imageLayoutCalculatorProvider;
    private Provider<com.selvimex.core.android.cache.StreetViewRepository> streetViewRepositoryProvider;
    private Provider<com.selvimex.core.android.generic.CountryProvider> countryProviderProvider;
    private Provider<Picasso> picassoProvider;
    private Provider<com.selvimex.core.android.location2.Dimensions> dimensionsProvider;
    /**
     * Kept as a plain field because createSuggestionSearcher() passes the module itself to its
     * factory instead of going through a provider.
     */
    private CoreModule appModule;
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
    private Provider<com.selvimex.core.android.database.ConfigSupplier<io.realm.Realm>> configSupplierProvider;
    private Provider<com.selvimex.core.android.debug.PopupNotifier> popupNotifierProvider;
    private Provider<com.selvimex.core.android.network.HttpClientFactory> httpClientFactoryProvider;
    private Provider<com.selvimex.core.android.generic.AdsFlags> adsFlagsProvider;
    /**
     * A second ConfigSupplier<Realm> binding, separate from configSupplierProvider. The gallery
     * image and media sources are built on this one, while the proposition activity and the tips
     * and report stores use the other.
     */
    private Provider<com.selvimex.core.android.database.ConfigSupplier<io.realm.Realm>> galleryConfigSupplierProvider;
    private Provider<com.selvimex.core.android.images.gallery.data.SocialHubImageSource> socialHubImageSourceProvider;
    private Provider<com.selvimex.core.android.images.gallery.data.CompanyMediaSource> companyMediaSourceProvider;
    private Provider<com.selvimex.core.android.images.gallery.interactor.GalleryInteractor> galleryInteractorProvider;

    /**
     * Sets only the login controller, taken from the graph's single cached TokenManager.
     */
    private WriteReviewActivity injectWriteReviewActivity(WriteReviewActivity activity) {
        com.selvimex.core.android.review.activity.WriteReviewActivityInjector.setLoginController(activity, tokenManagerProvider.get());
        return activity;
    }

    /**
     * Entry point for building the graph. An CoreModule must be supplied before build().
     */
    public static CoreComponentBuilder builder() {
        // Returns a fresh builder on each call. Two builders that each build a graph give two
        // independent components with separate scoped instances.
        return new CoreComponentBuilder();
    }

    /**
     * Unscoped: each call constructs a new AdSizeProvider around the graph's single RemoteConfig.
     */
    private com.selvimex.core.android.banner.AdSizeProvider createHttpHelper() {
        return new com.selvimex.core.android.banner.AdSizeProvider(remoteConfigProvider.get());
    }

    /**
     * Each call builds a fresh AdManagerViewFactory and, through createHttpHelper(), a fresh
     * AdSizeProvider. Both result-adapter injectors call this, so every adapter gets its own pair,
     * while RemoteConfig and Context are shared.
     */
    private com.selvimex.core.android.banner.AdManagerViewFactory createRequestHelper() {
        return new com.selvimex.core.android.banner.AdManagerViewFactory(createHttpHelper(), contextProvider.get());
    }

    /**
     * Creates the presenter through its factory, then fills its repository via
     * injectCompanyEventsPresenter(). That step builds a whole new EventDetailsInteractor chain
     * for this presenter.
     */
    private com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter createCompanyEventsPresenter() {
        com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter presenter = com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenterFactory.newCompanyEventsPresenter();
        injectCompanyEventsPresenter(presenter);
        return presenter;
    }

    /**
     * New on each call, built over the scoped app Context; SearchFragment receives it as its
     * tracker.
     */
    private com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier createLocationAccessor() {
        return new com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier(contextProvider.get());
    }

    /**
     * Not scoped: each call builds a new repository, proposition delegate and PropositionService.
     * This is separate from the scoped instance held by the drop-pin subcomponent.
     */
    private com.selvimex.core.android.cache.EventRepository createPropositionEventRepository() {
        // Builds the chain inside-out: a PropositionService with its session manager set, then a
        // PropositionDelegate, then the EventRepository with the shared TokenManager. The
        // TokenManager is the only cached piece of the chain.
        return new com.selvimex.core.android.cache.EventRepository(createTipRepository(), tokenManagerProvider.get());
    }

    /**
     * A new PropositionApiHolder is created for each delegate here, whereas the drop-pin
     * subcomponent's cached delegate gets its holder from
     * PropositionApiHolderFactory.getInstance().
     */
    private com.selvimex.core.android.proposition.api.PropositionDelegate createTipRepository() {
        return new com.selvimex.core.android.proposition.api.PropositionDelegate(createPropositionService(), new com.selvimex.core.android.proposition.api.PropositionApiHolder());
    }

    /**
     * Creates a new DateHelper each time. The drop-pin EventPresenter also calls this root method,
     * so the root interactor and drop-pin presenters hold separate DateHelper instances.
     */
    private EventDetailTransformer createEventDetailTransformer() {
        return EventDetailTransformer_Factory.newEventDetailTransformer(new DateHelper());
    }

    /**
     * The presenter is new for each gallery fragment, but injectGalleryPresenter() gives it the
     * scoped GalleryInteractor and ImageLayoutCalculator, so all gallery presenters from this
     * graph share those two.
     */
    private com.selvimex.core.android.images.gallery.presenter.GalleryPresenter createGalleryPresenter() {
        com.selvimex.core.android.images.gallery.presenter.GalleryPresenter presenter = com.selvimex.core.android.images.gallery.presenter.GalleryPresenterFactory.newInstance();
        injectGalleryPresenter(presenter);
        return presenter;
    }

    /**
     * The constructor takes the shared executor and scheduler provider. injectEventsInteractor()
     * then adds a transformer, a fresh event repository chain and the shared PropositionSettings.
     */
    private com.selvimex.core.android.proposition.events.EventDetailsInteractor createEventsInteractor() {
        com.selvimex.core.android.proposition.events.EventDetailsInteractor interactor = com.selvimex.core.android.proposition.events.EventDetailsInteractorFactory.create(taskExecutorProvider.get(), schedulerProviderProvider.get());
        injectEventsInteractor(interactor);
        return interactor;
    }

    /**
     * Built from the CoreModule field, not from a provider, so it relies on appModule having been
     * set in initialize().
     */
    private com.selvimex.core.android.search.suggestion.SuggestionSearcher createSuggestionSearcher() {
        // provideChecked receives fresh get() results from four scoped providers, so the searcher
        // is new on each call while its executor, scheduler provider, suggest use case and
        // category provider are shared.
        return ProvideSearchPresenterFactory.provideChecked(appModule, taskExecutorProvider.get(), schedulerProviderProvider.get(), suggestUseCaseProvider.get(), categorySuggestProviderProvider.get());
    }

    private Map<Class<? extends Activity>, com.selvimex.core.android.location2.ComponentBuilder> createActivityComponentBuilders() {
        // The capacity of 2 matches the two entries put below. Each call creates new builder
        // objects, and because the builders are inner classes, they are tied to this root and read
        // its providers when they build.
        MapBuilder<Class<? extends Activity>, com.selvimex.core.android.location2.ComponentBuilder> mapBuilder = MapBuilder.newMapBuilder(2);
        // MapActivity maps to the drop-pin builder and PropositionActivity to the tips builder;
        // the map key is the exact activity class.
        mapBuilder.put(MapActivity.class, new DropPinSubcomponentBuilder());
        mapBuilder.put(PropositionActivity.class, new TipsSubcomponentBuilder());
        return mapBuilder.build();
    }

    /**
     * The factory returns a bare feature object; injectPreopenSuggestFeature() then sets the
     * shared ABTestManager on it before it is returned.
     */
    private com.selvimex.core.android.abtest.PreopenSuggestFeature createPreopenSuggestFeature() {
        com.selvimex.core.android.abtest.PreopenSuggestFeature feature = com.selvimex.core.android.abtest.ABTestManagerFactory.create();
        injectPreopenSuggestFeature(feature);
        return feature;
    }

    /**
     * Each suggest presenter receives a newly built SuggestionSearcher through
     * injectSuggestPresenter().
     */
    private com.selvimex.core.android.search.suggest.SuggestPresenter createSuggestPresenter() {
        com.selvimex.core.android.search.suggest.SuggestPresenter presenter = com.selvimex.core.android.search.suggest.SuggestPresenterFactory.create();
        injectSuggestPresenter(presenter);
        return presenter;
    }

    /**
     * Plain construction followed by member injection, so the returned service already has its
     * session manager set to the shared TokenManager.
     */
    private com.selvimex.core.android.proposition.remote.PropositionService createPropositionService() {
        com.selvimex.core.android.proposition.remote.PropositionService service = new com.selvimex.core.android.proposition.remote.PropositionService();
        injectPropositionService(service);
        return service;
    }

    /**
     * Order matters. Each factory receives a provider field as it stands at that moment, so a
     * provider must be assigned before any line that passes it on. For example,
     * remoteConfigProvider needs taskExecutorProvider and contextProvider above it, and
     * abTestManagerProvider needs remoteConfigProvider.
     */
    private void initialize(CoreComponentBuilder builder) {
        // Each line wraps a module factory in DoubleCheck, making that binding a single instance
        // for this graph. The object itself is still created only on the first get(), not here.
        contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
        taskExecutorProvider = DoubleCheck.provider(ProvideStoreFactory.create(builder.appModule));
        remoteConfigProvider = DoubleCheck.provider(ProvideDataSourceFactory.create(builder.appModule, taskExecutorProvider, contextProvider));
        abTestManagerProvider = DoubleCheck.provider(ProvideCoreFactory.create(builder.appModule, remoteConfigProvider));
        // Stored for the unscoped createSuggestionSearcher(). The providers read builder.appModule
        // directly, so their position relative to this assignment does not matter.
        appModule = builder.appModule;
        schedulerProviderProvider = DoubleCheck.provider(ApiClientFactory.create(builder.appModule));
        suggestSearchDelegateProvider = DoubleCheck.provider(ProvideSearchStateFactory.create(builder.appModule));
        suggestUseCaseProvider = DoubleCheck.provider(ProvideSuggestUseCaseFactory.create(builder.appModule, suggestSearchDelegateProvider));
        // The only root binding that is built without the module; its factory comes from a static
        // getInstance().
        categorySuggestProviderProvider = DoubleCheck.provider(com.selvimex.core.android.category.CategorySuggestProviderFactory.getInstance());
        loginApiClientProvider = DoubleCheck.provider(ConfigFactory.create(builder.appModule));
        // TokenManager is built from the LoginApiClient provider, so loginApiClientProvider must
        // be set on the line above.
        tokenManagerProvider = DoubleCheck.provider(ProvideLoginFactory.create(builder.appModule, loginApiClientProvider));
        reviewApiClientProvider = DoubleCheck.provider(ProvideReviewApiClientFactory.create(builder.appModule));
        fragmentHolderProvider = DoubleCheck.provider(DialogFactory.create(builder.appModule));
        keyValueStoreProvider = DoubleCheck.provider(ProvideGenericStoreFactory.create(builder.appModule));
        // PropositionSettings is built from RemoteConfig, which is already assigned above. Several
        // screens and interactors share this one instance as network monitor, user manager,
        // analytics and settings.
        propositionSettingsProvider = DoubleCheck.provider(ProvideServiceFactory.create(builder.appModule, remoteConfigProvider));
        mapControllerProvider = DoubleCheck.provider(ProvideControllerFactory.create(builder.appModule));
        // The chain runs DeveloperSettings, then PopupNotifier, then HttpClientFactory. Moving any
        // of these three above its predecessor would hand its factory a field that is still null.
        developerSettingsProvider = DoubleCheck.provider(ProvideDeveloperSettingsFactory.create(builder.appModule, contextProvider));
        revGeocodeRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(builder.appModule));
        configSupplierProvider = DoubleCheck.provider(ProvideRealmFactory.create(builder.appModule));
        popupNotifierProvider = DoubleCheck.provider(ProvideSettingsStoreFactory.create(builder.appModule, developerSettingsProvider));
        httpClientFactoryProvider = DoubleCheck.provider(ProvideNetworkFactory.create(builder.appModule, developerSettingsProvider, popupNotifierProvider));
        adsFlagsProvider = DoubleCheck.provider(ProvideGenericFactory.create(builder.appModule, remoteConfigProvider));
        // The gallery config supplier must precede both image sources, which take it as their only
        // provider argument.
        galleryConfigSupplierProvider = DoubleCheck.provider(ProvideRealmStoreFactory.create(builder.appModule));
        socialHubImageSourceProvider = DoubleCheck.provider(ProvideSocialHubImageSourceFactory.create(builder.appModule, galleryConfigSupplierProvider));
        companyMediaSourceProvider = DoubleCheck.provider(ProvideSearchStoreFactory.create(builder.appModule, galleryConfigSupplierProvider));
        // GalleryInteractor is built from four earlier providers: the executor, the scheduler
        // provider and both image sources.
        galleryInteractorProvider = DoubleCheck.provider(ProvideDetailsFactory.create(builder.appModule, taskExecutorProvider, schedulerProviderProvider, socialHubImageSourceProvider, companyMediaSourceProvider));
        // The last five providers take only the module, so their order among themselves is free.
        imageLayoutCalculatorProvider = DoubleCheck.provider(ProvideDialogStateFactory.create(builder.appModule));
        streetViewRepositoryProvider = DoubleCheck.provider(ProvideStateFactory.create(builder.appModule));
        countryProviderProvider = DoubleCheck.provider(GenericFactory.create(builder.appModule));
        picassoProvider = DoubleCheck.provider(PicassoFactory.create(builder.appModule));
        dimensionsProvider = DoubleCheck.provider(ProvideStorageFactory.create(builder.appModule));
    }

    /**
     * Sets the five login-screen fields that MapActivity, PropositionActivity and ReviewsActivity
     * also receive, in the same order. Each value comes from its own scoped provider, so every
     * activity from this graph shares those instances.
     */
    private AbstractLoginActivity injectAbstractLoginActivity(AbstractLoginActivity activity) {
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setLoginController(activity, tokenManagerProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setTestApiNotifier(activity, loginApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setSettingsNotifier(activity, reviewApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDialogController(activity, fragmentHolderProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDataStore(activity, keyValueStoreProvider.get());
        return activity;
    }

    private CommunicationManagerService injectCommunicationManagerService(CommunicationManagerService service) {
        // Connection settings come from the scoped PopupNotifier, the same provider that
        // httpClientFactoryProvider was built from in initialize().
        com.selvimex.core.android.network.service.CommunicationManagerServiceMembersInjector.injectConnectionSettings(service, popupNotifierProvider.get());
        return service;
    }

    /**
     * Each fragment gets its own CompanyEventsPresenter, and with it a new interactor and
     * repository chain. Only the session object is shared.
     */
    private CompanyDetailFragment injectCompanyDetailFragment(CompanyDetailFragment fragment) {
        com.selvimex.core.android.detail.fragment.company.CompanyDetailFragmentInjector.injectPresenter(fragment, createCompanyEventsPresenter());
        com.selvimex.core.android.detail.fragment.company.CompanyDetailFragmentInjector.injectSession(fragment, tokenManagerProvider.get());
        return fragment;
    }

    private com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter injectCompanyEventsPresenter(com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter presenter) {
        com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenterMembersInjector.injectRepository(presenter, createEventsInteractor());
        return presenter;
    }

    /**
     * Besides two scoped objects, the application receives a newly built activity-builder map.
     * Another call would build another map with new builder instances.
     */
    private CoreApplication injectCoreApplication(CoreApplication application) {
        com.selvimex.core.android.CoreApplicationInjector.injectLauncherSettings(application, developerSettingsProvider.get());
        com.selvimex.core.android.CoreApplicationInjector.injectNetworkState(application, httpClientFactoryProvider.get());
        com.selvimex.core.android.CoreApplicationInjector.injectActivityComponents(application, createActivityComponentBuilders());
        return application;
    }

    private com.selvimex.core.android.images.gallery.view.GalleryFragment injectGalleryFragment(com.selvimex.core.android.images.gallery.view.GalleryFragment fragment) {
        com.selvimex.core.android.images.gallery.view.GalleryFragmentInjector.injectPresenter(fragment, createGalleryPresenter());
        return fragment;
    }

    /**
     * Both values are scoped, so all gallery presenters built by this graph share one interactor
     * and one layout calculator.
     */
    private com.selvimex.core.android.images.gallery.presenter.GalleryPresenter injectGalleryPresenter(com.selvimex.core.android.images.gallery.presenter.GalleryPresenter presenter) {
        com.selvimex.core.android.images.gallery.presenter.GalleryPresenterInjector.injectInteractor(presenter, galleryInteractorProvider.get());
        com.selvimex.core.android.images.gallery.presenter.GalleryPresenterInjector.injectParams(presenter, imageLayoutCalculatorProvider.get());
        return presenter;
    }

    /**
     * The transformer and the repository chain are new for each interactor. The network monitor
     * field gets the scoped PropositionSettings.
     */
    private com.selvimex.core.android.proposition.events.EventDetailsInteractor injectEventsInteractor(com.selvimex.core.android.proposition.events.EventDetailsInteractor interactor) {
        com.selvimex.core.android.proposition.events.EventDetailsInteractorInjector.injectTransformer(interactor, createEventDetailTransformer());
        com.selvimex.core.android.proposition.events.EventDetailsInteractorInjector.injectService(interactor, createPropositionEventRepository());
        com.selvimex.core.android.proposition.events.EventDetailsInteractorInjector.injectNetworkMonitor(interactor, propositionSettingsProvider.get());
        return interactor;
    }

    private LanguageChangeListener injectLanguageChangeListener(LanguageChangeListener listener) {
        // The notifier field gets the scoped ReviewApiClient, the same instance that login
        // activities receive as their settings notifier.
        com.selvimex.core.android.generic.listener.LanguageChangeListenerInjector.injectNotifier(listener, reviewApiClientProvider.get());
        return listener;
    }

    private LoginPostService injectLoginPostService(LoginPostService service) {
        // The login manager is the graph's one TokenManager. PostReviewService reuses this same
        // injector call.
        com.selvimex.core.android.generic.LoginPostServiceInjector.injectLoginManager(service, tokenManagerProvider.get());
        return service;
    }

    /**
     * Fills the five AbstractLoginActivity fields, then the three AbstractMapActivity fields, then
     * two more through MapActivity's own injector. The drop-pin subcomponent's injectMembers()
     * calls this same method.
     */
    private MapActivity injectMapActivity(MapActivity activity) {
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setLoginController(activity, tokenManagerProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setTestApiNotifier(activity, loginApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setSettingsNotifier(activity, reviewApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDialogController(activity, fragmentHolderProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDataStore(activity, keyValueStoreProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectMapController(activity, mapControllerProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectLauncherSettings(activity, developerSettingsProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectDataSource(activity, revGeocodeRepositoryProvider.get());
        // The same scoped DeveloperSettings and RevGeocodeRepository passed to the
        // AbstractMapActivity injector are passed again here, because each get() returns the
        // object DoubleCheck already cached.
        com.selvimex.core.android.map.MapActivityMembersInjector.injectLauncherSettings(activity, developerSettingsProvider.get());
        com.selvimex.core.android.map.MapActivityMembersInjector.injectDataSource(activity, revGeocodeRepositoryProvider.get());
        return activity;
    }

    private com.selvimex.core.android.launcher.menu.LauncherMenuController injectLauncherMenuController(com.selvimex.core.android.launcher.menu.LauncherMenuController controller) {
        // Both values are scoped: the shared TokenManager as login manager and the shared
        // PropositionSettings as user manager.
        com.selvimex.core.android.launcher.menu.LauncherMenuControllerInjector.injectLoginManager(controller, tokenManagerProvider.get());
        com.selvimex.core.android.launcher.menu.LauncherMenuControllerInjector.injectUserManager(controller, propositionSettingsProvider.get());
        return controller;
    }

    private NewSearchController injectNewSearchController(NewSearchController controller) {
        // The settings field receives the scoped DeveloperSettings.
        com.selvimex.core.android.search.controller.NewSearchControllerMembersInjector.injectSettings(controller, developerSettingsProvider.get());
        return controller;
    }

    private PostReviewService injectPostReviewService(PostReviewService service) {
        // PostReviewService borrows LoginPostService's injector for its login manager, then adds
        // the review API. Both values are scoped.
        com.selvimex.core.android.generic.LoginPostServiceInjector.injectLoginManager(service, tokenManagerProvider.get());
        com.selvimex.core.android.review.service.PostReviewServiceInjector.setReviewApi(service, reviewApiClientProvider.get());
        return service;
    }

    private com.selvimex.core.android.abtest.PreopenSuggestFeature injectPreopenSuggestFeature(com.selvimex.core.android.abtest.PreopenSuggestFeature feature) {
        // The manager is the scoped ABTestManager, which was built over RemoteConfig in
        // initialize().
        com.selvimex.core.android.abtest.ABTestManagerInjector.injectManager(feature, abTestManagerProvider.get());
        return feature;
    }

    /**
     * Receives the same login and map fields as MapActivity, plus a Realm config supplier. This is
     * configSupplierProvider, not the gallery supplier. The tips subcomponent's injectMembers()
     * calls this method as well.
     */
    private PropositionActivity injectPropositionActivity(PropositionActivity activity) {
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setLoginController(activity, tokenManagerProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setTestApiNotifier(activity, loginApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setSettingsNotifier(activity, reviewApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDialogController(activity, fragmentHolderProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDataStore(activity, keyValueStoreProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectMapController(activity, mapControllerProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectLauncherSettings(activity, developerSettingsProvider.get());
        com.selvimex.core.android.map.AbstractMapActivityMembersInjector.injectDataSource(activity, revGeocodeRepositoryProvider.get());
        com.selvimex.core.android.proposition.activity.PropositionActivityInjector.injectRealmProvider(activity, configSupplierProvider.get());
        return activity;
    }

    /**
     * Receives the login fields plus a second login manager field on ReviewsActivity itself, and
     * both receive the same cached TokenManager.
     */
    private ReviewsActivity injectReviewsActivity(ReviewsActivity activity) {
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setLoginController(activity, tokenManagerProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setTestApiNotifier(activity, loginApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setSettingsNotifier(activity, reviewApiClientProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDialogController(activity, fragmentHolderProvider.get());
        com.selvimex.core.android.review.activity.AbstractLoginActivityInjector.setDataStore(activity, keyValueStoreProvider.get());
        com.selvimex.core.android.search.ReviewsActivityMembersInjector.injectLoginManager(activity, tokenManagerProvider.get());
        return activity;
    }

    /**
     * Both values are new for each fragment: a PreopenSuggestFeature carrying the shared
     * ABTestManager, and a CountryCodeIdentifier over the app Context.
     */
    private com.selvimex.core.android.search.home.SearchFragment injectSearchFragment(com.selvimex.core.android.search.home.SearchFragment fragment) {
        com.selvimex.core.android.search.home.SearchFragmentMembersInjector.injectProgressController(fragment, createPreopenSuggestFeature());
        com.selvimex.core.android.search.home.SearchFragmentMembersInjector.injectTracker(fragment, createLocationAccessor());
        return fragment;
    }

    private com.selvimex.core.android.search.results.CompanyResultAdapter injectCompanyResultAdapter(com.selvimex.core.android.search.results.CompanyResultAdapter adapter) {
        // Uses createRequestHelper(), so each adapter gets its own view factory and ad size
        // provider.
        com.selvimex.core.android.search.results.CompanyResultAdapterInjector.injectLayoutProvider(adapter, createRequestHelper());
        return adapter;
    }

    private com.selvimex.core.android.search.results.SearchResultListPersonAdapter injectSearchResultListPersonAdapter(com.selvimex.core.android.search.results.SearchResultListPersonAdapter adapter) {
        // Same wiring as the company adapter: a new AdManagerViewFactory for each adapter.
        com.selvimex.core.android.search.results.SearchResultListPersonAdapterMembersInjector.injectLayoutProvider(adapter, createRequestHelper());
        return adapter;
    }

    private com.selvimex.core.android.search.home.SearchResultsFragment injectSearchResultsFragment(com.selvimex.core.android.search.home.SearchResultsFragment fragment) {
        // The helper and store fields get the scoped AdsFlags and RemoteConfig; only the banner
        // provider below is new.
        com.selvimex.core.android.search.home.SearchPresenterMembersInjector.injectGenericHelper(fragment, adsFlagsProvider.get());
        com.selvimex.core.android.search.home.SearchPresenterMembersInjector.injectStore(fragment, remoteConfigProvider.get());
        // SearchBannerAdProvider is created fresh per fragment, not taken from the graph.
        com.selvimex.core.android.search.home.SearchPresenterMembersInjector.injectConfig(fragment, new com.selvimex.core.android.banner.SearchBannerAdProvider());
        return fragment;
    }

    private com.selvimex.core.android.search.KeywordHandler injectKeywordHandler(com.selvimex.core.android.search.KeywordHandler handler) {
        // The handler's settings field receives the scoped DeveloperSettings.
        com.selvimex.core.android.search.KeywordHandlerMembersInjector.injectDeveloperSettings(handler, developerSettingsProvider.get());
        return handler;
    }

    private com.selvimex.core.android.search.controller.SuggestPanelController injectSearchPanelController(com.selvimex.core.android.search.controller.SuggestPanelController controller) {
        // The controller receives a new SuggestPresenter, which in turn gets a new
        // SuggestionSearcher. Only the providers read along the way are cached.
        com.selvimex.core.android.search.controller.SearchControllerMembersInjector.injectLocation(controller, createSuggestPresenter());
        return controller;
    }

    private com.selvimex.core.android.search.suggest.SuggestPresenter injectSuggestPresenter(com.selvimex.core.android.search.suggest.SuggestPresenter presenter) {
        // Each call builds a new searcher for this presenter through createSuggestionSearcher().
        com.selvimex.core.android.search.suggest.SuggestPresenterInjector.injectInteractor(presenter, createSuggestionSearcher());
        return presenter;
    }

    /**
     * Called both from createPropositionService() and from the public injectService() entry point,
     * so services created inside and outside this graph get the same session manager.
     */
    private com.selvimex.core.android.proposition.remote.PropositionService injectPropositionService(com.selvimex.core.android.proposition.remote.PropositionService service) {
        com.selvimex.core.android.generic.AuthenticatedServiceInjector.injectSessionManager(service, tokenManagerProvider.get());
        return service;
    }

    @Override
    public Context getContext() {
        // Returns the scoped Context. The first call builds it through ProvideContextFactory with
        // the module.
        return contextProvider.get();
    }

    /**
     * Each public inject method below forwards to its private injector and drops the returned
     * reference. Injection changes the passed object in place.
     */
    @Override
    public void inject(CoreApplication application) {
        injectCoreApplication(application);
    }

    @Override
    public void inject(com.selvimex.core.android.search.home.SearchFragment fragment) {
        injectSearchFragment(fragment);
    }

    @Override
    public void inject(com.selvimex.core.android.search.controller.SuggestPanelController controller) {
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

    /**
     * Named injectService rather than inject, and serves a PropositionService created outside this
     * graph.
     */
    @Override
    public void injectService(com.selvimex.core.android.proposition.remote.PropositionService service) {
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

    /**
     * Reached only from CoreComponentBuilder.build(), which has already checked that the module is
     * set.
     */
    private DaggerCoreComponent(CoreComponentBuilder builder) {
        initialize(builder);
    }

    @Override
    public void inject(PersistingXISearchService service) {}

    @Override
    public void inject(com.selvimex.core.android.map.RemoteConfigHolder holder) {}

    /**
     * Builds a new AppConfiguration over the scoped Context on each call, and injects directly
     * instead of going through a private helper.
     */
    @Override
    public void inject(com.selvimex.core.android.lookup.view.CallEndedActivity activity) {
        com.selvimex.core.android.lookup.view.CallEndedActivityInjector.injectSettingsHolder(activity,
                new com.selvimex.core.android.AppConfiguration(contextProvider.get()));
    }

    @Override
    public retrofit.client.Client getHttpClient() {
        // The HttpClientFactory is scoped, but the client it returns is not stored by this
        // component: each call invokes createHttpClient() again.
        return httpClientFactoryProvider.get().createHttpClient();
    }

    /**
     * The graph for the proposition screens, built by TipsSubcomponentBuilder for
     * PropositionActivity. As an inner class it reads the root's scoped providers through
     * DaggerCoreComponent.this and adds its own, which last as long as this subcomponent instance.
     */
    private final class TipsSubcomponentImpl implements com.selvimex.core.android.di.factory.PropositionComponent {
        private Provider<com.selvimex.core.android.feature.address.usecase.AddressLookupUseCase> addressLookupUseCaseProvider;
        /**
         * Separate from the drop-pin subcomponent's event bus; each subcomponent builds its own
         * instance from its own module.
         */
        private Provider<EventBus> eventBusProvider;
        private Provider<TipsImageRepository> tipsImageRepositoryProvider;
        private Provider<com.selvimex.core.android.tips.TipsImageUploader> tipsImageUploaderProvider;
        private Provider<com.selvimex.core.android.proposition.support.PropositionImageCache> imagePathHelperProvider;
        private Provider<com.selvimex.core.android.tips.TipsImageCropper> tipsImageManagerProvider;
        private Provider<com.selvimex.core.android.proposition.draft.store.DraftTipRepository> draftStoreProvider;
        private Provider<com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate> createPropositionUseCaseProvider;
        private Provider<com.selvimex.core.android.proposition.draft.presenter.DeleteTipDelegate> getPropositionDraftUseCaseProvider;
        private Provider<com.selvimex.core.android.proposition.api.PropositionServiceConfig> tipRequestMapperProvider;
        private Provider<com.selvimex.core.android.proposition.remote.GetSinglePropositionDelegate> myTipsServiceProvider;
        private Provider<com.selvimex.core.android.proposition.remote.AddPropositionDelegate> eventServiceProvider;
        private Provider<com.selvimex.core.android.mytip.repository.MyTipRepository> myTipsRepositoryProvider;
        private Provider<com.selvimex.core.android.proposition.tips.FetchMyTipsUseCase> myTipsUseCaseProvider;
        /**
         * These two plain factories are not wrapped in DoubleCheck. TipListPresenterFactory
         * receives the transformer factory object itself, so this class caches no transformer.
         */
        private TipUIFromTipEntityHelper_Factory tipUIFromTipEntityHelperFactory;
        private MyTipListTransformer_Factory myTipListTransformerFactory;
        private Provider<com.selvimex.core.android.mytip.presenter.MyTipListPresenter> myTipListPresenterProvider;
        private Provider<DropPinImageSizeHelper> dropPinImageSizeHelperProvider;
        private Provider<DropPinStringHelper> dropPinStringHelperProvider;

        private TipUIFromTipEntityHelper createTipUIFromTipEntityHelper() {
            // Unscoped: each call passes CountFormatterProvider.create() to a new helper.
            return TipUIFromTipEntityHelper_Factory.newTipUIFromTipEntityHelper(CountFormatterProvider.create());
        }

        private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper createTipResultMapper() {
            // The mapper is constructed empty, and injectTipResultMapper() then sets its four
            // fields before it is returned.
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper = new com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper();
            injectTipResultMapper(mapper);
            return mapper;
        }

        private com.selvimex.core.android.tip.presenter.TipDbPresenter createMyTipDetailPresenter() {
            // The factory receives the scoped MyTipRepository, and injectRepository then sets it
            // again. Both get() calls return the one object cached by DoubleCheck, so the
            // constructor and the field hold the same repository.
            com.selvimex.core.android.tip.presenter.TipDbPresenter presenter = com.selvimex.core.android.tip.presenter.TipDbPresenterFactory.proxyProvideInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), myTipsRepositoryProvider.get());
            com.selvimex.core.android.tip.presenter.TipDbPresenter_MembersInjector.injectRepository(presenter, myTipsRepositoryProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.tip.droppin.TipDroppinPresenter createMyTipMapDataUseCase() {
            // Same pattern as createMyTipDetailPresenter(): the constructor and the field get the
            // one cached repository.
            com.selvimex.core.android.tip.droppin.TipDroppinPresenter presenter = com.selvimex.core.android.tip.droppin.TipPresenterFactory.proxyProvideInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), myTipsRepositoryProvider.get());
            com.selvimex.core.android.tip.droppin.TipDroppinPresenter_MembersInjector.injectRepository(presenter, myTipsRepositoryProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.proposition.presenter.PoiGroupPresenter createMyTipMapPresenter() {
            // The map-data presenter is passed to the constructor, and injection then sets a
            // second, separately created one.
            com.selvimex.core.android.proposition.presenter.PoiGroupPresenter presenter = com.selvimex.core.android.proposition.presenter.PoiGroupPresenterFactory.create(createMyTipMapDataUseCase());
            injectMyTipMapPresenter(presenter);
            return presenter;
        }

        /**
         * Order matters here too. Each provider must be assigned before any later line that passes
         * it to a factory; for example, the draft store must come before both draft delegates.
         */
        private void initialize(TipsSubcomponentBuilder builder) {
            // Built only from root providers, but cached here, so each tips subcomponent has its
            // own use case while sharing the root's RevGeocodeRepository.
            addressLookupUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.feature.address.usecase.AddressLookupUseCaseFactory.create(DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, DaggerCoreComponent.this.revGeocodeRepositoryProvider));
            eventBusProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideDataStoreFactory.create(builder.tipsModule));
            tipsImageRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipsImageRepositoryFactory.create(builder.tipsModule));
            // The uploader needs tipsImageRepositoryProvider from the line above. The cropper on
            // the next lines needs both the uploader and imagePathHelperProvider.
            tipsImageUploaderProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipsManagerFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, tipsImageRepositoryProvider));
            imagePathHelperProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipRepositoryFactory.create(builder.tipsModule));
            tipsImageManagerProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipsPresenterFactory.create(builder.tipsModule, tipsImageUploaderProvider, imagePathHelperProvider));
            // One draft store per subcomponent, shared by the save, delete and my-tips delegates,
            // so they all see the same draft.
            draftStoreProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipDaoFactory.create(builder.tipsModule, DaggerCoreComponent.this.configSupplierProvider));
            createPropositionUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipStorageFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, draftStoreProvider));
            getPropositionDraftUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvidePresenterFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, draftStoreProvider));
            tipRequestMapperProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideTipInteractorFactory.create(builder.tipsModule));
            // The service needs tipRequestMapperProvider from the line above.
            // myTipsRepositoryProvider needs this service and eventServiceProvider, so all three
            // must come before it.
            myTipsServiceProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideTipRepositoryFactory.create(builder.tipsModule, tipRequestMapperProvider));
            eventServiceProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideTipStoreFactory.create(builder.tipsModule));
            myTipsRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipSyncServiceFactory.create(builder.tipsModule, myTipsServiceProvider, DaggerCoreComponent.this.configSupplierProvider, eventServiceProvider));
            // Takes seven providers, mixing subcomponent ones (the my-tips repository and the
            // draft store) with root ones (the Realm config supplier and the token manager).
            myTipsUseCaseProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideListPresenterFactory.create(builder.tipsModule, DaggerCoreComponent.this.taskExecutorProvider, DaggerCoreComponent.this.schedulerProviderProvider, myTipsRepositoryProvider, draftStoreProvider, DaggerCoreComponent.this.configSupplierProvider, DaggerCoreComponent.this.tokenManagerProvider));
            // The assignment inside the argument list stores the TipUIFromTipEntityHelper factory
            // in its field and passes that same object to MyTipListTransformer_Factory in one
            // step.
            myTipListTransformerFactory = MyTipListTransformer_Factory.create(tipUIFromTipEntityHelperFactory = TipUIFromTipEntityHelper_Factory.create(CountFormatterProvider.getInstance()),
                    ImageUrlBuilderProvider.getInstance());
            // The scoped list presenter takes the use case provider and the unwrapped transformer
            // factory.
            myTipListPresenterProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.TipListPresenterFactory.create(builder.tipsModule, myTipsUseCaseProvider, myTipListTransformerFactory));
            // Scoped to this subcomponent. The drop-pin and show-on-map subcomponents build their
            // own helpers of these types, separate from these.
            dropPinImageSizeHelperProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideImageSizeHelperFactory.create(builder.tipsModule));
            dropPinStringHelperProvider = DoubleCheck.provider(com.selvimex.core.android.di.factory.ProvideStringHelperFactory.create(builder.tipsModule));
        }

        /**
         * Shared by the add and edit screens, which both extend PropositionFormFragment.
         */
        private com.selvimex.core.android.proposition.edit.view.PropositionFormFragment injectCreatePropositionFragment(com.selvimex.core.android.proposition.edit.view.PropositionFormFragment fragment) {
            com.selvimex.core.android.proposition.edit.view.PropositionFormFragmentInjector.injectPhotoPicker(fragment, tipsImageManagerProvider.get());
            com.selvimex.core.android.proposition.edit.view.PropositionFormFragmentInjector.injectDatePresenter(fragment, imagePathHelperProvider.get());
            // The photo picker and date presenter fields get scoped subcomponent objects. The map
            // presenter field gets a new SelectAddressPresenter each time.
            com.selvimex.core.android.proposition.edit.view.PropositionFormFragmentInjector.injectMapPresenter(fragment, createSelectAddressPresenter());
            return fragment;
        }

        /**
         * The DateHelper is created per presenter; the two delegates are the subcomponent-scoped
         * ones.
         */
        private com.selvimex.core.android.proposition.draft.DraftTipPresenter injectCreatePropositionPresenter(com.selvimex.core.android.proposition.draft.DraftTipPresenter presenter) {
            com.selvimex.core.android.proposition.draft.DraftTipPresenterInjector.injectDateHelper(presenter, new DateHelper());
            com.selvimex.core.android.proposition.draft.DraftTipPresenterInjector.injectSaver(presenter, createPropositionUseCaseProvider.get());
            com.selvimex.core.android.proposition.draft.DraftTipPresenterInjector.injectDeleter(presenter, getPropositionDraftUseCaseProvider.get());
            return presenter;
        }

        /**
         * Builds the region calculator with new calculators on each call. Only Dimensions is the
         * shared scoped instance.
         */
        private MapRegionCalculator injectMapCameraHelper(MapRegionCalculator helper) {
            MapRegionCalculatorMembersInjector.injectLocationProvider(helper, new GeoCalculator());
            MapRegionCalculatorMembersInjector.injectScreenSize(helper, DaggerCoreComponent.this.dimensionsProvider.get());
            MapRegionCalculatorMembersInjector.injectDistanceCalculator(helper, new GeodesicCalculator());
            return helper;
        }

        private ChooseAddressFragment injectChooseAddressScreen(ChooseAddressFragment fragment) {
            // The presenter and the QueryFactory are new for each fragment, while the event bus is
            // this subcomponent's shared one.
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectPresenter(fragment, createChooseAddressPresenter());
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment_MembersInjector.injectMapController(fragment, new com.selvimex.core.android.map.query.QueryFactory());
            return fragment;
        }

        private com.selvimex.core.android.feature.address.presenter.BaseAddressPresenter injectChooseAddressPresenter(com.selvimex.core.android.feature.address.presenter.BaseAddressPresenter presenter) {
            // Takes the base type, so both SelectAddressMapPresenter and SelectAddressPresenter
            // get their address use case here, and all of them share the scoped
            // AddressLookupUseCase.
            com.selvimex.core.android.feature.address.presenter.BaseAddressPresenterMembersInjector.injectAddressUseCase(presenter, addressLookupUseCaseProvider.get());
            return presenter;
        }

        private EditPropositionFragment injectEditPropositionFragment(EditPropositionFragment fragment) {
            // The shared form fields are set first, then the edit presenter. The edit fragment and
            // AddTipFragment differ only in which presenter is injected after that step.
            injectCreatePropositionFragment(fragment);
            com.selvimex.core.android.proposition.edit.view.EditPropositionPresenterInjector.injectPresenter(fragment, createEditPropositionPresenter());
            return fragment;
        }

        /**
         * Uses DraftTipPresenter's injector for inherited fields, so its dependencies match those
         * set in injectCreatePropositionPresenter().
         */
        private com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter injectEditPropositionPresenter(com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter presenter) {
            injectCreatePropositionPresenter(presenter);
            // The tip loader is a new TipDbPresenter for each edit presenter, built over the
            // scoped MyTipRepository.
            com.selvimex.core.android.proposition.edit.presenter.TipEditMembersInjector.injectTipLoader(presenter, createMyTipDetailPresenter());
            return presenter;
        }

        private PreviewMyPropositionFragment injectPreviewMyPropositionFragment(PreviewMyPropositionFragment fragment) {
            // The presenter is new, while the login session is the root's TokenManager and the
            // event bus is this subcomponent's.
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectPresenter(fragment, createPreviewPropositionPresenter());
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectLoginSession(fragment,
                    DaggerCoreComponent.this.tokenManagerProvider.get());
            com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            return fragment;
        }

        private com.selvimex.core.android.proposition.preview.PreviewTipPresenter injectPreviewPropositionPresenter(com.selvimex.core.android.proposition.preview.PreviewTipPresenter presenter) {
            // The repository field receives the scoped DraftTipDelegate, the same object that
            // DraftTipPresenter gets as its saver, so preview and draft presenters from one
            // subcomponent hold one delegate.
            com.selvimex.core.android.proposition.preview.PreviewTipPresenterInjector.injectRepository(presenter, createPropositionUseCaseProvider.get());
            com.selvimex.core.android.proposition.preview.PreviewTipPresenterInjector.injectTransformer(presenter, createPreviewTipTransformer());
            return presenter;
        }

        private PreviewTipTransformer injectPreviewTipTransformer(PreviewTipTransformer transformer) {
            // Each transformer gets its own DateHelper.
            PreviewTipTransformer_MembersInjector.injectMDateUtils(transformer, new DateHelper());
            return transformer;
        }

        private PropositionListFragment injectPropositionListFragment(PropositionListFragment fragment) {
            // The repository field gets the scoped MyTipListPresenter, so every list fragment from
            // this subcomponent shares one instance.
            com.selvimex.core.android.proposition.list.view.PropositionListFragment_MembersInjector.injectPropositionRepository(fragment, myTipListPresenterProvider.get());
            com.selvimex.core.android.proposition.list.view.PropositionListFragment_MembersInjector.injectEventBus(fragment, eventBusProvider.get());
            return fragment;
        }

        private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper injectTipResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper) {
            // The image size and string helpers are this subcomponent's scoped ones; the tip UI
            // helper and the URL builder are made for each mapper.
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectTipUiHelper(mapper, createTipUIFromTipEntityHelper());
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectImageUrlBuilder(mapper, ImageUrlBuilderProvider.create());
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectImageSizeHelper(mapper, dropPinImageSizeHelperProvider.get());
            com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectStringHelper(mapper, dropPinStringHelperProvider.get());
            return mapper;
        }

        private com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment injectTipDetailFragment(com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment fragment) {
            // Each detail fragment gets a new PreviewPresenter through createPreviewPresenter().
            com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragmentInjector.injectPresenter(fragment, createPreviewPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposition.presenter.PreviewPresenter createPreviewPresenter() {
            com.selvimex.core.android.proposition.presenter.PreviewPresenter presenter = com.selvimex.core.android.proposition.presenter.PreviewPresenterFactory.create();
            // The filter is a new TipDbPresenter, but every such presenter is built over the same
            // scoped MyTipRepository.
            com.selvimex.core.android.proposition.presenter.PreviewPresenter_MembersInjector.injectFilter(presenter, createMyTipDetailPresenter());
            return presenter;
        }

        private com.selvimex.core.android.proposition.details.view.PreviewMapTipDetailFragment injectTipDetailMapFragment(com.selvimex.core.android.proposition.details.view.PreviewMapTipDetailFragment fragment) {
            // Sets the same BaseShowOnMapFragment fields as the show-on-map subcomponent does, but
            // the event bus comes from this tips subcomponent, not the drop-pin one.
            BaseShowOnMapFragmentMembersInjector.injectEventBus(fragment, eventBusProvider.get());
            BaseShowOnMapFragmentMembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
            BaseShowOnMapFragmentMembersInjector.injectLauncherSettings(fragment, DaggerCoreComponent.this.developerSettingsProvider.get());
            BaseShowOnMapFragmentMembersInjector.injectDistanceCalculator(fragment, new GeodesicCalculator());
            com.selvimex.core.android.proposition.details.view.PreviewMapTipDetailFragmentInjector.injectPresenter(fragment, createMyTipMapPresenter());
            return fragment;
        }

        /**
         * Fills the AbstractMapPresenter fields first, then TipPresenter's renderer, then
         * PoiGroupPresenter's store. Only the event bus and the map controller are shared; the
         * region calculator, mapper and store are new.
         */
        private com.selvimex.core.android.proposition.presenter.PoiGroupPresenter injectMyTipMapPresenter(com.selvimex.core.android.proposition.presenter.PoiGroupPresenter presenter) {
            // A new view per presenter, so map state is never shared between screens.
            AbstractMapPresenter_MembersInjector.injectView(presenter, new MapPresenter<>());
            AbstractMapPresenter_MembersInjector.injectEventBus(presenter, eventBusProvider.get());
            AbstractMapPresenter_MembersInjector.injectController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
            AbstractMapPresenter_MembersInjector.injectMapView(presenter, createMapCameraHelper());
            com.selvimex.core.android.proposition.presenter.TipPresenter_MembersInjector.injectTipRenderer(presenter, createTipResultMapper());
            com.selvimex.core.android.proposition.presenter.PoiGroupPresenter_MembersInjector.injectStore(presenter, createMyTipMapDataUseCase());
            return presenter;
        }

        private com.selvimex.core.android.proposition.draft.DraftTipEditPresenter createCreatePropositionPresenter() {
            // Builds the AddTipFragment presenter through the same injector as the edit presenter,
            // so both get a new DateHelper and the shared saver and deleter.
            com.selvimex.core.android.proposition.draft.DraftTipEditPresenter presenter = com.selvimex.core.android.proposition.draft.DraftTipEditPresenterFactory.create();
            injectCreatePropositionPresenter(presenter);
            return presenter;
        }

        private MapRegionCalculator createMapCameraHelper() {
            // The calculator is created bare, and injectMapCameraHelper() then gives it two new
            // calculators and the shared Dimensions.
            MapRegionCalculator helper = MapRegionCalculatorFactory.create();
            injectMapCameraHelper(helper);
            return helper;
        }

        private com.selvimex.core.android.feature.address.presenter.SelectAddressMapPresenter createChooseAddressPresenter() {
            // This presenter and SelectAddressPresenter are both configured by
            // injectChooseAddressPresenter(), which sets only the address use case.
            com.selvimex.core.android.feature.address.presenter.SelectAddressMapPresenter presenter = com.selvimex.core.android.feature.address.presenter.SelectAddressMapPresenterFactory.create();
            injectChooseAddressPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.feature.address.presenter.SelectAddressPresenter createSelectAddressPresenter() {
            com.selvimex.core.android.feature.address.presenter.SelectAddressPresenter presenter = com.selvimex.core.android.feature.address.presenter.SelectAddressPresenterFactory.create();
            injectChooseAddressPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter createEditPropositionPresenter() {
            // The new edit presenter goes through injectEditPropositionPresenter(), which runs the
            // draft injector first and then sets the tip loader.
            com.selvimex.core.android.proposition.edit.presenter.TipEditPresenter presenter = com.selvimex.core.android.proposition.edit.presenter.TipEditPresenterFactory.newTipEditPresenter();
            injectEditPropositionPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposition.preview.PreviewTipPresenter createPreviewPropositionPresenter() {
            // Each preview fragment gets its own presenter and its own PreviewTipTransformer.
            com.selvimex.core.android.proposition.preview.PreviewTipPresenter presenter = com.selvimex.core.android.proposition.preview.PreviewTipPresenterFactory.create();
            injectPreviewPropositionPresenter(presenter);
            return presenter;
        }

        private PreviewTipTransformer createPreviewTipTransformer() {
            PreviewTipTransformer transformer = PreviewTipTransformer_Factory.newPreviewTipTransformer();
            injectPreviewTipTransformer(transformer);
            return transformer;
        }

        /**
         * The activity itself is injected by the root graph; this repeats that injection.
         */
        @Override
        public void injectMembers(com.selvimex.core.android.proposition.activity.PropositionActivity activity) {
            DaggerCoreComponent.this.injectPropositionActivity(activity);
        }

        @Override
        public void injectDetailsScreen(com.selvimex.core.android.proposition.details.view.PreviewMapTipDetailFragment fragment) {
            injectTipDetailMapFragment(fragment);
        }

        @Override
        public void injectEditFragment(EditPropositionFragment fragment) {
            injectEditPropositionFragment(fragment);
        }

        @Override
        public void injectTipView(com.selvimex.core.android.proposition.draft.view.AddTipFragment fragment) {
            // AddTipFragment has no private injector: the shared form fields are set first, then a
            // new draft presenter.
            injectCreatePropositionFragment(fragment);
            com.selvimex.core.android.proposition.draft.view.AddTipFragmentInjector.injectPresenter(fragment, createCreatePropositionPresenter());
        }

        @Override
        public void injectDetailsFragment(com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment fragment) {
            injectTipDetailFragment(fragment);
        }

        @Override
        public void injectListFragment(PropositionListFragment fragment) {
            injectPropositionListFragment(fragment);
        }

        @Override
        public void injectChooseAddressFragment(ChooseAddressFragment fragment) {
            injectChooseAddressScreen(fragment);
        }

        @Override
        public void injectPreviewFragment(PreviewMyPropositionFragment fragment) {
            injectPreviewMyPropositionFragment(fragment);
        }

        /**
         * Private, so only TipsSubcomponentBuilder.build() creates instances, and initialize()
         * runs before any injector.
         */
        private TipsSubcomponentImpl(TipsSubcomponentBuilder builder) {
            initialize(builder);
        }
    }

    /**
     * Holds the module until build(). Both withModule() and tipsModule() route through the same
     * null check.
     */
    private final class TipsSubcomponentBuilder implements com.selvimex.core.android.di.factory.PropositionComponent.Builder {
        private com.selvimex.core.android.di.factory.PropositionModule tipsModule;

        @Override
        public com.selvimex.core.android.location2.ComponentBuilder<com.selvimex.core.android.di.factory.PropositionModule, com.selvimex.core.android.di.factory.PropositionComponent> withModule(com.selvimex.core.android.di.factory.PropositionModule module) {
            tipsModule(module);
            return this;
        }

        public TipsSubcomponentBuilder tipsModule(com.selvimex.core.android.di.factory.PropositionModule module) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null module is
            // rejected here instead of being replaced by the default in build().
            Preconditions.checkNotNull(module);
            tipsModule = module;
            return this;
        }

        @Override
        public com.selvimex.core.android.di.factory.PropositionComponent build() {
            // With no module set, a default PropositionModule is used instead of failing.
            if (tipsModule == null) {
                tipsModule = new com.selvimex.core.android.di.factory.PropositionModule();
            }
            // Each build() makes a new subcomponent with new scoped providers. Calling build()
            // again on the same builder reuses the stored module.
            return new TipsSubcomponentImpl(this);
        }
    }

    /**
     * The graph for MapActivity's map screens. Its scoped providers live per instance, and the
     * nested show-on-map and proposition-detail subcomponents read them through
     * DropPinSubcomponentImpl.this.
     */
    private final class DropPinSubcomponentImpl implements com.selvimex.core.android.map.di.MapComponent {
        /**
         * Stored for the create methods that pass the module to its factories. It is assigned
         * partway through initialize(), which the constructor completes before any such method can
         * run.
         */
        private com.selvimex.core.android.map.di.MapModule dropPinModule;
        private Provider<DropPinImageSizeHelper> dropPinImageSizeHelperProvider;
        private Provider<com.selvimex.core.android.cache.DropPinRepository> companyMapRepositoryProvider;
        private Provider<com.selvimex.core.android.cache.WikipediaRepository> wikipediaMapRepositoryProvider;
        private Provider<com.selvimex.core.android.proposition.remote.PropositionService> propositionServiceProvider;
        private Provider<com.selvimex.core.android.proposition.api.PropositionDelegate> tipRepositoryProvider;
        private Provider<com.selvimex.core.android.proposition.remote.AddPropositionDelegate> eventServiceProvider;
        private Provider<com.selvimex.core.android.cache.TipRepository> propositionTipRepositoryProvider;
        /**
         * Distinct from the root's unscoped createPropositionEventRepository(): this one is cached
         * and shared by every drop-pin screen built from this subcomponent.
         */
        private Provider<com.selvimex.core.android.cache.EventRepository> propositionEventRepositoryProvider;
        private Provider<com.selvimex.core.android.cache.CurrentWeatherRepository> weatherRepositoryProvider;
        /**
         * This bus is shared by DropPinPresenter and by every fragment and presenter of the
         * show-on-map subcomponents built from this instance.
         */
        private Provider<EventBus> eventBusProvider;
        private Provider<com.selvimex.core.android.map.listener.LocationListener> locationListenerProvider;

        private com.selvimex.core.android.proposition.presenter.ReportPresenter injectReportPresenter(com.selvimex.core.android.proposition.presenter.ReportPresenter presenter) {
            // The login manager is the root's single TokenManager.
            com.selvimex.core.android.proposition.presenter.ReportPresenter_MembersInjector.injectLoginManager(presenter, DaggerCoreComponent.this.tokenManagerProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.report.store.ReportedDetailsProvider injectReportedDetailsPresenter(com.selvimex.core.android.report.store.ReportedDetailsProvider presenter) {
            // Each of the five fields gets a new object. The stores use the root's scoped Realm
            // config supplier, and the fetchers use this subcomponent's scoped tip and event
            // repositories.
            com.selvimex.core.android.report.store.ReportedDetailsProvider_MembersInjector.injectTipPresenter(presenter, createReportTipUseCase());
            com.selvimex.core.android.report.store.ReportedDetailsProvider_MembersInjector.injectTipReportStore(presenter, createTipReportStore());
            com.selvimex.core.android.report.store.ReportedDetailsProvider_MembersInjector.injectEventPresenter(presenter, createReportEventUseCase());
            com.selvimex.core.android.report.store.ReportedDetailsProvider_MembersInjector.injectEventReportStore(presenter, createEventReportStore());
            com.selvimex.core.android.report.store.ReportedDetailsProvider_MembersInjector.injectDetailsPresenter(presenter, createReportPresenter());
            return presenter;
        }

        private com.selvimex.core.android.routesearch.RouteSearchFragment injectRouteSearchFragment(com.selvimex.core.android.routesearch.RouteSearchFragment fragment) {
            // The suggestion service and the reverse geocode service are new for each fragment,
            // and each holds its own search delegate.
            com.selvimex.core.android.routesearch.ViaRouteFragmentInjector.injectSuggestionService(fragment, createForecastLoader());
            com.selvimex.core.android.routesearch.ViaRouteFragmentInjector.injectReverseGeocodeService(fragment, createCountryDataLoader());
            return fragment;
        }

        private com.selvimex.core.android.report.store.TipReportStore injectTipReportStore(com.selvimex.core.android.report.store.TipReportStore store) {
            // The store receives the root's configSupplierProvider, not the gallery supplier.
            com.selvimex.core.android.report.store.TipReportStore_MembersInjector.injectRealmProvider(store, DaggerCoreComponent.this.configSupplierProvider.get());
            return store;
        }

        /**
         * The constructor and injectCategoryTransformer() each request a CompanyTransformer, and
         * since that binding is unscoped, each request gets its own. One category transformer
         * therefore builds two company transformers and, through them, four UserDistanceHelpers.
         */
        private CategoryTransformer createCategoryTransformer() {
            CategoryTransformer transformer = CategoryTransformer_Factory.newCategoryTransformer(createCompanyTransformer());
            injectCategoryTransformer(transformer);
            return transformer;
        }

        private CompanyTransformer createCompanyTransformer() {
            // The UserDistanceHelper passed to the factory and the one set by
            // injectCompanyTransformer() are separate objects, because createUserDistanceHelper()
            // is unscoped.
            CompanyTransformer transformer = CompanyTransformer_Factory.newCompanyTransformer(createUserDistanceHelper());
            injectCompanyTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.proposition.presenter.EventPresenter createEventDetailPresenter() {
            // The presenter is built bare, and injectEventDetailPresenter() then sets a
            // transformer, a repository and a vote repository.
            com.selvimex.core.android.proposition.presenter.EventPresenter presenter = com.selvimex.core.android.proposition.presenter.EventPresenterFactory.create();
            injectEventDetailPresenter(presenter);
            return presenter;
        }

        private DropPinEventTransformer createDropPinEventTransformer() {
            // The image size helper is the scoped one. The distance helper and the URL builder are
            // new for this transformer, and injectDropPinEventTransformer() then sets fields of
            // those three kinds again.
            DropPinEventTransformer transformer = DropPinEventTransformer_Factory.newDropPinEventTransformer(dropPinImageSizeHelperProvider.get(), createUserDistanceHelper(),
                    ImageUrlBuilderProvider.create());
            injectDropPinEventTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.routesearch.ViaRouteFragment injectViaRouteFragment(com.selvimex.core.android.routesearch.ViaRouteFragment fragment) {
            // The settings field holds a ReverseGeocodeTask, and each fragment gets its own.
            com.selvimex.core.android.routesearch.SettingsMembersInjector.injectSettings(fragment, createForecastLoader());
            return fragment;
        }

        private com.selvimex.core.android.map.presenter.DropPinPresenter createDropPinPresenter() {
            // Created by the factory, then filled with nine fields by injectDropPinPresenter().
            com.selvimex.core.android.map.presenter.DropPinPresenter presenter = com.selvimex.core.android.map.presenter.DropPinPresenterFactory.newInstance();
            injectDropPinPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter createPropositionDetailPresenter() {
            // Each detail fragment gets a new presenter whose repositories sit over the scoped tip
            // repository.
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter presenter = com.selvimex.core.android.proposition.presenter.PropositionDetailPresenterFactory.create();
            injectPropositionDetailPresenter(presenter);
            return presenter;
        }

        private DropPinTipTransformer createDropPinTipTransformer() {
            // Built like the event transformer; only the image size helper is shared.
            DropPinTipTransformer transformer = DropPinTipTransformer_Factory.newDropPinTipTransformer(dropPinImageSizeHelperProvider.get(), createUserDistanceHelper(),
                    ImageUrlBuilderProvider.create());
            injectDropPinTipTransformer(transformer);
            return transformer;
        }

        private com.selvimex.core.android.report.store.EventReportStore createEventReportStore() {
            // A new store for each call; the only injected field is the root's Realm config
            // supplier.
            com.selvimex.core.android.report.store.EventReportStore store = com.selvimex.core.android.report.store.EventReportStoreFactory.proxyProvideInstance();
            injectEventReportStore(store);
            return store;
        }

        private EventUIFromEventEntityHelper createEventUIFromEventEntityHelper() {
            // Unscoped: each call passes CountFormatterProvider.create() to a new helper.
            return EventUIFromEventEntityHelper_Factory.newEventUIFromEventEntityHelper(CountFormatterProvider.create());
        }

        private com.selvimex.core.android.geocode.GeocodeRepository createCountryDataLoader() {
            // Passes the stored module together with a new RevGeoCodeSearchDelegate and the shared
            // country provider, executor and scheduler provider. Nothing is cached, so each caller
            // gets its own loader.
            return com.selvimex.core.android.map.di.ProvideIntentFactory.proxyProvideIntent(dropPinModule, new com.selvimex.core.android.search.remote.RevGeoCodeSearchDelegate(),
                    DaggerCoreComponent.this.countryProviderProvider.get(),
                    DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.tip.presenter.TipDetailPresenter createGetTipUseCase() {
            // Built through the module and unscoped, over the cached tip repository.
            return com.selvimex.core.android.map.di.ProvideInteractorFactory.proxyProvideInteractor(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.tip.presenter.EventDetailPresenter createGetEventUseCase() {
            // Built through the module and unscoped, over the cached event repository.
            return com.selvimex.core.android.map.di.ProvideViewModelFactory.proxyProvideViewModel(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionEventRepositoryProvider.get());
        }

        private com.selvimex.core.android.search.nearby.MapDataLoader createMapDataLoader() {
            // Mixes root repositories (reverse geocode and street view) with this subcomponent's
            // scoped weather repository.
            return com.selvimex.core.android.map.di.ProvidePropertiesFactory.proxyProvideProperties(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), DaggerCoreComponent.this.revGeocodeRepositoryProvider.get(), weatherRepositoryProvider.get(),
                    DaggerCoreComponent.this.streetViewRepositoryProvider.get());
        }

        /**
         * The nearby loaders differ only in their type argument and receive the same scoped
         * repositories.
         */
        private <T> com.selvimex.core.android.search.nearby.SearchNearbyLoader<T> createSearchNearbyLoader() {
            // The two type arguments in use are SearchNearbyUI, for the drop-pin presenter, and
            // KeyedResultCollection<T>, for the show-on-map presenters.
            return new com.selvimex.core.android.search.nearby.SearchNearbyLoader<>(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), companyMapRepositoryProvider.get(), wikipediaMapRepositoryProvider.get(), propositionTipRepositoryProvider.get(), propositionEventRepositoryProvider.get(),
                    DaggerCoreComponent.this.propositionSettingsProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.source.CompanySource createCompanyMapUseCase() {
            // A new company source for each call, over the scoped company repository.
            return com.selvimex.core.android.map.di.ProvideShowOnMapFactory.proxyProvideShowOnMap(dropPinModule, companyMapRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.source.TipSource createTipMapUseCase() {
            // A new tip source for each call, over the scoped tip repository.
            return com.selvimex.core.android.map.di.ProvideDropPinPresenterFactory.proxyProvideDropPinPresenter(dropPinModule, propositionTipRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.droppin.showonmap.source.WikipediaSource createWikipediaMapUseCase() {
            // A new Wikipedia source for each call, over the scoped Wikipedia repository.
            return com.selvimex.core.android.map.di.ProvideDropPinEventPresenterFactory.proxyProvideDropPinEventPresenter(dropPinModule, wikipediaMapRepositoryProvider.get(), DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        private com.selvimex.core.android.proposition.presenter.ReportPresenter createReportPresenter() {
            // Each report flow gets its own presenter, carrying only the shared TokenManager.
            com.selvimex.core.android.proposition.presenter.ReportPresenter presenter = com.selvimex.core.android.proposition.presenter.ReportPresenterFactory.create();
            injectReportPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.report.store.ReportedDetailsProvider createReportedDetailsPresenter() {
            // The provider object is created bare, and injectReportedDetailsPresenter() then fills
            // its five fields.
            com.selvimex.core.android.report.store.ReportedDetailsProvider presenter = com.selvimex.core.android.report.store.ReportedDetailsProviderFactory.proxyProvideInstance();
            injectReportedDetailsPresenter(presenter);
            return presenter;
        }

        private com.selvimex.core.android.search.nearby.TipsLoader createDropPinLoader() {
            // Built directly with new, over the scoped tip repository.
            return new com.selvimex.core.android.search.nearby.TipsLoader(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.proposition.remote2.RemoteFetcherImpl createReportEventUseCase() {
            // Built directly with new over the scoped event repository, unlike its tip counterpart
            // createReportTipUseCase(), which goes through the module.
            return new com.selvimex.core.android.proposition.remote2.RemoteFetcherImpl(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionEventRepositoryProvider.get());
        }

        private com.selvimex.core.android.proposition.remote2.SecondaryRemoteFetcherImpl createReportTipUseCase() {
            // Built through the module, over the scoped tip repository.
            return com.selvimex.core.android.map.di.ProvideFeatureFactory.proxyProvideFeature(dropPinModule, DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), propositionTipRepositoryProvider.get());
        }

        private com.selvimex.core.android.geocode2.ReverseGeocodeTask createForecastLoader() {
            // Each call pairs a new GeocodeSearchDelegate with the shared country provider,
            // executor and scheduler provider.
            return com.selvimex.core.android.map.di.ProvideLocationFactory.proxyProvideLocation(dropPinModule, new com.selvimex.core.android.geocode2.GeocodeSearchDelegate(),
                    DaggerCoreComponent.this.countryProviderProvider.get(),
                    DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
        }

        /**
         * Not scoped: a new wrapper per call, over the subcomponent's shared proposition delegate
         * and the app-wide token manager.
         */
        private com.selvimex.core.android.tip.remote.TipRemoteRepository createCreatedTipRepository() {
            return new com.selvimex.core.android.tip.remote.TipRemoteRepository(tipRepositoryProvider.get(), DaggerCoreComponent.this.tokenManagerProvider.get());
        }

        private TipDetailTransformer createTipDetailTransformer() {
            // Each transformer gets its own DateHelper.
            return TipDetailTransformer_Factory.newTipDetailTransformer(new DateHelper());
        }

        private com.selvimex.core.android.report.store.TipReportStore createTipReportStore() {
            // A new store for each call; the only injected field is the root's Realm config
            // supplier.
            com.selvimex.core.android.report.store.TipReportStore store = com.selvimex.core.android.report.store.TipReportStoreFactory.proxyProvideInstance();
            injectTipReportStore(store);
            return store;
        }

        private TipUIFromTipEntityHelper createTipUIFromTipEntityHelper() {
            // Same as the tips subcomponent's helper method; the two subcomponents do not share
            // helpers of this type.
            return TipUIFromTipEntityHelper_Factory.newTipUIFromTipEntityHelper(CountFormatterProvider.create());
        }

        private com.selvimex.core.android.proposition.loader.LegacyTipLoader createTipReportStatusUseCase() {
            com.selvimex.core.android.proposition.loader.LegacyTipLoader loader = com.selvimex.core.android.proposition.loader.LegacyTipLoaderFactory.create(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            // The loader gets the scoped tip repository after construction, through injectApi.
            com.selvimex.core.android.proposition.loader.LegacyTipLoaderMembersInjector.injectApi(loader, propositionTipRepositoryProvider.get());
            return loader;
        }

        private com.selvimex.core.android.proposition.loader.RemoteTipLoader createEventReportStatusUseCase() {
            com.selvimex.core.android.proposition.loader.RemoteTipLoader loader = com.selvimex.core.android.proposition.loader.RemoteTipLoaderFactory.create(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            // The loader gets the scoped event repository after construction.
            com.selvimex.core.android.proposition.loader.RemoteTipLoaderMembersInjector.injectService(loader, propositionEventRepositoryProvider.get());
            return loader;
        }

        private com.selvimex.core.android.proposition.loader.LocalTipLoader createCreatedTipReportStatusUseCase() {
            com.selvimex.core.android.proposition.loader.LocalTipLoader loader = com.selvimex.core.android.proposition.loader.LocalTipLoaderFactory.create(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get());
            // Its data source is a new TipRemoteRepository, so it does not share that wrapper with
            // the detail repository built in createCreatedTipDetailPresenter().
            com.selvimex.core.android.proposition.loader.LocalTipLoaderMembersInjector.injectDataSource(loader, createCreatedTipRepository());
            return loader;
        }

        /**
         * A new helper on every call; transformers and presenters never share one.
         */
        private UserDistanceHelper createUserDistanceHelper() {
            return new UserDistanceHelper();
        }

        /**
         * Order matters. The delegate must follow the proposition service, and both proposition
         * repositories must follow the delegate and the add-proposition delegate.
         */
        private void initialize(DropPinSubcomponentBuilder builder) {
            // The first four providers take only the module, so they can come first in any order.
            dropPinImageSizeHelperProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideImageSizeHelperFactory.create(builder.dropPinModule));
            companyMapRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideDataSourceFactory.create(builder.dropPinModule));
            wikipediaMapRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideMapEventsFactory.create(builder.dropPinModule));
            propositionServiceProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideApiEnvironmentFactory.create(builder.dropPinModule));
            // Both proposition repositories below share this one delegate per subcomponent.
            tipRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideTransformerFactory.create(builder.dropPinModule, propositionServiceProvider, com.selvimex.core.android.proposition.api.PropositionApiHolderFactory.getInstance()));
            eventServiceProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideConfigFactory.create(builder.dropPinModule));
            // Both repositories take the same three providers, so beyond the one delegate they
            // also share one add-proposition delegate and the root's TokenManager.
            propositionTipRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideStoreFactory.create(builder.dropPinModule, tipRepositoryProvider, eventServiceProvider, DaggerCoreComponent.this.tokenManagerProvider));
            propositionEventRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideRepositoryFactory.create(builder.dropPinModule, tipRepositoryProvider, eventServiceProvider, DaggerCoreComponent.this.tokenManagerProvider));
            // None of the providers above read this field; only the create methods do, so
            // assigning it here is enough.
            dropPinModule = builder.dropPinModule;
            // The remaining three providers take only the module.
            weatherRepositoryProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideDataHolderFactory.create(builder.dropPinModule));
            eventBusProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvideServiceFactory.create(builder.dropPinModule));
            locationListenerProvider = DoubleCheck.provider(com.selvimex.core.android.map.di.ProvidePresenterFactory.create(builder.dropPinModule));
        }

        private CategoryTransformer injectCategoryTransformer(CategoryTransformer transformer) {
            // Sets a second, separately built CompanyTransformer on the field after construction.
            CategoryTransformer_MembersInjector.injectMCompanyTransformer(transformer, createCompanyTransformer());
            return transformer;
        }

        private CompanyTransformer injectCompanyTransformer(CompanyTransformer transformer) {
            // Sets a separately built UserDistanceHelper on the field after construction.
            CompanyTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            return transformer;
        }

        private com.selvimex.core.android.proposition.presenter.MapDetailPresenter createCreatedTipDetailPresenter() {
            // The transformer, the detail repository and the vote repository are all new. The
            // detail repository and the vote loader each wrap their own TipRemoteRepository over
            // the shared delegate.
            com.selvimex.core.android.proposition.presenter.MapDetailPresenter presenter = com.selvimex.core.android.proposition.presenter.MapDetailPresenterFactory.create();
            TipDetailPresenterInjector.injectTransformer(presenter, createTipDetailTransformer());
            com.selvimex.core.android.proposition.presenter.MapDetailPresenter_MembersInjector.injectDetailRepository(presenter, new com.selvimex.core.android.tip.presenter.TipListPresenter(DaggerCoreComponent.this.taskExecutorProvider.get(),
                    DaggerCoreComponent.this.schedulerProviderProvider.get(), createCreatedTipRepository()));
            com.selvimex.core.android.proposition.presenter.MapDetailPresenter_MembersInjector.injectVoteRepository(presenter, createCreatedTipReportStatusUseCase());
            return presenter;
        }

        private DropPinEventDetailFragment injectDropPinEventDetailFragment(DropPinEventDetailFragment fragment) {
            // Each event detail fragment gets a new EventPresenter.
            com.selvimex.core.android.proposition.details.view.DropPinEventDetailFragmentInjector.injectPresenter(fragment, createEventDetailPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposition.presenter.EventPresenter injectEventDetailPresenter(com.selvimex.core.android.proposition.presenter.EventPresenter presenter) {
            // Reuses the root's createEventDetailTransformer(), so the root interactor and this
            // presenter build the transformer the same way.
            com.selvimex.core.android.proposition.presenter.EventPresenter_MembersInjector.injectTransformer(presenter, DaggerCoreComponent.this.createEventDetailTransformer());
            com.selvimex.core.android.proposition.presenter.EventPresenter_MembersInjector.injectRepository(presenter, createGetEventUseCase());
            com.selvimex.core.android.proposition.presenter.EventPresenter_MembersInjector.injectVoteRepository(presenter, createEventReportStatusUseCase());
            return presenter;
        }

        private DropPinEventTransformer injectDropPinEventTransformer(DropPinEventTransformer transformer) {
            // The fields from the DropPinPropositionTransformer injector are set first, then the
            // event-specific UI helper.
            DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(transformer,
                    ImageUrlBuilderProvider.create());
            DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(transformer, dropPinImageSizeHelperProvider.get());
            DropPinEventTransformer_MembersInjector.injectMEventUIFromEventEntityHelper(transformer, createEventUIFromEventEntityHelper());
            return transformer;
        }

        private com.selvimex.core.android.droppin.ui.DropPinFragment injectDropPinFragment(com.selvimex.core.android.droppin.ui.DropPinFragment fragment) {
            // The presenter is new, while the analytics field gets the root's scoped
            // PropositionSettings.
            com.selvimex.core.android.droppin.ui.DropPinFragmentMembersInjector.injectPresenter(fragment, createDropPinPresenter());
            com.selvimex.core.android.droppin.ui.DropPinFragmentMembersInjector.injectAnalytics(fragment, DaggerCoreComponent.this.propositionSettingsProvider.get());
            return fragment;
        }

        private com.selvimex.core.android.map.presenter.DropPinPresenter injectDropPinPresenter(com.selvimex.core.android.map.presenter.DropPinPresenter presenter) {
            // Nine fields in all. The three transformers, the three loaders and the distance
            // helper are new, while the event bus and the location listener are scoped to this
            // subcomponent.
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setCategoryTransformer(presenter, createCategoryTransformer());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setTipTransformer(presenter, createDropPinTipTransformer());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setEventTransformer(presenter, createDropPinEventTransformer());
            // The explicit type argument selects the SearchNearbyUI variant of the generic loader.
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setDropPinUseCase(presenter, DropPinSubcomponentImpl.this.<SearchNearbyUI>createSearchNearbyLoader());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setMapDataUseCase(presenter, createMapDataLoader());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setTipsUseCase(presenter, createDropPinLoader());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setEventBus(presenter, eventBusProvider.get());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setDistanceHelper(presenter, createUserDistanceHelper());
            com.selvimex.core.android.map.presenter.DropPinPresenterInjector.setLocationListener(presenter, locationListenerProvider.get());
            return presenter;
        }

        private com.selvimex.core.android.proposition.details.view.TipDetailFragment injectPropositionDetailFragment(com.selvimex.core.android.proposition.details.view.TipDetailFragment fragment) {
            // Two injectors fill two presenter fields: UpvotableTipDetailFragment's with a new
            // MapEventPublisher and TipDetailFragment's with a new detail presenter.
            com.selvimex.core.android.proposition.details.view.UpvotableTipDetailFragmentInjector.injectPresenter(fragment, new com.selvimex.core.android.map.listener.MapEventPublisher());
            com.selvimex.core.android.proposition.details.view.TipDetailFragmentInjector.injectPresenter(fragment, createPropositionDetailPresenter());
            return fragment;
        }

        private com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter injectPropositionDetailPresenter(com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter presenter) {
            // The detail repository and the vote loader are new, but both sit over the scoped tip
            // repository.
            TipDetailPresenterInjector.injectTransformer(presenter, createTipDetailTransformer());
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter_MembersInjector.injectDetailRepository(presenter, createGetTipUseCase());
            com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter_MembersInjector.injectVoteRepository(presenter, createTipReportStatusUseCase());
            return presenter;
        }

        private DropPinTipTransformer injectDropPinTipTransformer(DropPinTipTransformer transformer) {
            // Built like the event transformer, but ends with the tip-specific UI helper.
            DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(transformer, createUserDistanceHelper());
            DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(transformer,
                    ImageUrlBuilderProvider.create());
            DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(transformer, dropPinImageSizeHelperProvider.get());
            DropPinTipTransformer_MembersInjector.injectMTipUIFromTipEntityHelper(transformer, createTipUIFromTipEntityHelper());
            return transformer;
        }

        private com.selvimex.core.android.report.store.EventReportStore injectEventReportStore(com.selvimex.core.android.report.store.EventReportStore store) {
            // The store receives the root's configSupplierProvider.
            com.selvimex.core.android.report.store.EventReportStore_MembersInjector.injectRealmProvider(store, DaggerCoreComponent.this.configSupplierProvider.get());
            return store;
        }

        private com.selvimex.core.android.poi.LongHoldPoiFragment injectPoiFragment(com.selvimex.core.android.poi.LongHoldPoiFragment fragment) {
            // The geocode service is a new loader of the same kind used by the route search
            // fragment.
            com.selvimex.core.android.poi.PoiFragmentMembersInjector.injectGeocodeService(fragment, createCountryDataLoader());
            return fragment;
        }

        private com.selvimex.core.android.proposition.details.view.TipDetailBottomSheet injectReportDetailFragment(com.selvimex.core.android.proposition.details.view.TipDetailBottomSheet fragment) {
            // Each bottom sheet gets a new ReportedDetailsProvider with five freshly built parts.
            com.selvimex.core.android.proposition.details.view.TipDetailBottomSheetInjector.injectController(fragment, createReportedDetailsPresenter());
            return fragment;
        }

        /**
         * The activity itself is injected by the root graph; this repeats that injection.
         */
        @Override
        public void injectMembers(MapActivity activity) {
            DaggerCoreComponent.this.injectMapActivity(activity);
        }

        @Override
        public void injectDetails(com.selvimex.core.android.proposition.details.view.TipDetailFragment fragment) {
            injectPropositionDetailFragment(fragment);
        }

        @Override
        public void injectState(com.selvimex.core.android.routesearch.RouteSearchFragment fragment) {
            injectRouteSearchFragment(fragment);
        }

        @Override
        public void injectEvent(com.selvimex.core.android.routesearch.ViaRouteFragment fragment) {
            injectViaRouteFragment(fragment);
        }

        @Override
        public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder getShowOnMapComponent() {
            // Each call returns a new builder, and the subcomponent it builds reads this drop-pin
            // instance's scoped providers.
            return new ShowOnMapSubcomponentBuilder();
        }

        @Override
        public void injectDetailsView(com.selvimex.core.android.proposition.details.view.TipDetailBottomSheet fragment) {
            injectReportDetailFragment(fragment);
        }

        @Override
        public void injectInteractor(com.selvimex.core.android.droppin.ui.DropPinFragment fragment) {
            injectDropPinFragment(fragment);
        }

        @Override
        public void injectPreferences(com.selvimex.core.android.poi.LongHoldPoiFragment fragment) {
            injectPoiFragment(fragment);
        }

        @Override
        public void injectDropPinDetail(DropPinEventDetailFragment fragment) {
            injectDropPinEventDetailFragment(fragment);
        }

        @Override
        public com.selvimex.core.android.proposition.component.PropositionComponent.Builder getPropositionComponentBuilder() {
            // Each call returns a new builder for a detail subcomponent that holds no scoped state
            // of its own.
            return new ProposalDetailSubcomponentBuilder();
        }

        private DropPinSubcomponentImpl(DropPinSubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Holds no fields. Its single injector uses the enclosing drop-pin subcomponent's
         * createCreatedTipDetailPresenter().
         */
        private final class ProposalDetailSubcomponentImpl implements com.selvimex.core.android.proposition.component.PropositionComponent {
            private com.selvimex.core.android.proposition.details.view.CreateTipDetailFragment injectCreatedTipDetailFragment(com.selvimex.core.android.proposition.details.view.CreateTipDetailFragment fragment) {
                // Same two-presenter pattern as the drop-pin TipDetailFragment: a new
                // MapEventPublisher first, then the created-tip presenter.
                com.selvimex.core.android.proposition.details.view.UpvotableTipDetailFragmentInjector.injectPresenter(fragment, new com.selvimex.core.android.map.listener.MapEventPublisher());
                com.selvimex.core.android.proposition.details.view.CreateTipDetailFragmentInjector.injectPresenter(fragment, DropPinSubcomponentImpl.this.createCreatedTipDetailPresenter());
                return fragment;
            }

            @Override
            public void inject(com.selvimex.core.android.proposition.details.view.CreateTipDetailFragment fragment) {
                injectCreatedTipDetailFragment(fragment);
            }

            private ProposalDetailSubcomponentImpl(ProposalDetailSubcomponentBuilder builder) {}
        }

        private final class ProposalDetailSubcomponentBuilder implements com.selvimex.core.android.proposition.component.PropositionComponent.Builder {
            @Override
            public com.selvimex.core.android.proposition.component.PropositionComponent.Builder module(com.selvimex.core.android.proposition.component.PropositionModule module) {
                setPropositionModule(module);
                return this;
            }

            @Override
            public com.selvimex.core.android.proposition.component.PropositionComponent build() {
                // Builds a new, stateless subcomponent on every call.
                return new ProposalDetailSubcomponentImpl(this);
            }

            public ProposalDetailSubcomponentBuilder setPropositionModule(com.selvimex.core.android.proposition.component.PropositionModule module) {
                return this;
            }
        }

        /**
         * Show-on-map screens. Only the string helper is scoped here; event bus, repositories and
         * data sources come from the drop-pin subcomponent.
         */
        private final class ShowOnMapSubcomponentImpl implements com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent {
            /**
             * Scoped for each show-on-map subcomponent, so its mappers share one string helper,
             * while the image size helper comes from the drop-pin parent.
             */
            private Provider<DropPinStringHelper> dropPinStringHelperProvider;

            private void initialize(ShowOnMapSubcomponentBuilder builder) {
                dropPinStringHelperProvider = DoubleCheck.provider(com.selvimex.core.android.droppin.showonmap.di.StringHelperFactory.create(builder.stringHelperModule));
            }

            /**
             * Same wiring as the tips subcomponent's region calculator: a new GeoCalculator and
             * GeodesicCalculator with the shared Dimensions.
             */
            private MapRegionCalculator injectMapCameraHelper(MapRegionCalculator helper) {
                MapRegionCalculatorMembersInjector.injectLocationProvider(helper, new GeoCalculator());
                MapRegionCalculatorMembersInjector.injectScreenSize(helper, DaggerCoreComponent.this.dimensionsProvider.get());
                MapRegionCalculatorMembersInjector.injectDistanceCalculator(helper, new GeodesicCalculator());
                return helper;
            }

            /**
             * Fields every show-on-map fragment shares; each gets its own distance calculator.
             */
            private <T, S extends com.selvimex.core.android.droppin.showonmap.presenter.DropPinView<T>> void injectShowOnMapFragment(com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment<T, S> fragment) {
                // The event bus is the drop-pin parent's, shared with DropPinPresenter and with
                // every show-on-map presenter from the same parent.
                BaseShowOnMapFragmentMembersInjector.injectEventBus(fragment, DropPinSubcomponentImpl.this.eventBusProvider.get());
                BaseShowOnMapFragmentMembersInjector.injectPicasso(fragment, DaggerCoreComponent.this.picassoProvider.get());
                BaseShowOnMapFragmentMembersInjector.injectLauncherSettings(fragment,
                        DaggerCoreComponent.this.developerSettingsProvider.get());
                BaseShowOnMapFragmentMembersInjector.injectDistanceCalculator(fragment, new GeodesicCalculator());
            }

            private CategoryDropPinShowOnMapFragment injectCategoryDropPinShowOnMapFragment(CategoryDropPinShowOnMapFragment fragment) {
                // The common fragment fields are set first, then the fragment-specific presenter;
                // every fragment injector in this class follows that order.
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragmentInjector.injectPresenter(fragment, createCategoryShowOnMapPresenter());
                return fragment;
            }

            /**
             * Each show-on-map presenter gets its own loader, view and region calculator.
             */
            private <T, V> void injectBaseShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenter<T, V> presenter) {
                // The loader's type argument matches the presenter's T, wrapped as
                // KeyedResultCollection<T>.
                com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenterInjector.injectStore(presenter, DropPinSubcomponentImpl.this.<KeyedResultCollection<T>>createSearchNearbyLoader());
                com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenterInjector.injectDelegate(presenter, new MapPresenter<T, KeyedResultCollection<T>>());
                com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenterInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenterInjector.injectController(presenter,
                        DaggerCoreComponent.this.mapControllerProvider.get());
                com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenterInjector.injectMapView(presenter, createMapCameraHelper());
            }

            /**
             * The same fields for the proposition map presenters, which extend AbstractMapPresenter.
             */
            private <T, V extends com.selvimex.core.android.droppin.showonmap.model.SearchResultCollection<T>> void injectBaseMapPresenter(com.selvimex.core.android.proposition.presenter.AbstractMapPresenter<T, V> presenter) {
                AbstractMapPresenter_MembersInjector.injectView(presenter, new MapPresenter<T, V>());
                AbstractMapPresenter_MembersInjector.injectEventBus(presenter, DropPinSubcomponentImpl.this.eventBusProvider.get());
                AbstractMapPresenter_MembersInjector.injectController(presenter, DaggerCoreComponent.this.mapControllerProvider.get());
                AbstractMapPresenter_MembersInjector.injectMapView(presenter, createMapCameraHelper());
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter injectCategoryShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter presenter) {
                // Shared presenter fields first, then a new mapper and a new company source over
                // the parent's scoped company repository.
                injectBaseShowOnMapPresenter(presenter);
                com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenterInjector.injectMapper(presenter, createCompanyResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenterInjector.injectDataSource(presenter, DropPinSubcomponentImpl.this.createCompanyMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper injectCompanyResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper mapper) {
                // Sets a company transformer on the field in addition to the one
                // createCompanyResultMapper() passes to the constructor; the two are separate
                // objects.
                com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapperMembersInjector.injectTransformer(mapper, DropPinSubcomponentImpl.this.createCompanyTransformer());
                return mapper;
            }

            private com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragment injectCreatedTipMapFragment(com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragment fragment) {
                // The common fields come first, then a new LocationPresenter.
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragmentInjector.injectPresenter(fragment, createCreatedTipMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.proposition.presenter.LocationPresenter injectCreatedTipMapPresenter(com.selvimex.core.android.proposition.presenter.LocationPresenter presenter) {
                // Fills the AbstractMapPresenter fields, then TipPresenter's renderer, then its
                // own locator.
                injectBaseMapPresenter(presenter);
                com.selvimex.core.android.proposition.presenter.TipPresenter_MembersInjector.injectTipRenderer(presenter, createTipResultMapper());
                com.selvimex.core.android.proposition.presenter.LocationPresenter_MembersInjector.injectLocator(presenter, createCreatedTipsLoader());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment injectTipsShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragment fragment) {
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.TipsShowOnMapFragmentInjector.injectPresenter(fragment, createTipsMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter injectTipsMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter presenter) {
                // Shared presenter fields first, then the mapper and a tip source over the
                // parent's scoped tip repository.
                injectBaseShowOnMapPresenter(presenter);
                com.selvimex.core.android.droppin.showonmap.presenter.TipPresenterInjector.injectMapper(presenter, createTipResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.TipPresenterInjector.injectDataSource(presenter, DropPinSubcomponentImpl.this.createTipMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment injectEventShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment fragment) {
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragmentInjector.injectPresenter(fragment, createEventShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper injectEventResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper mapper) {
                // The event UI helper is new and built by the parent, while the string helper is
                // this subcomponent's scoped one.
                com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapperMembersInjector.injectEventUiHelper(mapper, DropPinSubcomponentImpl.this.createEventUIFromEventEntityHelper());
                com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapperMembersInjector.injectStringHelper(mapper, dropPinStringHelperProvider.get());
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter injectEventShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter presenter) {
                // Shared presenter fields first, then a mapper and a new EventSource over the
                // parent's scoped event repository.
                injectBaseShowOnMapPresenter(presenter);
                com.selvimex.core.android.droppin.showonmap.presenter.EventPresenterInjector.injectMapper(presenter, createEventResultMapper());
                com.selvimex.core.android.droppin.showonmap.presenter.EventPresenterInjector.injectDataSource(presenter, createEventMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.PropositionShowOnMapFragment injectTipShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.PropositionShowOnMapFragment fragment) {
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.PropositionShowOnMapFragmentInjector.injectPresenter(fragment, createTipShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.showonmap.presenter.TipPresenter injectTipShowOnMapPresenter(com.selvimex.core.android.showonmap.presenter.TipPresenter presenter) {
                // The interactor field holds a new TipResultMapper and the data source a new
                // PropositionsPresenter.
                injectBaseMapPresenter(presenter);
                com.selvimex.core.android.showonmap.presenter.TipPresenterMembersInjector.injectInteractor(presenter, createTipResultMapper());
                com.selvimex.core.android.showonmap.presenter.TipPresenterMembersInjector.injectDataSource(presenter, createTipsLoader());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.source.PoiSource injectSingleEventMapUseCase(com.selvimex.core.android.droppin.showonmap.source.PoiSource useCase) {
                // Sets the scoped event repository that PoiSourceFactory.create() also received,
                // so the source holds one repository instance in both places.
                com.selvimex.core.android.droppin.showonmap.source.PoiSourceInjector.injectRepository(useCase, DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get());
                return useCase;
            }

            private com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragment injectSingleEventShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragment fragment) {
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragmentInjector.injectPresenter(fragment, createSingleEventMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.proposition.presenter.EventMapPresenter injectSingleEventMapPresenter(com.selvimex.core.android.proposition.presenter.EventMapPresenter presenter) {
                // Uses the AbstractMapPresenter path, not the DropPinPresenter one, then adds an
                // event renderer and a PoiSource.
                injectBaseMapPresenter(presenter);
                com.selvimex.core.android.proposition.presenter.EventMapPresenter_MembersInjector.injectEventRenderer(presenter, createEventResultMapper());
                com.selvimex.core.android.proposition.presenter.EventMapPresenter_MembersInjector.injectEventSource(presenter, createSingleEventMapUseCase());
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper injectTipResultMapper(com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper) {
                // Unlike the tips subcomponent's mapper, the image size helper comes from the
                // drop-pin parent and the string helper from this subcomponent.
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectTipUiHelper(mapper, DropPinSubcomponentImpl.this.createTipUIFromTipEntityHelper());
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectImageUrlBuilder(mapper, ImageUrlBuilderProvider.create());
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectImageSizeHelper(mapper, DropPinSubcomponentImpl.this.dropPinImageSizeHelperProvider.get());
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapperMembersInjector.injectStringHelper(mapper, dropPinStringHelperProvider.get());
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment injectWikipediaShowOnMapFragment(com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragment fragment) {
                injectShowOnMapFragment(fragment);
                com.selvimex.core.android.droppin.showonmap.WikipediaShowOnMapFragmentInjector.injectPresenter(fragment, createWikipediaShowOnMapPresenter());
                return fragment;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter injectWikipediaShowOnMapPresenter(com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter presenter) {
                // Besides the shared presenter fields, it gets a new WikipediaSource over the
                // parent's scoped Wikipedia repository.
                injectBaseShowOnMapPresenter(presenter);
                com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenterInjector.injectDataSource(presenter, DropPinSubcomponentImpl.this.createWikipediaMapUseCase());
                return presenter;
            }

            private MapRegionCalculator createMapCameraHelper() {
                // The calculator is created bare, and this subcomponent's injectMapCameraHelper()
                // then fills it.
                MapRegionCalculator helper = MapRegionCalculatorFactory.create();
                injectMapCameraHelper(helper);
                return helper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter createCategoryShowOnMapPresenter() {
                // The presenter is created by its factory, then filled by
                // injectCategoryShowOnMapPresenter().
                com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.CompanyPresenterFactory.create();
                injectCategoryShowOnMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper createCompanyResultMapper() {
                com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper mapper = new com.selvimex.core.android.droppin.showonmap.model.mapper.CompanyMapper(DropPinSubcomponentImpl.this.createCompanyTransformer());
                injectCompanyResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.search.nearby.TipsPresenter createCreatedTipsLoader() {
                // The local repository is created once and passed both to the factory and to
                // setTipsProvider, so each loader holds a single TipRemoteRepository.
                com.selvimex.core.android.tip.remote.TipRemoteRepository repository = DropPinSubcomponentImpl.this.createCreatedTipRepository();
                com.selvimex.core.android.search.nearby.TipsPresenter loader = com.selvimex.core.android.search.nearby.TipsPresenterFactory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), repository);
                com.selvimex.core.android.search.nearby.TipsPresenterInjector.setTipsProvider(loader, repository);
                return loader;
            }

            private com.selvimex.core.android.proposition.presenter.LocationPresenter createCreatedTipMapPresenter() {
                com.selvimex.core.android.proposition.presenter.LocationPresenter presenter = com.selvimex.core.android.proposition.presenter.LocationPresenterFactory.create(createCreatedTipsLoader());
                injectCreatedTipMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.search.nearby.PropositionsPresenter createTipsLoader() {
                // The factory and setPropositionsSource both receive the scoped tip repository,
                // which is one cached instance.
                com.selvimex.core.android.search.nearby.PropositionsPresenter loader = com.selvimex.core.android.search.nearby.PropositionsPresenterFactory.newInstance(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get());
                com.selvimex.core.android.search.nearby.PropositionsPresenterInjector.setPropositionsSource(loader, DropPinSubcomponentImpl.this.propositionTipRepositoryProvider.get());
                return loader;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter createTipsMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.TipPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.TipPresenterFactory.create(createTipResultMapper());
                injectTipsMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper createEventResultMapper() {
                com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper mapper = new com.selvimex.core.android.droppin.showonmap.model.mapper.EventResultMapper();
                injectEventResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter createEventShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.EventPresenterFactory.create(createEventResultMapper());
                injectEventShowOnMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.source.EventSource createEventMapUseCase() {
                // Built with new, over the parent's scoped event repository.
                return new com.selvimex.core.android.droppin.showonmap.source.EventSource(DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get(),
                        DaggerCoreComponent.this.taskExecutorProvider.get(), DaggerCoreComponent.this.schedulerProviderProvider.get());
            }

            private com.selvimex.core.android.showonmap.presenter.TipPresenter createTipShowOnMapPresenter() {
                com.selvimex.core.android.showonmap.presenter.TipPresenter presenter = com.selvimex.core.android.showonmap.presenter.TipPresenterFactory.newInstance(createTipsLoader());
                injectTipShowOnMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.source.PoiSource createSingleEventMapUseCase() {
                // The factory receives the executor, scheduler provider and scoped event
                // repository, and injectSingleEventMapUseCase() then sets that same repository on
                // the field.
                com.selvimex.core.android.droppin.showonmap.source.PoiSource useCase = com.selvimex.core.android.droppin.showonmap.source.PoiSourceFactory.create(DaggerCoreComponent.this.taskExecutorProvider.get(),
                        DaggerCoreComponent.this.schedulerProviderProvider.get(), DropPinSubcomponentImpl.this.propositionEventRepositoryProvider.get());
                injectSingleEventMapUseCase(useCase);
                return useCase;
            }

            private com.selvimex.core.android.proposition.presenter.EventMapPresenter createSingleEventMapPresenter() {
                com.selvimex.core.android.proposition.presenter.EventMapPresenter presenter = com.selvimex.core.android.proposition.presenter.EventMapPresenterFactory.create();
                injectSingleEventMapPresenter(presenter);
                return presenter;
            }

            private com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper createTipResultMapper() {
                // The mapper is constructed empty, and injectTipResultMapper() then sets its four
                // fields.
                com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper mapper = new com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper();
                injectTipResultMapper(mapper);
                return mapper;
            }

            private com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter createWikipediaShowOnMapPresenter() {
                com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter presenter = com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenterFactory.create();
                injectWikipediaShowOnMapPresenter(presenter);
                return presenter;
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.PropositionShowOnMapFragment fragment) {
                injectTipShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.EventShowOnMapFragment fragment) {
                injectEventShowOnMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragment fragment) {
                injectCreatedTipMapFragment(fragment);
            }

            @Override
            public void inject(com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragment fragment) {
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

            /**
             * Private, so only ShowOnMapSubcomponentBuilder.build() creates instances, and the
             * string helper provider exists before any injector runs.
             */
            private ShowOnMapSubcomponentImpl(ShowOnMapSubcomponentBuilder builder) {
                initialize(builder);
            }
        }

        private final class ShowOnMapSubcomponentBuilder implements com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder {
            private com.selvimex.core.android.droppin.showonmap.di.StringHelperModule stringHelperModule;

            @Override
            public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent.Builder module(com.selvimex.core.android.droppin.showonmap.di.StringHelperModule module) {
                setStringHelperModule(module);
                return this;
            }

            @Override
            public com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent build() {
                // Falls back to a new StringHelperModule when none was set, like the other
                // subcomponent builders.
                if (stringHelperModule == null) {
                    stringHelperModule = new com.selvimex.core.android.droppin.showonmap.di.StringHelperModule();
                }
                return new ShowOnMapSubcomponentImpl(this);
            }

            public ShowOnMapSubcomponentBuilder setStringHelperModule(com.selvimex.core.android.droppin.showonmap.di.StringHelperModule module) {
                // A null module throws NullPointerException here, before the field changes.
                Preconditions.checkNotNull(module);
                stringHelperModule = module;
                return this;
            }
        }
    }

    private final class DropPinSubcomponentBuilder implements com.selvimex.core.android.map.di.MapComponent.Builder {
        private com.selvimex.core.android.map.di.MapModule dropPinModule;

        @Override
        public com.selvimex.core.android.location2.ComponentBuilder<com.selvimex.core.android.map.di.MapModule, com.selvimex.core.android.map.di.MapComponent> withModule(com.selvimex.core.android.map.di.MapModule module) {
            // withModule() delegates to module(), so both paths apply the same null check.
            module(module);
            return this;
        }

        @Override
        public DropPinSubcomponentBuilder module(com.selvimex.core.android.map.di.MapModule module) {
            Preconditions.checkNotNull(module);
            dropPinModule = module;
            return this;
        }

        @Override
        public com.selvimex.core.android.map.di.MapComponent build() {
            // With no module set, a default MapModule is used.
            if (dropPinModule == null) {
                dropPinModule = new com.selvimex.core.android.map.di.MapModule();
            }
            // Each build() makes a new drop-pin subcomponent with its own scoped providers. A
            // builder taken from the root's activity map can build several in turn.
            return new DropPinSubcomponentImpl(this);
        }
    }

    /**
     * The only way to obtain the graph: its constructor is private, so callers go through
     * DaggerCoreComponent.builder().
     */
    public static final class CoreComponentBuilder {
        private CoreModule appModule;

        public ApplicationGraph build() {
            if (appModule == null) {
                // An CoreModule is required; build() fails here instead of creating a default
                // module.
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself, and initialize() reads the module from it. One builder
            // can therefore build several graphs over the same module, each with its own scoped
            // instances.
            return new DaggerCoreComponent(this);
        }

        /**
         * Replaces any earlier module. A null argument throws NullPointerException from
         * Preconditions.checkNotNull before the field changes.
         */
        public CoreComponentBuilder coreModule(CoreModule module) {
            Preconditions.checkNotNull(module);
            appModule = module;
            return this;
        }

        private CoreComponentBuilder() {}
    }
}
