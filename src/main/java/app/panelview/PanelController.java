/*
 * Gives each panel a lifecycle that callers drive from outside. create inflates the layout named
 * by getLayoutRes once, binds views, calls onCreate and then resumes. pause and resume flip a
 * shared paused flag and call their hooks at most once per change. destroy pauses, calls
 * onDestroy, then unbinds and drops the view and listener. Subclasses supply the layout, display
 * mode and empty hooks, and read the injected services, which are set in the constructor before
 * any lifecycle call.
 */
package app.panelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.configuration.FleetRemoteConfig;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;

import javax.inject.Inject;

// Base class for all panel controllers.
// Handles state transitions and tracking.
public abstract class PanelController {

    @Inject
    protected AnalyticsWrapper analytics;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected WunderLogger log;

    @Inject
    protected CustomerConfiguration remoteConfig;

    @Inject
    protected TopBarView.TopbarAccessor topbarAccessor;

    @Inject
    protected FleetRemoteConfig config;

    // Views annotated with @BindView are bound when the layout is inflated.
    protected boolean useButterKnife = true;

    public interface Listener {
        // Back button pressed.
        void onBack();
    }

    // Display mode of this controller.
    public enum DisplayMode {
        // The view is hidden.
        HIDDEN,

        SIDE_VIEW,

        FULL_VIEW,

        FULL_SCREEN,
    }

    public enum ViewStatus {
        APPEARING,
        SHOWN,
        DISAPPEARING,
        HIDDEN,
    }

    // Display mode.
    public abstract DisplayMode getDisplayMode();

    /**
     * Starts true, so the first create call always ends by running onResume.
     */
    private boolean isPaused = true;
    private ViewGroup rootView;
    private TopBarView panelTopbar;
    private Unbinder unbinder;
    protected Listener listener;

    protected abstract int getLayoutRes();

    /**
     * Injection happens here, so the protected services are already set when create and the hooks
     * run.
     */
    public PanelController() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    /**
     * The view is inflated only while none is held, but onCreate runs on every call, so a second
     * create without destroy runs onCreate again on the same views.
     */
    public final void create(Context context) {
        if (rootView == null) {
            rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), null);
            panelTopbar = new TopBarView(context);
            if (useButterKnife) {
                unbinder = ButterKnife.bind(this, rootView);
            }
        }

        onCreate();

        if (isPaused) {
            resume();
        }
    }

    public final void pause() {
        // The guard turns repeated pause calls into no-ops, so onPause runs once per resumed
        // period.
        if (!isPaused) {
            isPaused = true;
            onPause();
        }
    }

    public final void resume() {
        if (isPaused) {
            isPaused = false;
            onResume();
        }
    }

    public final void destroy() {
        // Pausing first makes onPause run before onDestroy whenever the panel was active.
        if (!isPaused) {
            pause();
        }

        onDestroy();

        // Unbinding after onDestroy keeps bound views usable inside that hook; clearing rootView
        // afterwards makes isUiBound false and lets a later create inflate afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        listener = null;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public TopBarView getPanelTopbar() {
        return panelTopbar;
    }

    public boolean isUiBound() {
        return rootView != null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setViewStatus(ViewStatus viewStatus) {
        onViewStatusChanged(viewStatus);
    }

    public boolean onBack() {
        return false;
    }

    protected void onCreate() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onDestroy() {

    }

    protected void onViewStatusChanged(ViewStatus status) {

    }

    /**
     * Equality is by runtime class only: any two controllers of the same class are equal, and
     * hashCode also uses the class, so a hashed collection holds at most one controller per class.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
