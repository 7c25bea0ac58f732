/*
 * Builds the core app objects that the Provide*Factory classes hand out. Interfaces are bound to
 * one implementation each, and RemoteConfig, TaskExecutor and the Realm config suppliers are
 * passed on to the objects that need them. Apart from Picasso, every method builds a new object
 * per call and nothing is cached here, so sharing one instance depends on how the graph scopes
 * each binding. Methods without public can only be called from this package, where the factories
 * live.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.abtest.ABTestManager;
import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.api.ReviewApiClient;
import com.selvimex.core.android.category.CategorySuggestProvider;
import com.selvimex.core.android.location2.Dimensions;
import com.selvimex.core.android.arch.executor.AndroidSchedulerProvider;
import com.selvimex.core.android.arch.executor.AppExecutor;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.config.RemoteConfig;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.cache.StreetViewRepository;
import com.selvimex.core.android.database.CacheConfigSupplier;
import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.database.SelvimexConfigSupplier;
import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.dialog.holder.FragmentHolder;
import com.selvimex.core.android.generic.AdsFlags;
import com.selvimex.core.android.generic.AdsSettings;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.generic.GeocodeCountryProvider;
import com.selvimex.core.android.generic.KeyValueStore;
import com.selvimex.core.android.generic.SingleEntryCache;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.network.HttpClientFactory;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.feature.settings.PropositionSettingsImpl;
import com.selvimex.core.android.search.suggest.SuggestUseCase;
import com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate;
import com.selvimex.core.android.search.suggestion.SuggestionSearcher;
import com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator;
import com.selvimex.core.android.images.gallery.interactor.GalleryInteractor;
import com.selvimex.core.android.images.gallery.data.CompanyMediaSource;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;
import com.selvimex.core.android.util.DisplayScreenSize;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

/**
 * Dependency module: each method builds one object for the Dagger graph, and the Provide*Factory
 * classes call these methods. A method here must never return null, because every factory wraps
 * the result in a checkNotNull that throws.
 */
public class CoreModule {

    /**
     * Used only for its application context and held for the module's lifetime.
     */
    private final CoreApplication application;

    public CoreModule(CoreApplication application) {
        this.application = application;
    }

    /**
     * This returns the application context rather than an Activity, so holders of this Context do
     * not keep a screen alive after it is destroyed.
     */
    public Context provideContext() {
        return application.getApplicationContext();
    }

    /**
     * This delegates to the static instance on CoreApplication, so every caller shares one Picasso
     * and nothing new is built here.
     */
    public Picasso providePicasso() {
        return CoreApplication.getPicasso();
    }

    /**
     * Each call builds a new DeveloperSettings on the Context it is given.
     */
    public DeveloperSettings provideDeveloperSettings(Context context) {
        return new DeveloperSettings(context);
    }

    /**
     * Gets its DeveloperSettings from the graph, so it reads whatever settings object that binding
     * yields.
     */
    PopupNotifier providePopupNotifier(DeveloperSettings developerSettings) {
        return new PopupNotifier(developerSettings);
    }

    /**
     * This binds the AdsFlags interface to AdsSettings, which reads its values from RemoteConfig.
     */
    AdsFlags provideAdsFlags(RemoteConfig remoteConfig) {
        return new AdsSettings(remoteConfig);
    }

    /**
     * This binds the PropositionSettings interface to PropositionSettingsImpl, backed by
     * RemoteConfig.
     */
    PropositionSettings providePropositionSettings(RemoteConfig remoteConfig) {
        return new PropositionSettingsImpl(remoteConfig);
    }

    /**
     * This binds the SchedulerProvider interface to the Android implementation. Tests can swap it
     * by overriding this method.
     */
    SchedulerProvider provideSchedulerProvider() {
        return new AndroidSchedulerProvider();
    }

    /**
     * This binds the TaskExecutor interface to AppExecutor, and RemoteConfig and the interactors
     * below depend on it.
     */
    TaskExecutor provideTaskExecutor() {
        return new AppExecutor();
    }

    /**
     * Binds Dimensions to DisplayScreenSize, with a new instance per call.
     */
    public Dimensions provideDimensions() {
        return new DisplayScreenSize();
    }

    /**
     * Binds CountryProvider to GeocodeCountryProvider.
     */
    CountryProvider provideCountryProvider() {
        return new GeocodeCountryProvider();
    }

    /**
     * Binds KeyValueStore to SingleEntryCache; each call builds a new SingleEntryCache.
     */
    KeyValueStore provideKeyValueStore() {
        return new SingleEntryCache();
    }

    /**
     * RemoteConfig needs a TaskExecutor and a Context, so both must be resolvable in the graph
     * before this can be built.
     */
    RemoteConfig provideRemoteConfig(TaskExecutor taskExecutor, Context context) {
        return new RemoteConfig(taskExecutor, context);
    }

