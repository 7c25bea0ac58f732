/*
 * Builds the objects the map screen's graph needs, creating a new instance on each call and
 * keeping no cache or shared state in the module. PropositionService feeds PropositionDelegate,
 * which with a TokenManager feeds TipRepository and EventRepository. Those repositories, paired
 * with a TaskExecutor and SchedulerProvider, then feed the detail presenters, the map sources and
 * the secondary fetcher. The Provide*Factory classes call these methods and reject a null result,
 * so each method must return a non-null object.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.location2.ActivityModule;
import com.selvimex.core.android.arch.eventbus.CoreEventBus;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelperImpl;
import com.selvimex.core.android.droppin.showonmap.source.CompanySource;
import com.selvimex.core.android.droppin.showonmap.source.TipSource;
import com.selvimex.core.android.droppin.showonmap.source.WikipediaSource;
import com.selvimex.core.android.generic.CountryProvider;
import com.selvimex.core.android.geocode.GeocodeRepository;
import com.selvimex.core.android.geocode2.GeocodeSearchDelegate;
import com.selvimex.core.android.geocode2.ReverseGeocodeTask;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.cache.CurrentWeatherRepository;
import com.selvimex.core.android.cache.DropPinRepository;
import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.cache.StreetViewRepository;
import com.selvimex.core.android.cache.TipRepository;
import com.selvimex.core.android.cache.WikipediaRepository;
import com.selvimex.core.android.map.listener.LocationListener;
import com.selvimex.core.android.map.listener.MapEventPublisher;
import com.selvimex.core.android.search.nearby.MapDataLoader;
import com.selvimex.core.android.search.remote.RevGeoCodeSearchDelegate;
import com.selvimex.core.android.proposition.api.PropositionApiHolder;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.remote.PropositionService;
import com.selvimex.core.android.tip.presenter.EventDetailPresenter;
import com.selvimex.core.android.tip.presenter.TipDetailPresenter;
import com.selvimex.core.android.proposition.remote2.SecondaryRemoteFetcherImpl;

public class MapModule extends ActivityModule<MapActivity> {

    /**
     * Returns the concrete DropPinImageSizeHelperImpl behind its interface, so callers depend only
     * on DropPinImageSizeHelper.
     */
    DropPinImageSizeHelper provideImageSizeHelper() {
        return new DropPinImageSizeHelperImpl();
    }

    /**
     * Takes the PropositionService built by provideApiEnvironment and a PropositionApiHolder
     * passed in by the caller; both repository methods below take the resulting delegate.
     */
    PropositionDelegate provideTransformer(final PropositionService router, final PropositionApiHolder helper) {
        return new PropositionDelegate(router, helper);
    }

    DropPinRepository provideDataSource() {
        return new DropPinRepository();
    }

    /**
     * Its result feeds provideViewModel, so a failure here also stops EventDetailPresenter from
     * being built.
     */
    EventRepository provideRepository(final PropositionDelegate transformer, final AddPropositionDelegate config, final TokenManager manager) {
        return new EventRepository(transformer, manager);
    }

    /**
     * Has the same four-argument shape as provideIntent but takes a GeocodeSearchDelegate rather
     * than a RevGeoCodeSearchDelegate, so the two cannot be swapped. Unlike most methods here it
     * is public, so code outside this package can call it.
     */
    public ReverseGeocodeTask provideLocation(final GeocodeSearchDelegate searchDelegate, final CountryProvider proposition,
                                              final TaskExecutor taskExecutor, final SchedulerProvider scheduler) {
        return new ReverseGeocodeTask(searchDelegate, proposition, taskExecutor, scheduler);
    }

    /**
     * TipDetailPresenter reads from TipRepository, the same type that provideFeature and
     * provideDropPinPresenter take, so a change to provideStore affects all three.
     */
    TipDetailPresenter provideInteractor(final TaskExecutor taskExecutor, final SchedulerProvider providers, final TipRepository repository) {
        return new TipDetailPresenter(taskExecutor, providers, repository);
    }


    /**
     * Takes the same executor and scheduler arguments as provideInteractor, but with an
     * EventRepository from provideRepository in place of a TipRepository.
     */
    EventDetailPresenter provideViewModel(final TaskExecutor taskExecutor, final SchedulerProvider providers, final EventRepository repository) {
        return new EventDetailPresenter(taskExecutor, providers, repository);
    }

    /**
     * MapDataLoader combines three repositories. Only CurrentWeatherRepository is built in this
     * module, by provideDataHolder; the reverse-geocode and street-view repositories arrive as
     * arguments.
     */
    MapDataLoader provideProperties(final TaskExecutor taskExecutor, final SchedulerProvider providers, final RevGeocodeRepository repository, final CurrentWeatherRepository weatherRepository, final StreetViewRepository viewRepository) {
        return new MapDataLoader(taskExecutor, providers, repository, weatherRepository, viewRepository);
    }

    /**
     * The three map sources follow one pattern: a repository first, then executor and scheduler.
     * Each source takes its own repository type, here DropPinRepository from provideDataSource.
     */
    CompanySource provideShowOnMap(final DropPinRepository repository, final TaskExecutor taskExecutor, final SchedulerProvider providers) {
        return new CompanySource(repository, taskExecutor, providers);
    }

    TipSource provideDropPinPresenter(final TipRepository repository, final TaskExecutor taskExecutor, final SchedulerProvider providers) {
        return new TipSource(repository, taskExecutor, providers);
    }

    WikipediaSource provideDropPinEventPresenter(final WikipediaRepository repository, final TaskExecutor taskExecutor, final SchedulerProvider providers) {
        return new WikipediaSource(repository, taskExecutor, providers);
    }

    CurrentWeatherRepository provideDataHolder() {
        return new CurrentWeatherRepository();
    }

    /**
     * Unlike the map sources, this method takes executor and scheduler before the repository, in
     * the order SecondaryRemoteFetcherImpl's constructor is called.
     */
    SecondaryRemoteFetcherImpl provideFeature(final TaskExecutor taskExecutor, final SchedulerProvider schedulerProvider, final TipRepository repository) {
        return new SecondaryRemoteFetcherImpl(taskExecutor, schedulerProvider, repository);
    }

    public GeocodeRepository provideIntent(final RevGeoCodeSearchDelegate searchDelegate, final CountryProvider proposition,
                                           final TaskExecutor taskExecutor, final SchedulerProvider scheduler) {
        return new GeocodeRepository(searchDelegate, proposition, taskExecutor, scheduler);
    }

    /**
     * Takes the same argument types as provideRepository. Because this module caches nothing, each
     * call yields a separate TipRepository unless the graph keeps one.
     */
    TipRepository provideStore(final PropositionDelegate transformer, final AddPropositionDelegate config, final TokenManager manager) {
        return new TipRepository(transformer, manager);
    }

    AddPropositionDelegate provideConfig() {
        return new AddPropositionDelegate();
    }

    /**
     * Root of the proposition chain: provideTransformer receives this service, so everything built
     * from PropositionDelegate rests on it.
     */
    PropositionService provideApiEnvironment() {
        return new PropositionService();
    }

    WikipediaRepository provideMapEvents() {
        return new WikipediaRepository();
    }

    /**
     * Binds the EventBus interface to a new CoreEventBus on each call.
     */
    EventBus provideService() {
        return new CoreEventBus();
    }

    /**
     * Binds LocationListener to MapEventPublisher; consumers see only the listener interface.
     */
    LocationListener providePresenter() {
        return new MapEventPublisher();
    }
}
