/*
 * A full-screen panel whose layout is panel_content_registration_personal_data. Its fields hold
 * that layout's registration views by id: the input fields, the terms checkbox and its text, the
 * submit and login buttons, the promotion details and a loading indicator.
 */
package app.panelview;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.ux.widgets.WidgetInputField;

import butterknife.BindView;

import com.sysarel.businesscomponents.registration.PromotionDetailsView;
import com.sysarel.customcomponents.button.FleetButton;

/**
 * Registration step for the personal data: e-mail, password, promotion code and the terms. The
 * payment step removes it once shown.
 */
public class PanelControllerRegistrationPersonalData extends PanelController {
    @BindView(R.id.registration_content_root)
    protected ConstraintLayout root;
    @BindView(R.id.registration_scroll_view)
    protected ScrollView containerContent;
    @BindView(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;
    @BindView(R.id.input_email)
    protected WidgetInputField inputEmail;
    @BindView(R.id.input_password)
    protected WidgetInputField inputPassword;
    @BindView(R.id.input_promotion_code)
    protected WidgetInputField inputPromotionCode;
    @BindView(R.id.checkbox_terms_and_conditions)
    protected CheckBox checkBoxTermsAndConditions;
    @BindView(R.id.checkbox_terms_and_conditions_text)
    protected TextView checkBoxTermsAndConditionsText;
    @BindView(R.id.button_submit)
    protected FleetButton buttonSubmit;
    @BindView(R.id.button_login)
    protected TextView buttonLogin;
    @BindView(R.id.container_promotion_details)
    protected PromotionDetailsView containerPromotionDetails;

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_registration_personal_data;
    }

    @Override
    public DisplayMode getDisplayMode() {
        // PanelFragment lays a FULL_SCREEN panel across the whole width rather than in the side
        // strip.
        return DisplayMode.FULL_SCREEN;
    }
}