    /**
     * ABTestManager reads from RemoteConfig, so that binding must resolve too, and with it
     * TaskExecutor and Context.
     */
    ABTestManager provideABTestManager(RemoteConfig remoteConfig) {
        return new ABTestManager(remoteConfig);
    }

    /**
     * FragmentHolder and ImageLayoutCalculator take nothing from the graph and are built new per
     * call.
     */
    FragmentHolder provideFragmentHolder() {
        return new FragmentHolder();
    }

    ImageLayoutCalculator provideImageLayoutCalculator() {
        return new ImageLayoutCalculator();
    }

    /**
     * The four arguments are passed to GalleryInteractor in exactly this order, and the factory
     * keeps the same order.
     */
    GalleryInteractor provideGalleryInteractor(TaskExecutor taskExecutor,
                                                    SchedulerProvider schedulerProvider, SocialHubImageSource socialHubImageSource,
                                                    CompanyMediaSource companyMediaSource) {
        return new GalleryInteractor(taskExecutor, schedulerProvider, socialHubImageSource,
                companyMediaSource);
    }

    /**
     * Two methods return ConfigSupplier<Realm>: this one returns CacheConfigSupplier and
     * createRealmRepository returns SelvimexConfigSupplier. Which one a consumer gets depends on the
     * binding, and the shown factory wires this one into CompanyMediaSource.
     */
    ConfigSupplier<Realm> provideCacheConfigSupplier() {
        return new CacheConfigSupplier();
    }

    /**
     * Each call builds a new client, and nothing is kept in the module.
     */
    public ReviewApiClient provideReviewApiClient() {
        return new ReviewApiClient();
    }

    public LoginApiClient provideLoginApiClient() {
        return new LoginApiClient();
    }

    /**
     * TokenManager receives the LoginApiClient from the graph, which is not necessarily the
     * instance from createLoginState.
     */
    public TokenManager provideTokenManager(LoginApiClient loginApiClient) {
        return new TokenManager(loginApiClient);
    }

    /**
     * Takes whichever ConfigSupplier<Realm> the graph resolves; provideCacheConfigSupplier and
     * provideSelvimexConfigSupplier both return that type.
     */
    CompanyMediaSource provideCompanyMediaSource(ConfigSupplier<Realm> realmConfigSupplier) {
        return new CompanyMediaSource(realmConfigSupplier);
    }

    /**
     * The second ConfigSupplier<Realm> binding, giving SelvimexConfigSupplier instead of
     * CacheConfigSupplier.
     */
    ConfigSupplier<Realm> provideSelvimexConfigSupplier() {
        return new SelvimexConfigSupplier();
    }

    /**
     * Like provideCompanyMediaSource, it gets one of the two ConfigSupplier<Realm> bindings from
     * the graph.
     */
    SocialHubImageSource provideSocialHubImageSource(ConfigSupplier<Realm> realmConfigSupplier) {
        return new SocialHubImageSource(realmConfigSupplier);
    }

    /**
     * The SuggestUseCase argument is itself built from a SuggestSearchDelegate by
     * createSearchPresenter.
     */
    public SuggestionSearcher provideSuggestionSearcher(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider,
                                                       SuggestUseCase suggestUseCase, CategorySuggestProvider categorySuggestProvider) {
        return new SuggestionSearcher(taskExecutor, schedulerProvider, suggestUseCase, categorySuggestProvider);
    }

    /**
     * Wraps the SuggestSearchDelegate from the graph, which provideSuggestSearchDelegate builds
     * new on each call.
     */
    public SuggestUseCase provideSuggestUseCase(SuggestSearchDelegate delegate) {
        return new SuggestUseCase(delegate);
    }

    public SuggestSearchDelegate provideSuggestSearchDelegate() {
        return new SuggestSearchDelegate();
    }

    /**
     * The PopupNotifier here is the one that createSettingsManager builds from the same
     * DeveloperSettings type.
     */
    HttpClientFactory provideHttpClientFactory(DeveloperSettings developerSettings, PopupNotifier tracker) {
        // Both arguments come from the graph, so the PopupNotifier is the one providePopupNotifier
        // builds from a DeveloperSettings.
        return new HttpClientFactory(developerSettings, tracker);
    }

    /**
     * Both repositories are built new on each call, with no arguments.
     */
    public StreetViewRepository provideStreetViewRepository() {
        return new StreetViewRepository();
    }

    public RevGeocodeRepository provideRevGeocodeRepository() {
        return new RevGeocodeRepository();
    }

    /**
     * Each call gives a new MapController. Its camera, search flag and locations live in that
     * instance, so parts of the app share them only if the graph gives them the same one.
     */
    public MapController provideMapController() {
        return new MapController();
    }
}
