/*
 * Holds typed references to the views of the benefit_bottom_sheet layout so callers need no
 * repeated lookups. inflate builds the layout and passes its root to bind, which finds each
 * required child by ID in a fixed order and stops at the first one absent. The root is kept as a
 * ConstraintLayout and returned by getRoot.
 */
package com.sysarel.feature_benefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysarel.customcomponents.button.FleetButton;
import com.sysarel.feature_benefit.R;

public final class BenefitBottomSheetBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; the public fields are the children bind found, and none
   * is null once an instance exists.
   */
  private final ConstraintLayout rootView;

  public final ImageView benefitActiveWarningIcon;

  public final TextView benefitActiveWarningInfo;

  public final FleetButton benefitButtonCancel;

  public final FleetButton benefitButtonConfirm;

  public final TextView benefitCompletePaymentProfileInfoText;

  public final TextView benefitCompletePaymentProfileTitleText;

  public final View benefitDragHandle;

  public final ComposeView benefitPaymentProfileDetail;

  public final TextView benefitPaymentProfileTitle;

  public final TextView benefitTitleText;

  /**
   * Private so that every instance comes through bind, which has already checked that all ten
   * children exist.
   */
  private BenefitBottomSheetBinding(ConstraintLayout rootView,
      ImageView benefitActiveWarningIcon, TextView benefitActiveWarningInfo,
      FleetButton benefitButtonCancel, FleetButton benefitButtonConfirm,
      TextView benefitCompletePaymentProfileInfoText,
      TextView benefitCompletePaymentProfileTitleText, View benefitDragHandle,
      ComposeView benefitPaymentProfileDetail, TextView benefitPaymentProfileTitle,
      TextView benefitTitleText) {
    this.rootView = rootView;
    this.benefitActiveWarningIcon = benefitActiveWarningIcon;
    this.benefitActiveWarningInfo = benefitActiveWarningInfo;
    this.benefitButtonCancel = benefitButtonCancel;
    this.benefitButtonConfirm = benefitButtonConfirm;
    this.benefitCompletePaymentProfileInfoText = benefitCompletePaymentProfileInfoText;
    this.benefitCompletePaymentProfileTitleText = benefitCompletePaymentProfileTitleText;
    this.benefitDragHandle = benefitDragHandle;
    this.benefitPaymentProfileDetail = benefitPaymentProfileDetail;
    this.benefitPaymentProfileTitle = benefitPaymentProfileTitle;
    this.benefitTitleText = benefitTitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the view is not attached
   * anywhere.
   */
  public static BenefitBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BenefitBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the root handed to bind
    // is the inflated layout itself rather than the parent that attaching inflate would return.
    View root = inflater.inflate(R.layout.benefit_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BenefitBottomSheetBinding bind(View rootView) {
    int id;
    // Labeled block: each missing view breaks out with id still holding the ID that failed, so the
    // code after the block can name it; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.benefit_active_warning_icon;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // this ID.
      ImageView benefitActiveWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitActiveWarningIcon == null) {
        break missingId;
      }

      id = R.id.benefit_active_warning_info;
      TextView benefitActiveWarningInfo = ViewBindings.findChildViewById(rootView, id);
      if (benefitActiveWarningInfo == null) {
        break missingId;
      }

      id = R.id.benefit_button_cancel;
      FleetButton benefitButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (benefitButtonCancel == null) {
        break missingId;
      }

      id = R.id.benefit_button_confirm;
      FleetButton benefitButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (benefitButtonConfirm == null) {
        break missingId;
      }

      id = R.id.benefit_complete_payment_profile_info_text;
      TextView benefitCompletePaymentProfileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (benefitCompletePaymentProfileInfoText == null) {
        break missingId;
      }

      id = R.id.benefit_complete_payment_profile_title_text;
      TextView benefitCompletePaymentProfileTitleText = ViewBindings.findChildViewById(rootView, id);
      if (benefitCompletePaymentProfileTitleText == null) {
        break missingId;
      }

      id = R.id.benefitDragHandle;
      // Typed as plain View, so any view class under this ID is accepted.
      View benefitDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (benefitDragHandle == null) {
        break missingId;
      }

      id = R.id.benefit_payment_profile_detail;
      ComposeView benefitPaymentProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (benefitPaymentProfileDetail == null) {
        break missingId;
      }

      id = R.id.benefit_payment_profile_title;
      TextView benefitPaymentProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitPaymentProfileTitle == null) {
        break missingId;
      }

      id = R.id.benefit_title_text;
      TextView benefitTitleText = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the null checks
      // above do not guard this.
      return new BenefitBottomSheetBinding((ConstraintLayout) rootView, benefitActiveWarningIcon,
          benefitActiveWarningInfo, benefitButtonCancel, benefitButtonConfirm,
          benefitCompletePaymentProfileInfoText, benefitCompletePaymentProfileTitleText,
          benefitDragHandle, benefitPaymentProfileDetail, benefitPaymentProfileTitle,
          benefitTitleText);
    }
    // getResourceName gives the full package:type/entry name, e.g. a message ending in
    // id/benefit_title_text when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
