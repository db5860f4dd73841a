/*
 * Looks up the fifteen views of the payment profile detail layout once and keeps them in final
 * fields, so callers reach each view without searching again. inflate() adds the layout's views to
 * a given parent and binds against that parent; bind() works on any view that already holds them.
 * bind() checks the views one by one in field order and throws at the first one it cannot find.
 */
package com.sysarel.businesscomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ux.widgets.WidgetInputField;

import com.sysarel.businesscomponents.R;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;
import com.sysarel.customcomponents.panel.ActionTile;

public final class PaymentProfileDetailViewBinding implements ViewBinding {
  /**
   * The view the lookups ran under; after inflate() it is the parent passed in, not a view of the
   * layout.
   */
  @NonNull
  private final View rootView;
  /**
   * Fields are set once in the constructor; NonNull holds because bind() never builds a binding
   * with a missing view.
   */
  @NonNull
  public final ActionTile actionTilePaymentMethodDetail;
  @NonNull
  public final Button btnDeletePaymentMethod;
  @NonNull
  public final Button btnSavePaymentMethod;
  /**
   * The profile name input is this app's WidgetInputField, so its text is read through that
   * widget's nullable text property.
   */
  @NonNull
  public final WidgetInputField edtProfileName;
  @NonNull
  public final ImageView imgAddressEditIcon;
  @NonNull
  public final ImageView imgPaymentMethodAddIcon;
  @NonNull
  public final ImageView imgPaymentMethodEditIcon;
  @NonNull
  public final FleetLoadingView loadingView;
  /**
   * A platform Switch, so the view under this id must be a Switch or a subclass of it.
   */
  @NonNull
  public final Switch swtDefaultProfile;
  @NonNull
  public final TextView txtAddressDetails;
  @NonNull
  public final TextView txtCompletePaymentMethodInfo;
  @NonNull
  public final TextView txtCompletePaymentMethodLabel;
  @NonNull
  public final TextView txtDefaultProfileInfo;
  @NonNull
  public final TextView txtDefaultProfileLabel;
  @NonNull
  public final TextView txtPaymentMethodAddLabel;
  /**
   * Private, so bindings come only from inflate() or bind(), after every view was found.
   */
  private PaymentProfileDetailViewBinding(@NonNull View rootView,
      @NonNull ActionTile actionTilePaymentMethodDetail,
      @NonNull Button btnDeletePaymentMethod,
      @NonNull Button btnSavePaymentMethod,
      @NonNull WidgetInputField edtProfileName,
      @NonNull ImageView imgAddressEditIcon,
      @NonNull ImageView imgPaymentMethodAddIcon,
      @NonNull ImageView imgPaymentMethodEditIcon,
      @NonNull FleetLoadingView loadingView,
      @NonNull Switch swtDefaultProfile,
      @NonNull TextView txtAddressDetails,
      @NonNull TextView txtCompletePaymentMethodInfo,
      @NonNull TextView txtCompletePaymentMethodLabel,
      @NonNull TextView txtDefaultProfileInfo,
      @NonNull TextView txtDefaultProfileLabel,
      @NonNull TextView txtPaymentMethodAddLabel) {
    this.rootView = rootView;
    this.actionTilePaymentMethodDetail = actionTilePaymentMethodDetail;
    this.btnDeletePaymentMethod = btnDeletePaymentMethod;
    this.btnSavePaymentMethod = btnSavePaymentMethod;
    this.edtProfileName = edtProfileName;
    this.imgAddressEditIcon = imgAddressEditIcon;
    this.imgPaymentMethodAddIcon = imgPaymentMethodAddIcon;
    this.imgPaymentMethodEditIcon = imgPaymentMethodEditIcon;
    this.loadingView = loadingView;
    this.swtDefaultProfile = swtDefaultProfile;
    this.txtAddressDetails = txtAddressDetails;
    this.txtCompletePaymentMethodInfo = txtCompletePaymentMethodInfo;
    this.txtCompletePaymentMethodLabel = txtCompletePaymentMethodLabel;
    this.txtDefaultProfileInfo = txtDefaultProfileInfo;
    this.txtDefaultProfileLabel = txtDefaultProfileLabel;
    this.txtPaymentMethodAddLabel = txtPaymentMethodAddLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentProfileDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's root is a merge tag, so its views are always added to parent.
    inflater.inflate(R.layout.payment_profile_detail_view, parent);
    // Calling inflate twice on one parent adds a second copy of the views, and bind() then finds
    // the copy added first for each id.
    return bind(parent);
  }

