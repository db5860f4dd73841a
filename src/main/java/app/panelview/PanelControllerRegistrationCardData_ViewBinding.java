/*
 * Binds and releases the card-data controller's views for ButterKnife. The constructor looks up
 * each view by id in the inflated `source` and stores it in the controller's protected fields.
 * `findRequiredView` and `findRequiredViewAsType` throw when an id is missing or the view has the
 * wrong type, and the quoted field name appears in that error. `unbind` nulls every field so the
 * controller no longer holds the views.
 */
package app.panelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.businesscomponents.payment.PaymentButton;
import com.sysarel.customcomponents.button.FleetFloatingButton;
import com.sysarel.customcomponents.button.paypal.PayPalButton;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;

public class PanelControllerRegistrationCardData_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by `unbind`; null marks the bindings as released.
   */
  private PanelControllerRegistrationCardData target;

  public PanelControllerRegistrationCardData_ViewBinding(
      PanelControllerRegistrationCardData target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.registration_card_content_root, "field 'root'", ConstraintLayout.class);
    target.widgetCardPaymentRegistration = Utils.findRequiredViewAsType(source, R.id.widget_card_registration, "field 'widgetCardPaymentRegistration'", PanelWidgetCardPaymentRegistration.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", FleetFloatingButton.class);
    target.googlePayPaymentButton = Utils.findRequiredViewAsType(source, R.id.googlePayPaymentButton, "field 'googlePayPaymentButton'", PaymentButton.class);
    target.payPalPaymentButton = Utils.findRequiredViewAsType(source, R.id.payPalPaymentButton, "field 'payPalPaymentButton'", PayPalButton.class);
    // The separators are bound as plain `View`s because the controller only shows and hides them.
    target.rightSeparator = Utils.findRequiredView(source, R.id.rightSeparator, "field 'rightSeparator'");
    target.leftSeparator = Utils.findRequiredView(source, R.id.leftSeparator, "field 'leftSeparator'");
    target.separatorText = Utils.findRequiredViewAsType(source, R.id.separatorText, "field 'separatorText'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", FleetLoadingView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.registration_card_button_back, "field 'buttonBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PanelControllerRegistrationCardData target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above fails on any later call.
    this.target = null;

    target.root = null;
    target.widgetCardPaymentRegistration = null;
    target.buttonSubmit = null;
    target.googlePayPaymentButton = null;
    target.payPalPaymentButton = null;
    target.rightSeparator = null;
    target.leftSeparator = null;
    target.separatorText = null;
    target.loadingView = null;
    target.buttonBack = null;
  }
}
