/*
 * Gives every screen of the panel host one set of injected services, filled when
 * Hilt_BasePanelFragment.onAttach injects the fragment, so they are usable from onAttach on and
 * null before it. Each screen picks its status-bar colour through getStatusBarColor, which
 * onResume applies whenever the screen comes to the front. Leaving screens goes through the panel
 * NavController: closePanels pops to the base destination, back pops one entry and reports whether
 * it could, and the static form lets an activity handle system back without holding a fragment.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * A screen of the panel navigation host (nav_host_fragment_panel). The graph's start destination is
 * this class itself, an empty panel over the map; the screens navigated to from it extend it and
 * share its injected services, its status-bar colour and its way back.
 */
@AndroidEntryPoint
public class BasePanelFragment extends Hilt_BasePanelFragment {

    /**
     * Protected so that subclasses read it and the members injector in this package can assign it.
     */
    @Inject
    protected AnalyticsWrapper analytics;

    @Inject
    protected CustomerConfiguration remoteConfig;

    @Inject
    protected FleetLocalConfig localConfig;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected WunderLogger log;

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected LogoutHandler logoutHandler;

    @Inject
    protected StatusBarHandler statusBarHandler;

    /**
     * No layout id, so Fragment inflates no view; the base destination itself is built this way.
     */
    public BasePanelFragment() {
        super();
    }

    /**
     * Subclasses pass their layout, which Fragment inflates in onCreateView.
     */
    public BasePanelFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public AnalyticsWrapper getAnalytics() {
        return analytics;
    }

    /**
     * The status-bar colour while this screen shows; null keeps the map's.
     */
    @Nullable
    public Integer getStatusBarColor() {
        return null;
    }

    /**
     * A screen draws on the kit's opaque background over the map, unless its layout has its own; the
     * empty base panel has no view and stays transparent.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.getBackground() == null) {
            view.setBackgroundColor(UiKit.Companion.getINSTANCE().getColorProvider().getPrimarySurface());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to a screen from the one above it restores this
        // screen's colour.
        Integer color = getStatusBarColor();
        if (color != null) {
            requireActivity().getWindow().setStatusBarColor(color);
        } else {
            statusBarHandler.showMapStatusBarColor();
        }
    }

    /**
     * Leaves every panel screen: back to the empty base panel.
     */
    public void closePanels() {
        // inclusive is false, so the base destination stays on the stack and becomes the current
        // one.
        NavHostFragment.findNavController(this).popBackStack(R.id.basePanelFragment, false);
    }

    /**
     * One screen back.
     */
    public void back() {
        // The returned flag is dropped; on the base panel nothing is popped.
        back(requireActivity(), statusBarHandler);
    }

    /**
     * Goes one panel screen back; false when the base panel shows, so that the caller handles back.
     */
    public static boolean back(Activity activity, StatusBarHandler statusBarHandler) {
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel);
        NavDestination destination = navController.getCurrentDestination();
        // A null destination means no graph is set yet; in both cases nothing is popped.
        if (destination == null || destination.getId() == R.id.basePanelFragment) {
            return false;
        }
        navController.popBackStack();
        // With base, web, rating on the stack, popping leaves web, whose own onResume sets its
        // colour; with base, web it leaves base, which gets the map colour here.
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getId() == R.id.basePanelFragment) {
            statusBarHandler.showMapStatusBarColor();
        }
        return true;
    }
}