  /**
   * rootView itself is never matched, because ViewBindings.findChildViewById searches only the
   * views under it; a rootView that is not a ViewGroup fails on the first lookup.
   */
  @NonNull
  public static PaymentProfileDetailViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error at the end;
    // success returns from inside the block.
    missingId: {
      // Lookups run in field order; e.g. if btnSavePaymentMethod and later views are absent, the
      // first two succeed and the error names btnSavePaymentMethod.
      id = R.id.actionTilePaymentMethodDetail;
      // A view of another type under this id makes the assignment throw ClassCastException instead
      // of the missing-view error.
      ActionTile actionTilePaymentMethodDetail = ViewBindings.findChildViewById(rootView, id);
      // A view that exists but is GONE still counts as found; only absence from the hierarchy
      // fails.
      if (actionTilePaymentMethodDetail == null) {
        break missingId;
      }

      id = R.id.btnDeletePaymentMethod;
      Button btnDeletePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePaymentMethod == null) {
        break missingId;
      }

      id = R.id.btnSavePaymentMethod;
      Button btnSavePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePaymentMethod == null) {
        break missingId;
      }

      id = R.id.edtProfileName;
      WidgetInputField edtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (edtProfileName == null) {
        break missingId;
      }

      id = R.id.imgAddressEditIcon;
      ImageView imgAddressEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressEditIcon == null) {
        break missingId;
      }

      id = R.id.imgPaymentMethodAddIcon;
      ImageView imgPaymentMethodAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentMethodAddIcon == null) {
        break missingId;
      }

      id = R.id.imgPaymentMethodEditIcon;
      ImageView imgPaymentMethodEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPaymentMethodEditIcon == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FleetLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.swtDefaultProfile;
      Switch swtDefaultProfile = ViewBindings.findChildViewById(rootView, id);
      if (swtDefaultProfile == null) {
        break missingId;
      }

      id = R.id.txtAddressDetails;
      TextView txtAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressDetails == null) {
        break missingId;
      }

      id = R.id.txtCompletePaymentMethodInfo;
      TextView txtCompletePaymentMethodInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletePaymentMethodInfo == null) {
        break missingId;
      }

      id = R.id.txtCompletePaymentMethodLabel;
      TextView txtCompletePaymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletePaymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.txtDefaultProfileInfo;
      TextView txtDefaultProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultProfileInfo == null) {
        break missingId;
      }

      id = R.id.txtDefaultProfileLabel;
      TextView txtDefaultProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultProfileLabel == null) {
        break missingId;
      }

      id = R.id.txtPaymentMethodAddLabel;
      TextView txtPaymentMethodAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodAddLabel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the arguments follow the constructor's
      // parameter order.
      return new PaymentProfileDetailViewBinding(rootView, actionTilePaymentMethodDetail, btnDeletePaymentMethod, btnSavePaymentMethod, edtProfileName, imgAddressEditIcon, imgPaymentMethodAddIcon, imgPaymentMethodEditIcon, loadingView, swtDefaultProfile, txtAddressDetails, txtCompletePaymentMethodInfo, txtCompletePaymentMethodLabel, txtDefaultProfileInfo, txtDefaultProfileLabel, txtPaymentMethodAddLabel);
    }
    // getResourceName gives the full package:type/entry name, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws rather than yielding null, so callers never get a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
