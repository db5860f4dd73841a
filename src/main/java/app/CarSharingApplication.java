/*
 * Boots the app process. onCreate configures the API layer with the flavor instance, stores the
 * Hilt entry point, and starts Adjust attribution with its lifecycle callbacks. After
 * super.onCreate, the injected services set up logging, Rx error handling, clock ticking, session
 * restore, in-app messages, remote config, UI kit colors and tracking. The static AppProvider and
 * its two accessors give non-Hilt code dependencies through the stored entry point, so
 * setupDependencyInjection must have run before any of them is used.
 */
package app;

import app.communication.RequestManager;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.injection.AggregatorEntryPoint;
import app.injection.ApplicationModule;
import app.tracking.AdjustTracker;
import app.tracking.TrackingManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.sysarel.common.extension.StringKt;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.feature_intercom.Intercom;
import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;
import com.sysarel.uikit.provider.ColorProvider;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.plugins.RxJavaPlugins;

@HiltAndroidApp
public class CarSharingApplication extends Hilt_CarSharingApplication {

    @javax.inject.Inject
    protected CustomerConfiguration remoteConfig;
    @javax.inject.Inject
    protected UserDataProvider userDataProvider;
    @javax.inject.Inject
    protected TimeManager timeManager;
    @javax.inject.Inject
    protected Intercom intercom;
    @javax.inject.Inject
    protected UiKit uiKit;
    @javax.inject.Inject
    protected WunderLogger log;
    @javax.inject.Inject
    protected TrackingManager trackingManager;

    /**
     * Keeps the Hilt entry point in a static slot so AppProvider can inject objects that Hilt does
     * not construct.
     */
    private void setupDependencyInjection() {
        ApplicationModule.setAggregatorEntryPoint(
                EntryPointAccessors.fromApplication(this, AggregatorEntryPoint.class)
        );
    }

    private void initAPI() {
        ApiConfiguration.INSTANCE.init(null, BuildConfig.FLAVOR_INSTANCE);
    }

    @Override
    public void onCreate() {
        initAPI();
        setupDependencyInjection();
        // Reads the Adjust app id from string resources and always targets the production
        // environment, even though the log level is verbose.
        AdjustConfig config = new AdjustConfig(this, getResources().getString(R.string.adjust_app_id), AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.initSdk(config);
        registerActivityLifecycleCallbacks(new AdjustTracker.AdjustLifecycleCallbacks());
        // The Hilt superclass fills the injected fields here, so none of them may be used earlier
        // in this method; log is first touched on the next line.
        super.onCreate();
        log.debug( "APP START");

        intercom.init();

        // Log unhandled Rx errors instead of using the default Rx error handler
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Logs the whole throwable when it has no message, so errors without text still leave
            // a trace.
            if (throwable.getMessage() == null) {
                log.error(throwable);
            } else {
                log.error(throwable.getMessage());
            }
        });
        timeManager.setTickEnabled(true);
        userDataProvider.tryLoginFromPersistedData();
        BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(this);
        fetchRemoteConfig();
        initUiKit();
        trackingManager.enable();
    }

    private void initUiKit() {
        // Reads three raw JSON resources (dynamic colors, static colors and UI config) into
        // strings, and passes null as the fourth argument.
        uiKit.init(StringKt.getJsonString(getResources().openRawResource(com.sysarel.uikit.R.raw.wf_dynamic_colors)),
                StringKt.getJsonString(getResources().openRawResource(com.sysarel.uikit.R.raw.wf_static_colors)),
                StringKt.getJsonString(getResources().openRawResource(com.sysarel.uikit.R.raw.wf_ui_config)),
                null);
        // Sets the color mode to light after init has loaded the color data.
        uiKit.getColorProvider().setColorMode(ColorProvider.ColorMode.LIGHT_MODE);
    }

    private void fetchRemoteConfig() {
        remoteConfig.fetchRemoteConfig(
                remoteConfigError -> {
                    log.error("Failed to fetch remote config from the backend. Fallback config will be used" + remoteConfigError.getMessage());
                    return null;
                },
                savedConfig -> {
                    return null;
                }
        );
    }

    /**
     * Provides a hook to access dependencies for non-Hilt-compatible classes.
     */
    public static class AppProvider {

        @javax.inject.Inject
        public RequestManager requestManager;

        @javax.inject.Inject
        public UserDataProvider userDataProvider;

        /**
         * Each construction injects through the stored entry point, so every call to
         * userDataProvider() or requestManager() builds a new AppProvider first.
         */
        public AppProvider() {
            ApplicationModule.getAggregatorEntryPoint().inject(this);
        }
    }

    public static UserDataProvider userDataProvider() {
        return new AppProvider().userDataProvider;
    }

    public static RequestManager requestManager() {
        return new AppProvider().requestManager;
    }
}
