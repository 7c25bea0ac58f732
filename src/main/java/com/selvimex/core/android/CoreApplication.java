/*
 * The process-wide Application that starts shared services and exposes them through static
 * accessors. onCreate sets the static context and instance first, because most statics read that
 * context. It then loads settings, opens the database layer, checks for a new version, posts a
 * sticky startup marker, builds the Dagger graph and injects itself. Last, it starts analytics,
 * feedback, ads and the session tracker. Lifecycle callbacks count started activities to report
 * foreground and map visibility. Activities get their component builders through BuilderProvider.
 */
package com.selvimex.core.android;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.selvimex.core.android.defaultsettings.SettingsLoader;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.deeplink.AppCodeRouter;
import com.selvimex.core.android.di.ApplicationGraph;
import com.selvimex.core.android.di.CoreModule;
import com.selvimex.core.android.di.DaggerCoreComponent;
import com.selvimex.core.android.events.Marker;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationTracker;
import com.selvimex.core.android.location2.BuilderProvider;
import com.selvimex.core.android.location2.ComponentBuilder;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.logging.poi.LocationFetcher;
import com.selvimex.core.android.logging.poi.PoiTypeMapper;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.network.HttpClientFactory;
import com.selvimex.core.android.util.PackageInfoProvider;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;
import de.greenrobot.event.util.ThrowableFailureEvent;

import androidx.multidex.MultiDex;

import app.resources.BoolResources;
import app.resources.StringIds;

import com.github.stkent.amplify.tracking.Amplify;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.jakewharton.retrofit.Ok3Client;

