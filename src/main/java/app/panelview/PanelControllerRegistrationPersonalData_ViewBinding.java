/*
 * Binds and releases the personal-data registration panel's views for ButterKnife, in the same way
 * as the card-data binding. The constructor looks up each view by its id in `source` and assigns
 * it to the matching field on `PanelControllerRegistrationPersonalData`, failing with the named
 * field if a view is missing or of the wrong type. `unbind` may run only once: it clears the
 * target reference and then nulls each bound field.
 */
package app.panelview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.ux.widgets.WidgetInputField;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.businesscomponents.registration.PromotionDetailsView;
import com.sysarel.customcomponents.button.FleetButton;

public class PanelControllerRegistrationPersonalData_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`; the check in `unbind` uses this to detect a second call.
   */
  private PanelControllerRegistrationPersonalData target;

  public PanelControllerRegistrationPersonalData_ViewBinding(
      PanelControllerRegistrationPersonalData target, View source) {
    this.target = target;

    // The form sits inside a scroll view and shows a progress bar, not a loading view, while it
    // works.
    target.root = Utils.findRequiredViewAsType(source, R.id.registration_content_root, "field 'root'", ConstraintLayout.class);
    target.containerContent = Utils.findRequiredViewAsType(source, R.id.registration_scroll_view, "field 'containerContent'", ScrollView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", WidgetInputField.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", WidgetInputField.class);
    target.inputPromotionCode = Utils.findRequiredViewAsType(source, R.id.input_promotion_code, "field 'inputPromotionCode'", WidgetInputField.class);
    target.checkBoxTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_and_conditions, "field 'checkBoxTermsAndConditions'", CheckBox.class);
    // This layout uses the same `button_submit` id as the card-data panel, but it is bound to a
    // different button type here; each binding resolves the id in its own inflated layout.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", FleetButton.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", TextView.class);
    target.checkBoxTermsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_and_conditions_text, "field 'checkBoxTermsAndConditionsText'", TextView.class);
    // The promotion details view is bound together with the promotion code input.
    target.containerPromotionDetails = Utils.findRequiredViewAsType(source, R.id.container_promotion_details, "field 'containerPromotionDetails'", PromotionDetailsView.class);
  }

  @Override
  public void unbind() {
    PanelControllerRegistrationPersonalData target = this.target;
    // Unbinding twice throws an `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.containerContent = null;
    target.loadingIndicator = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.inputPromotionCode = null;
    target.checkBoxTermsAndConditions = null;
    target.buttonSubmit = null;
    target.buttonLogin = null;
    target.checkBoxTermsAndConditionsText = null;
    target.containerPromotionDetails = null;
  }
}
