/*
 * Builds the side menu panel. On creation it tracks the screen and fills a RecyclerView with
 * buttons chosen by login state and remote config flags. It also shows branding, version and
 * watermark, and keeps the list sized between header and footer through a layout listener. Each
 * button is a ButtonModel pairing a caption, an optional icon and a click action, and the adapter
 * renders these as PanelControllerMainMenuItem rows. Most actions record the choice and navigate
 * inside the panel's nav host, but only while its current destination is the base panel fragment.
 * Logout calls setupMenu again, so the list, greeting and share button follow the new user state.
 */
package app.panelview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityAccessor;
import app.Events;
import app.R;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.IntroFragment;
import app.fragment.WebFragment;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.tracking.TraceableScreen;
import app.util.StringUtils;

import com.sysarel.businesscomponents.extension.ContextKt;
import com.sysarel.common.util.navigation.NavigationExtKt;
import com.sysarel.customcomponents.extension.ViewKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

public class PanelControllerMainMenu extends PanelController implements View.OnLayoutChangeListener {

    @Inject protected UserDataProvider userDataProvider;
    @Inject protected CurrentUserViewModel currentUserViewModel;
    @Inject protected LocationDataProvider locationDataProvider;
    @Inject protected LogoutHandler logoutHandler;
    @Inject protected TextProvider textProvider;
    @Inject protected Context context;
    @Inject protected ActivityAccessor activityAccessor;

    /**
     * Set true in onCreate and false in onDestroy of this panel.
     */
    public static boolean IS_MENU_SHOWN;

    private ButtonListAdapter buttonListAdapter;

