/*
 * Runs the full-screen payment step of registration: the user can enter a card in the embedded
 * form, pay with Google Pay, or, when a remote config flag allows it, add PayPal. Form validity
 * streams enable the submit button, and `submit` starts the card request. `submitSubscription`
 * acts as the in-flight marker that `submit`, `validateForm` and the failure path all check. Any
 * success posts an event that shows the registration-successful panel. Back presses open a
 * leave-or-stay dialog until `shouldLeaveRegistration` is set. All Rx subscriptions live in one
 * container that `onDestroy` disposes.
 */
package app.panelview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ActivityAccessor;
import app.Events;
import app.R;
import app.api.ApiAdapter;
import app.api.CardPaymentRegistration;
import app.controller.ServiceNotificationHandler;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.tracking.TraceableScreen;
import app.util.Util;

import butterknife.BindView;

import com.sysarel.businesscomponents.payment.PaymentButton;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.customcomponents.button.FleetFloatingButton;
import com.sysarel.customcomponents.button.paypal.PayPalButton;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.extension.ViewKt;
import com.sysarel.customcomponents.infodialog.InfoDialog;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PanelControllerRegistrationCardData extends PanelController {
    @BindView(R.id.registration_card_content_root)
    protected ConstraintLayout root;
    @BindView(R.id.widget_card_registration)
    protected PanelWidgetCardPaymentRegistration widgetCardPaymentRegistration;
    @BindView(R.id.button_submit)
    protected FleetFloatingButton buttonSubmit;
    @BindView(R.id.googlePayPaymentButton)
    protected PaymentButton googlePayPaymentButton;
    @BindView(R.id.payPalPaymentButton)
    protected PayPalButton payPalPaymentButton;
    @BindView(R.id.rightSeparator)
    protected View rightSeparator;
    @BindView(R.id.leftSeparator)
    protected View leftSeparator;
    @BindView(R.id.separatorText)
    protected TextView separatorText;
    @BindView(R.id.loading_view)
    protected FleetLoadingView loadingView;
    @BindView(R.id.registration_card_button_back)
    protected ImageView buttonBack;

    @Inject
    protected Context context;
    @Inject
    protected EventBus bus;
    @Inject
    protected ApiAdapter api;
    @Inject
    protected UserDataProvider userDataProvider;
    @Inject
    protected ServiceNotificationHandler serviceNotificationHandler;
    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected PayPalHandler payPalHandler;

    /**
     * Created in `onCreate` only when views are bound; it holds the form, Google Pay and submit
     * subscriptions so that `onDestroy` can release them together.
     */
    private CompositeDisposable subscriptions;
    /**
     * Non-null only while a card submission is running; it blocks a second `submit` and freezes
     * the submit button's enabled state.
     */
    private Disposable submitSubscription;

    /**
     * Stays false until the user confirms leaving in the dialog, so the first back press shows the
     * alert and the next one passes through.
     */
    private boolean shouldLeaveRegistration;

    PanelControllerRegistrationCardData() {
        // Injection runs in the constructor, so the injected fields and the inherited ones are set
        // before any lifecycle callback uses them.
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_registration_card_data;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.FULL_SCREEN;
    }

    @Override
    protected void onCreate() {
        // With no bound views there is nothing to wire up, and `subscriptions` stays null;
        // `onDestroy` relies on that.
        if (!isUiBound()) {
            return;
        }

        analytics.trackScreen("Registration - Payment");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION_PAYMENT_METHOD);

        subscriptions = new CompositeDisposable();

        getPanelTopbar().hide();

        // configure back button
        buttonBack.setOnClickListener(v -> onBack());

        setupUi();

        // Without the flag, the PayPal button gets no click handler and keeps the visibility given
        // in the layout.
        if (config.isShortNativeRegistrationPayPalPaymentEnabled()) {
            payPalPaymentButton.setVisibility(View.VISIBLE);
            payPalPaymentButton.setOnClickListener(v -> {
                loadingView.showProgress();
                // Both callbacks are Kotlin lambdas that must return `Unit`; each re-checks
                // `isUiBound` because the result can arrive after the views were unbound.
                payPalHandler.addPayPalPaymentMethod(() -> {
                    if (isUiBound()) {
                        loadingView.hideProgress();
                        showRegistrationSuccessfulPanel();
                    }
                    return Unit.INSTANCE;
                }, throwable -> {
                    if (isUiBound()) {
                        loadingView.hideProgress();
                        // `requireNonNull` throws if no activity is current when the failure
                        // arrives.
                        ActivityKt.showNotificationBanner(Objects.requireNonNull(activityAccessor.getCurrentActivity()), root, context.getString(R.string.registration_card_data_banner_pay_pal_payment_fail_title), context.getString(R.string.registration_card_data_banner_pay_pal_payment_fail_message), FleetBanner.BannerType.Error.INSTANCE);
                    }
                    return Unit.INSTANCE;
                });
            });
        }

        // The button is initialised before its payment type and result subjects are subscribed to
        // below.
        googlePayPaymentButton.init();

        // Payment method visibility drives the "or" separators, so they disappear when Google Pay
        // is not offered.
        subscriptions.add(googlePayPaymentButton.getPaymentType().getPaymentMethod().getVisibilitySubject().subscribe(this::showSeparatorIfVisible, Timber::e));

        subscriptions.add(googlePayPaymentButton.getSendPaymentDataSubject().subscribe(successful -> {
            if (successful) {
                onPaymentMethodStepSuccessful();
            } else {
                // A failed Google Pay attempt passes `allowRetry` false and no field, so the
                // submit button is disabled and the message appears as a toast.
                onPaymentMethodStepFailed(false, context.getString(R.string.registration_card_data_google_pay_error));
            }
        }, Timber::e));
    }

    @Override
    protected void onPause() {

        if (isUiBound()) {

            if (activityAccessor.getCurrentActivity() != null) {
                Util.hideKeyboard(activityAccessor.getCurrentActivity(), root);
            }
        }

    }

    @Override
    protected void onViewStatusChanged(ViewStatus status) {
        if (status == ViewStatus.SHOWN) {
            // Once this panel is on screen, the personal-data panel is removed from the panel
            // stack.
            bus.post(new PanelFragment.EventRemovePanel(PanelControllerRegistrationPersonalData.class));
        }
    }

    @Override
    protected void onDestroy() {
        // submitSubscription is also in this container, so disposing it again below is harmless.
        // Without bound views onCreate made no container.
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions.clear();
        }

        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }
    }

    @Override
    public boolean onBack() {
        // Returns true after showing the dialog; it returns false only once leaving has been
        // confirmed, after clearing the registration flag.
        if (!shouldLeaveRegistration) {
            showAlert();

            return true;
        }

        userDataProvider.setInRegistrationProcess(false);

        if (activityAccessor.getCurrentActivity() != null) {
            serviceNotificationHandler.showServiceNotification(activityAccessor.getCurrentActivity());
        }

        return false;
    }

    /// Private

    private void setupUi() {
        if (!isUiBound()) {
            return;
        }

        // Each validity value goes through `validateForm`, which ignores it while a submission is
        // in flight.
        subscriptions.add(widgetCardPaymentRegistration.isValid().subscribe(this::validateForm, Timber::e));
        // A submit from the keyboard is routed through `performClick`, so it passes the same
        // enabled check and listener as a tap.
        subscriptions.add(widgetCardPaymentRegistration.formSubmitted().subscribe(result -> {
            if (buttonSubmit.isEnabled()) {
                buttonSubmit.performClick();
            }
        }, Timber::e));

        // Starts disabled until the form first reports itself valid.
        buttonSubmit.setEnabled(false);
        buttonSubmit.setOnClickListener(v -> submit());

        // Tapping the background takes focus off the form fields and hides the keyboard.
        root.setOnClickListener(v -> {
            widgetCardPaymentRegistration.clearFocus();

            Util.hideKeyboard(activityAccessor.getCurrentActivity(), root);
        });
    }

    private void showSeparatorIfVisible(boolean isVisible) {
        if (isVisible) {
            ViewKt.show(rightSeparator);
            ViewKt.show(leftSeparator);
            ViewKt.show(separatorText);
        } else {
            ViewKt.hide(rightSeparator);
            ViewKt.hide(leftSeparator);
            ViewKt.hide(separatorText);
        }
    }

    private void submit() {
        if (!isUiBound()) {
            return;
        }

        // Ignores repeated clicks while the previous request is still running.
        if (submitSubscription != null) {
            return;
        }

        loadingView.showProgress();

        // A response means the request finished; a successful one leads to the success panel, and
        // an unsuccessful one carries the retry permission, message and offending field to the
        // failure handler.
        submitSubscription = widgetCardPaymentRegistration.submit().subscribe(response -> {
            if (response.isSuccessful()) {
                onPaymentMethodStepSuccessful();
            } else {
                onPaymentMethodStepFailed(response.allowSamePaymentMethodRetry(), response.getMessage(), response.getInvalidField());
            }
        }, error -> {
            Timber.e(error);

            loadingView.hideProgress();
            submitSubscription = null;
        });

        // Added to the container so that `onDestroy` disposes a request that is still running.
        subscriptions.add(submitSubscription);

        Util.hideKeyboard(activityAccessor.getCurrentActivity(), root);
    }

    private void validateForm(boolean valid) {
        // While submitting, the button state is owned by the submit flow, not by form validity.
        if (submitSubscription != null) {
            return;
        }

        buttonSubmit.setEnabled(valid);
    }

    private void onPaymentMethodStepSuccessful() {
        // Clears the in-flight marker before moving on to the success panel.
        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }

        showRegistrationSuccessfulPanel();
    }

    private void onPaymentMethodStepFailed(boolean allowRetry, String message) {
        // Used by Google Pay, where no card field can be at fault, so the message is shown as a
        // toast.
        onPaymentMethodStepFailed(allowRetry, message, CardPaymentRegistration.PaymentCardErrorField.PAYMENT_CARD_NO_ERROR);
    }

    /**
     * Example: a response with `allowRetry` true and a CVC error first enables the button, then
     * the switch disables it again and puts the message on the CVC field; with no field error the
     * button stays enabled and the message is toasted.
     */
    private void onPaymentMethodStepFailed(boolean allowRetry, String message, CardPaymentRegistration.PaymentCardErrorField invalidField) {
        loadingView.hideProgress();

        if (submitSubscription != null) {
            submitSubscription.dispose();
            submitSubscription = null;
        }

        if (isUiBound()) {
            buttonSubmit.setEnabled(allowRetry);
        }

        switch (invalidField) {
            case PAYMENT_CARD_NUMBER_ERROR:
                widgetCardPaymentRegistration.invalidateCardNumberField(message);
                buttonSubmit.setEnabled(false);
                break;
            case PAYMENT_CARD_EXPIRY_DATE_ERROR:
                widgetCardPaymentRegistration.invalidateExpiryDateField(message);
                buttonSubmit.setEnabled(false);
                break;
            case PAYMENT_CARD_CVC_ERROR:
                widgetCardPaymentRegistration.invalidateCvcField(message);
                buttonSubmit.setEnabled(false);
                break;
            case PAYMENT_CARD_NO_ERROR:
                // A null message shows nothing, and the button keeps the state that `allowRetry`
                // gave it.
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void showRegistrationSuccessfulPanel() {
        // The success panel is shown through the event bus, not directly, so the panel host
        // performs the change.
        bus.post(new PanelFragment.EventShow(new PanelControllerRegistrationSuccessful()));
    }

    private void closePanel() {
        // Setting the flag first lets the back navigation posted next pass through `onBack`
        // without showing the alert again.
        shouldLeaveRegistration = true;

        new Events.EventNavigateBack().post();

        if (activityAccessor.getCurrentActivity() != null) {
            serviceNotificationHandler.showServiceNotification(activityAccessor.getCurrentActivity());
        }
    }

    private void showAlert() {

        InfoDialog dialog = new InfoDialog(context.getString(R.string.registration_card_data_skip_alert_title), context.getString(R.string.registration_card_data_skip_alert_info));
        FragmentActivity activity = activityAccessor.getCurrentActivity();

        // Without a current activity there is no fragment manager to host the dialog, so the alert
        // is skipped and logged.
        if (activity == null) {
            Timber.e("Activity is null");
            return;
        }

        // Only the leave button has an action: it tracks the skip and closes the panel. The cancel
        // button carries no callback.
        dialog.show(activity.getSupportFragmentManager(), new InfoDialog.ActionButton(context.getString(R.string.registration_card_data_skip_alert_button_leave), v -> {
            trackingManager.trackUiRegistrationPaymentMethodSkipped();

            shouldLeaveRegistration = true;
            closePanel();

            return Unit.INSTANCE;
        }), new InfoDialog.ActionButton(context.getString(R.string.registration_card_data_skip_alert_button_cancel)));
    }
}