import tracking.EventDispatcher;
import tracking.IglesiasSessionTracker;
import tracking.SessionTracker;
import tracking.TrackingContext;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class CoreApplication extends Application implements Application.ActivityLifecycleCallbacks,
        BuilderProvider, LocationTracker.LocationTrackerListener {

    /**
     * Created lazily under instanceLock. It is volatile so the reference is seen across threads.
     */
    private static volatile EventBus eventBus;
    private static boolean mapVisible = false;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so a value above zero means an
     * activity is started.
     */
    private static int startedActivities;
    /**
     * Null until onCreate builds the Dagger graph.
     */
    protected static ApplicationGraph component;
    /**
     * Assigned by initTracker at the end of onCreate. getTracker, getTrackerConfig and
     * getProfileId dereference it, so they need onCreate to have finished.
     */
    private static IglesiasSessionTracker tracker;
    private static Picasso picasso;
    /**
     * Boxed so that null means not yet read from resources. After the first read the value stays
     * cached.
     */
    private static Boolean prodFlag;
    private static Boolean debugFlag;
    private static LookupSettings storage;
    private static Context appContext;
    private static CoreApplication instance;

    private static final Object instanceLock = new Object();
    /**
     * These three fields are filled by the injection in onCreate and stay null before it. They are
     * package-private so CoreApplicationInjector can assign them.
     */
    Map<Class<? extends Activity>, ComponentBuilder> activityComponents;
    DeveloperSettings launcherSettings;
    HttpClientFactory networkState;
    private String clientId;
    private LocationFetcher locationLogger;
    private RealmManager initializer;

    public static EventBus getEventBus() {
        // Safeguard to make sure we only have one instance if there would be threading issues.

        synchronized (instanceLock) {
            if (eventBus == null) {
                // Release builds share the library's default bus. Debug builds get a separate bus
                // that rethrows subscriber exceptions.
                if (!isDebugBuild()) {
                    eventBus = EventBus.getDefault();
                } else {
                    eventBus = EventBus.builder()
                            .throwSubscriberException(true).build();
                }
            }
            return eventBus;
        }
    }

    /**
     * Returns whatever storage.updateInstalledVersion reports, and checkAppVersion treats true as
     * a new version.
     */
    private boolean isClientIdValid(String currentVersion) {
        return storage.updateInstalledVersion(currentVersion);
    }

    public static Cache createHttpCache(Context context) {
        File cacheLocation = context.getDir("app_http_cache", 0);
        // 20 * 1024 * 1024 = 20,971,520 bytes, the size OkHttp trims the cache to. Mode 0 is
        // MODE_PRIVATE.
        int size = 20 * 1024 * 1024;
        return new Cache(cacheLocation, size);
    }


    public static BuilderProvider getCoreApplication(Context context) {
        // The cast fails with ClassCastException if the application object does not implement
        // BuilderProvider.
        return ((BuilderProvider) context.getApplicationContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ApplicationGraph getComponent() {
        return component;
    }

    public static SessionTracker getTracker() {
        // Each caller gets the one shared tracker, reset just before it is returned.
        tracker.reset();
        return tracker;
    }

    public static EventDispatcher getTrackerConfig() {
        return tracker.getEventDispatcher();
    }

    /**
     * Returns "" when the tracking context or its profile id is null.
     */
    public static String getProfileId() {
        TrackingContext context = tracker.getTrackingContext();

        if (context != null) {

            IglesiasId profileId = context.getProfileId();
            if (profileId != null) {
                return profileId.getId();
            }
        }
        return "";
    }

    public static CoreApplication getInstance() {
        return instance;
    }


    public static Locale getLocale() {
        return getAppContext().getResources().getConfiguration().locale;
    }

    /**
     * Built once and then reused, and it needs appContext, so it is valid only after onCreate.
     * Images download through OkHttp with the 20 MiB disk cache. In debug builds every failed load
     * is logged with its URL.
     */
    public static Picasso getPicasso() {
        if (picasso == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.cache(createHttpCache(getAppContext()));

            OkHttpClient client = okHttpBuilder.build();

            Picasso.Builder builder = new Picasso.Builder(appContext)
                    .downloader(new OkHttp3Downloader(client));
            if (CoreApplication.isDebugBuild()) {
                builder.listener((picasso, uri, exception) -> {
                    CoreLog.logThrowable("CORE", "Picasso exception on url: "
                            + uri.toString() + " ", exception);
                });
            }
            picasso = builder.build();
        }

        return picasso;
    }


    private void initFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // getClientId makes and stores a random UUID on first use, so this property stays the same
        // across launches.
        firebaseAnalytics.setUserProperty("client_id", getClientId());
        firebaseAnalytics.setUserProperty("client_device_name", getString(StringIds.firebase_client_device_name));
        firebaseAnalytics.setUserProperty("gid", getString(StringIds.firebase_ga_property_id));
    }

    private void initTracker() {
        // Kept in a field so that onLocationChanged can feed location fixes into it.
        locationLogger = new LocationFetcher(getAppContext());
        // The configured app code string is resolved and then mapped to the tracker's log type.
        AppCodeRouter.AppCode appCode = AppCodeRouter.AppCode
                .fromCode(getAppContext().getString(StringIds.appCode));

        tracker = new IglesiasSessionTracker(getAppContext(),

                CoreApplication.isDebugBuild(),
                null,

                locationLogger, PoiTypeMapper.toLogType(appCode));
    }


    public static boolean isAdMobEnabled() {
        return getAppContext().getResources().getBoolean(BoolResources.ad_mob_enabled);
    }

    public static boolean isDebugBuild() {
        if (debugFlag == null) {
            debugFlag = getAppContext().getResources().getBoolean(BoolResources.is_debug);
        }
        return debugFlag;
    }

    public static boolean isMapVisible() {
        return mapVisible;
    }

    /** True while one of the app's activities is started (visible). */
    public static boolean isInForeground() {
        return startedActivities > 0;
    }


    public static boolean isProdBuild() {
        if (prodFlag == null) {
            prodFlag = getAppContext().getResources().getBoolean(BoolResources.is_prod);
        }
        return prodFlag;
    }


    /**
     * Treats any build whose fingerprint contains "generic" as an emulator.
     */
    public static boolean isEmulator() { return Build.FINGERPRINT.contains("generic");    }

    /** The map view asks for a 16-bit colour surface where the full one is not to be had: on emulators. */
    public static boolean useRgb565Config() { return isEmulator(); }

    /** No setting turns on the map engine's replay recording. */
    public static boolean isReplayEnabled() { return false; }

    private void postStartupEvent() {
        getEventBus().postSticky(new Marker());
    }

    @Override
    public ComponentBuilder builderFor(Class<? extends Activity> target) {
        // Returns null for an activity class that has no entry in the injected map.
        return activityComponents.get(target);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * Registered on the event bus in onCreate and kept as a field, so the subscriber lives as long
     * as the application.
     */
    private Node busSubscriber = new Node() {

        /**
         * Receives failures wrapped in a ThrowableFailureEvent.
         *
         * @param event carries the exception that was thrown (and caught)
         */
        public void onEventMainThread(ThrowableFailureEvent event) {
            event.getThrowable();

        }

        public void onEventMainThread(SubscriberExceptionEvent event) {
            // Records the subscriber's exception in Crashlytics as a non-fatal report.
            FirebaseCrashlytics.getInstance().recordException(event.throwable);

        }
    };


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pairs with the decrement in onActivityStopped. The map flag follows the start and stop
        // of any MapActivity.
        startedActivities++;
        if (activity instanceof MapActivity) {
            mapVisible = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (activity instanceof MapActivity) {
            mapVisible = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public Ok3Client getSettingsHelper() {

        // Each call asks the injected factory for a new client, so it needs the injection in
        // onCreate to have run.
        return networkState.createHttpClient();
    }


    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive before initTracker has run are dropped.
        if (locationLogger != null) {
            locationLogger.setLocation(location);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because isDebugBuild, getEventBus and the other statics read
        // appContext.
        appContext = getApplicationContext();
        instance = this;
        // This will trigger the singleton to be created on the UI thread.
        getEventBus().register(busSubscriber);

        FirebaseAnalytics.getInstance(this);

        SettingsLoader.loadDefaultSettings(getApplicationContext());

        registerActivityLifecycleCallbacks(this);

        storage = new LookupSettings(getApplicationContext());

        // Reads the prod flag now so the cached value is ready. The result is discarded.
        CoreApplication.isProdBuild();

        initializer = new RealmManager();

        // storage must exist before this step and before checkAppVersion, because both use it.
        initializer.init(getApplicationContext(), storage);

        checkAppVersion();

        // The marker is sticky, so subscribers that register later still receive it.
        postStartupEvent();


        // The graph is built after the version check, so onNewVersion runs without injected
        // fields.
        component = DaggerCoreComponent.builder().coreModule(new CoreModule(this))
                .build();

        getComponent().inject(this);

        initFirebaseAnalytics();
        Amplify feedback = Amplify.initSharedInstance(this);
        feedback.setFeedbackEmailAddress(getString(StringIds.amplify_feedback_email_address));
        feedback.setPackageName(getPackageName());
        feedback.setAlwaysShow(false);
        feedback.applyAllDefaultRules();

        // AdMob starts only when the boolean resource enables it.
        if (isAdMobEnabled()) {
            MobileAds.initialize(this, getString(StringIds.ad_mob_app_id));
        }

        // The tracker is created last, and the static tracker accessors work only from this point
        // on.
        initTracker();

    }

    /**
     * The id is cached in memory and otherwise read from storage. On first use a random UUID is
     * generated and saved, so the id persists until storage is cleared.
     */
    public String getClientId() {
        if (clientId == null) {
            clientId = storage.getUuid();
            if (clientId == null) {
                clientId = java.util.UUID.randomUUID().toString();
                storage.setUuid(clientId);
            }
        }

        return clientId;
    }

    /**
     * onNewVersion runs only when storage reports that the installed version changed.
     */
    public void checkAppVersion() {
        String currentVersion = PackageInfoProvider.getVersionName(getApplicationContext());

        if (isClientIdValid(currentVersion)) {
            onNewVersion(currentVersion);
        }

    }

    /**
     * Empty hook for subclasses. It is called during onCreate before the Dagger graph exists.
     */
    public void onNewVersion(String currentVersion) {
    }

}