    /**
     * Runs after the base constructor's injection, this time with this subclass as the argument
     * type; the fields declared in this class rely on this call.
     */
    public PanelControllerMainMenu() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_main_menu;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.SIDE_VIEW;
    }

    @Override
    protected void onCreate() {
        // Tracking and the shown flag are set on each create call, because the base create runs
        // onCreate every time.
        analytics.trackScreen("Menu");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.MENU);
        IS_MENU_SHOWN = true;

        // The adapter has to exist before setupMenu, which clears and refills it; getRootView is
        // non-null here because the base create inflates before calling onCreate.
        buttonListAdapter = new ButtonListAdapter(context);
        RecyclerView buttonListView = getRootView().findViewById(R.id.button_list);
        buttonListView.setAdapter(buttonListAdapter);
        buttonListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        buttonListView.setHasFixedSize(false);
        setupMenu();

        // One resource flag decides both the logo and the powered-by label, so they are shown or
        // hidden together.
        boolean showWaterMark = context.getResources().getBoolean(R.bool.config_menu_water_mark_enabled);

        ImageView logoView = getRootView().findViewById(R.id.logo_powered_by);
        TextView poweredBy = getRootView().findViewById(R.id.label_powered_by);
        ViewKt.showIf(logoView, view -> showWaterMark);
        ViewKt.showIf(poweredBy, view -> showWaterMark);

        poweredBy.setText(context.getString(R.string.app_branding));

        TextView appVersionName = getRootView().findViewById(R.id.label_app_version);
        appVersionName.setText(ContextKt.getVersionName(context));

        // MULTIPLY tints the logo with the secondary foreground colour; a null drawable skips the
        // tint and leaves the image view empty.
        Drawable logoDrawable = com.sysarel.customcomponents.extension.ContextKt.getDrawableFromResources(context, R.drawable.image_logo_sysarel_secondary);
        if (logoDrawable != null) {
            logoDrawable.setColorFilter(context.getResources().getColor(R.color.foreground_secondary), PorterDuff.Mode.MULTIPLY);
        }
        logoView.setImageDrawable(logoDrawable);

        // From the next layout pass on, onLayoutChange resizes the button list to the space
        // between header and footer.
        getRootView().addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        IS_MENU_SHOWN = false;
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The callback can arrive after destroy has nulled the root view; there is then nothing to
        // size.
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }

        RecyclerView buttonListView = rootView.findViewById(R.id.button_list);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonListView.getLayoutParams();

        // The list fills exactly the gap between header and footer: header bottom 120 and footer
        // top 900 give topMargin 120 and height 780.
        int headerBottom = rootView.findViewById(R.id.menu_header).getBottom();
        int footerTop = rootView.findViewById(R.id.menu_footer).getTop();

        if (marginLayoutParams.topMargin == headerBottom && marginLayoutParams.height == footerTop - headerBottom) {
            // Setting the same values again would request another layout, whose pass calls back here.
            return;
        }
        marginLayoutParams.topMargin = headerBottom;
        marginLayoutParams.height = footerTop - headerBottom;

        buttonListView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Each factory pairs a caption with an action that records the choice in both tracking
     * services and then navigates; the web entries differ only in caption, tracking label and
     * WebFragment destination.
     */
    private ButtonModel getButtonProfile() {
        return new ButtonModel(context.getString(R.string.main_menu_button_profile), () -> {
            analytics.trackMenuOptionsChosen("Profile");
            trackingManager.trackUiMenuEntrySelected("Profile");
            navigateToWeb(WebFragment.Destination.QUICK_ACCESS);
        });
    }

    /**
     * The close-panel event is posted before navigating to the reservation history; the action
     * runs only while the panel shows its base fragment and an activity is current.
     */
    private ButtonModel getButtonReservationHistory() {
        return new ButtonModel(context.getString(R.string.main_menu_button_reservation_history), () -> {
            analytics.trackMenuOptionsChosen("My Reservations");
            trackingManager.trackUiMenuEntrySelected("My Reservations");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                new Events.EventClosePanel().post();
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), R.id.action_basePanelFragment_to_reservationHistoryFragment, null);
            }
        });
    }

    private ButtonModel getButtonFaq() {
        return new ButtonModel(context.getString(R.string.main_menu_button_faq), () -> {
            analytics.trackMenuOptionsChosen("FAQ");
            trackingManager.trackUiMenuEntrySelected("FAQ");
            navigateToWeb(WebFragment.Destination.HELP);
        });
    }

    private ButtonModel getButtonImprint() {
        return new ButtonModel(context.getString(R.string.main_menu_button_imprint), () -> {
            analytics.trackMenuOptionsChosen("Imprint");
            trackingManager.trackUiMenuEntrySelected("Imprint");
            navigateToWeb(WebFragment.Destination.IMPRINT);
        });
    }

    private ButtonModel getButtonInfo() {
        return new ButtonModel(context.getString(R.string.main_menu_button_info), () -> {
            analytics.trackMenuOptionsChosen("Info");
            trackingManager.trackUiMenuEntrySelected("Info");
            navigateToWeb(WebFragment.Destination.INFO);
        });
    }

    private ButtonModel getButtonRegister() {
        return new ButtonModel(context.getString(R.string.main_menu_button_register), R.drawable.icon_user_add_secondary, () -> {
            analytics.trackMenuOptionsChosen("Register");
            trackingManager.trackUiMenuEntrySelected("Register");
            navigateToWeb(WebFragment.Destination.REGISTRATION);
        });
    }

    /**
     * Navigation happens only from the base panel fragment, so a tap while another panel screen is
     * shown does nothing; a current activity is required, as requireNonNull throws
     * NullPointerException otherwise.
     */
    private void navigateToWeb(WebFragment.Destination destination) {
        if (isBaseFragment()) {
            NavigationExtKt.safelyNavigate(Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel), BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(null, null, null, destination));
        }
    }

    private ButtonModel getButtonLogin() {
        // Here navigation comes first and the close-panel event is posted afterwards, the reverse
        // of the reservation history order.
        return new ButtonModel(context.getString(R.string.main_menu_button_login), R.drawable.icon_user_secondary, () -> {
            analytics.trackMenuOptionsChosen("Login");
            trackingManager.trackUiMenuEntrySelected("Login");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), R.id.action_basePanelFragment_to_loginFragment, null);
                new Events.EventClosePanel().post();
            }
        });
    }

    private ButtonModel getButtonLogout() {
        return new ButtonModel(context.getString(R.string.main_menu_button_logout), () -> {
            if (activityAccessor.getCurrentActivity() != null) {
                // The clean-up runs as the handler's completion callback; returning Unit.INSTANCE
                // satisfies the Kotlin function type it expects.
                logoutHandler.logout(activityAccessor.getCurrentActivity(), () -> {
                    analytics.trackMenuOptionsChosen("Logout");
                    trackingManager.trackUiMenuEntrySelected("Logout");
                    analytics.trackUserLogged(false);
                    trackingManager.trackLogout();
                    userDataProvider.logOut();
                    locationDataProvider.updateTerritories();
                    // Rebuilding through setupMenu makes the list, greeting and share button
                    // follow whatever getCurrentUser returns after logOut.
                    setupMenu();
                    return Unit.INSTANCE;
                });
            } else {
                // Without a current activity the handler is skipped and the same tracking, log-out
                // and rebuild steps run at once.
                analytics.trackMenuOptionsChosen("Logout");
                trackingManager.trackUiMenuEntrySelected("Logout");
                analytics.trackUserLogged(false);
                trackingManager.trackLogout();
                userDataProvider.logOut();
                locationDataProvider.updateTerritories();
                setupMenu();
            }

        });
    }

    private ButtonModel getButtonTutorial() {
        return new ButtonModel(context.getString(R.string.main_menu_button_intro), () -> {
            analytics.trackMenuOptionsChosen("Intro");
            trackingManager.trackUiMenuEntrySelected("Intro");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), R.id.action_basePanelFragment_to_introFragment, null);
            }
        });
    }

    private ButtonModel getButtonPrivacySettings() {
        return new ButtonModel(context.getString(R.string.main_menu_button_privacy), () -> {
            analytics.trackMenuOptionsChosen("Privacy");
            trackingManager.trackUiMenuEntrySelected("Privacy");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), R.id.action_basePanelFragment_to_privacySettingsFragment, null);
            }
        });
    }

    /**
     * The email is read when the list is built and passed as the navigation argument, so it
     * belongs to the user who was logged in at that time.
     */
    private ButtonModel getButtonPaymentProfile(String userEmail) {
        return new ButtonModel(context.getString(R.string.main_menu_button_payment_profiles), () -> {
            analytics.trackMenuOptionsChosen("Payment Profiles");
            trackingManager.trackUiMenuEntrySelected("Payment Profiles");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), BasePanelFragmentDirections.Companion.actionBasePanelFragmentToPaymentProfileOverviewFragment(userEmail));
            }
        });
    }

    private ButtonModel getButtonSubscriptions() {
        return new ButtonModel(context.getString(R.string.main_menu_button_subscriptions), () -> {
            analytics.trackMenuOptionsChosen("Membership");
            trackingManager.trackUiMenuEntrySelected("Membership");
            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(activity, R.id.nav_host_fragment_panel), BasePanelFragmentDirections.Companion.actionBasePanelFragmentToSubscriptionOverview());
            }
        });
    }

    private ButtonModel getButtonAdditional1() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_1), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 1");
            trackingManager.trackUiMenuEntrySelected("Additional Item 1");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_1);
        });
    }

    private ButtonModel getButtonAdditional2() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_2), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 2");
            trackingManager.trackUiMenuEntrySelected("Additional Item 2");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_2);
        });
    }

    private ButtonModel getButtonAdditional3() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_3), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 3");
            trackingManager.trackUiMenuEntrySelected("Additional Item 3");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_3);
        });
    }

    /**
     * This entry records no tracking, and like navigateToWeb it needs a current activity because
     * of requireNonNull.
     */
    private ButtonModel getButtonDebug() {
        return new ButtonModel(context.getString(R.string.main_menu_button_debug), () -> {
            if (isBaseFragment()) {
                NavigationExtKt.safelyNavigate(Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel), R.id.action_basePanelFragment_to_debugMenuFragment, null);
            }
        });
    }

    /**
     * Called both at creation and after logout; each part reads the current user again, so one
     * call refreshes the whole menu.
     */
    private void setupMenu() {
        setupButtonList();
        setupGreeting();
        setupShareButton();
        // The close button only posts the event; closing the panel is left to the event's
        // receivers.
        getRootView().findViewById(R.id.menu_button_close).setOnClickListener(view -> new Events.EventClosePanel().post());
    }

    private void setupButtonList() {
        // Clearing first keeps repeated calls from piling up duplicate buttons.
        buttonListAdapter.clear();

        // The order of the adds below is the on-screen order: account entries first, then
        // flag-driven entries, with Logout last. For example, logged out, with no tutorial and
        // every menu flag off, the list holds just Login and Register.
        UserAccount currentUser = currentUserViewModel.getCurrentUser();
        if (currentUser == null) {
            buttonListAdapter.add(getButtonLogin());
            buttonListAdapter.add(getButtonRegister());
        } else {
            buttonListAdapter.add(getButtonProfile());
        }

        // Payment profiles and subscriptions each need both a logged-in user and the matching app
        // flag in the remote config.
        if (currentUser != null && remoteConfig.getRemoteConfig().getApp().getNativePayment()) {
            buttonListAdapter.add(getButtonPaymentProfile(currentUser.getPerson().getEmailAddress()));
        }

        if (currentUser != null && remoteConfig.getRemoteConfig().getApp().getSubscriptionPlans()) {
            buttonListAdapter.add(getButtonSubscriptions());
        }

        if (currentUser != null) {
            buttonListAdapter.add(getButtonReservationHistory());
        }

        // The tutorial needs both local availability and the remote intro flag, whether or not a
        // user is logged in.
        if (IntroFragment.isTutorialAvailable(context) && remoteConfig.getRemoteConfig().getApp().getIntro()) {
            buttonListAdapter.add(getButtonTutorial());
        }

        if (remoteConfig.getRemoteConfig().getMenu().getFaq()) {
            buttonListAdapter.add(getButtonFaq());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getInfo()) {
            buttonListAdapter.add(getButtonInfo());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getImprint()) {
            buttonListAdapter.add(getButtonImprint());
        }

        if (remoteConfig.getRemoteConfig().getMenu().getPrivacy()) {
            buttonListAdapter.add(getButtonPrivacySettings());
        }

        // Options that are only visible in case the feature flag is activated.
        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem1()) {
            buttonListAdapter.add(getButtonAdditional1());
        }

        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem2()) {
            buttonListAdapter.add(getButtonAdditional2());
        }

        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem3()) {
            buttonListAdapter.add(getButtonAdditional3());
        }

        if (currentUser != null) {
            buttonListAdapter.add(getButtonLogout());
        }
    }

    private void setupGreeting() {
        UserAccount currentUser = currentUserViewModel.getCurrentUser();
        TextView greetingView = getRootView().findViewById(R.id.greeting);
        TextView creditView = getRootView().findViewById(R.id.credit);

        // A logged-in user gets a greeting and a credit line built from the account; otherwise the
        // greeting is emptied and the credit view is taken out of layout with GONE.
        if (currentUser != null) {
            String greeting = textProvider.get(R.string.main_menu_greeting).setUser(currentUser).toString();
            greetingView.setText(greeting);
            creditView.setVisibility(View.VISIBLE);
            String credit = textProvider.get(R.string.main_menu_credits).setCredit(currentUser).toString();
            creditView.setText(credit);
        } else {
            greetingView.setText("");
            creditView.setVisibility(View.GONE);
        }
    }

    private void setupShareButton() {
        UserAccount currentUser = currentUserViewModel.getCurrentUser();
        // Share shows only when the menu flag is on, a user is logged in and the referral code is
        // non-empty; otherwise the button is hidden and no listener is attached.
        boolean isVisible = remoteConfig.getRemoteConfig().getMenu().getShare() && currentUser != null && !StringUtils.isNullOrEmpty(currentUser.getReferralCode());
        View shareButton = getRootView().findViewById(R.id.button_share);
        shareButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) return;

        // The listener captures the user read at setup, so the referral code shared is the one
        // current when setupMenu last ran.
        shareButton.setOnClickListener(view -> {
            // A NullPointerException thrown while building or sending the share intent is logged
            // instead of propagated.
            try {
                analytics.trackShareThisApp();
                trackingManager.trackUiShareWithFriends();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String message = textProvider.get(R.string.sharing_message).setShareRef(textProvider, currentUser.getReferralCode()).toString();
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                Activity activity = activityAccessor.getCurrentActivity();
                // The chooser opens only if an activity is current; otherwise the tap only records
                // tracking.
                if (activity != null) {
                    activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                }
            } catch (NullPointerException e) {
                log.error(e);
            }
        });
    }

    private boolean isBaseFragment() {
        // Compares the nav host's current destination with the base panel fragment; requireNonNull
        // throws NullPointerException when no activity is current.
        return Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel).getCurrentDestination().getId() == R.id.basePanelFragment;
    }

    private static class ButtonModel {
        private final int icon;
        private final String caption;
        private final Runnable onClick;

        private ButtonModel(String caption, Runnable onClick) {
            // The icon stays 0 when a button is built without one.
            this.icon = 0;
            this.caption = caption;
            this.onClick = onClick;
        }

        private ButtonModel(String caption, int icon, Runnable onClick) {
            this.icon = icon;
            this.caption = caption;
            this.onClick = onClick;
        }
    }

    /**
     * Holds the buttons in insertion order; each add notifies a change at the new last position,
     * so the third button is reported at position 2.
     */
    private static class ButtonListAdapter extends RecyclerView.Adapter {
        private final List<ButtonModel> buttonList;
        private final Context context;

        private ButtonListAdapter(Context context) {
            this.buttonList = new ArrayList<>();
            this.context = context;
        }

        private void clear() {
            buttonList.clear();
            notifyDataSetChanged();
        }

        private void add(ButtonModel button) {
            buttonList.add(button);
            notifyItemChanged(buttonList.size() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // All rows share one view type: a menu item stretched to the list width and sized to
            // its content.
            PanelControllerMainMenuItem menuItem = PanelControllerMainMenuItem.createView(context);
            menuItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ButtonHolder(menuItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ButtonModel button = buttonList.get(position);
            PanelControllerMainMenuItem itemView = (PanelControllerMainMenuItem) viewHolder.itemView;
            itemView.setIcon(button.icon);
            itemView.setCaption(button.caption);
            itemView.setOnClick(button.onClick);
            // The content description appends the position to a fixed string, so the first row
            // gets that string followed by 0.
            itemView.getCaption().setContentDescription(context.getResources().getString(R.string.sideMenuMainMenuItem) + position);
        }

        @Override
        public int getItemCount() {
            return buttonList.size();
        }

        private static class ButtonHolder extends RecyclerView.ViewHolder {
            private ButtonHolder(View v) {
                super(v);
            }
        }
    }
}
