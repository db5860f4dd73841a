/*
 * Binds the payment-method type selection layout to typed fields: a back ImageView, a
 * PaymentMethodListView, a PaymentButton and a FleetLoadingView, under a LinearLayout root.
 * inflate creates the view tree, and bind resolves the four views in order and passes them to the
 * private constructor. All four are required, so a caller can use every field without null checks.
 * The binding only holds references and owns no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.sysarel.businesscomponents.payment.PaymentButton;
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListView;
import com.sysarel.customcomponents.loadingview.FleetLoadingView;

public final class FragmentPaymentProfilePaymentMethodTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentMethodTypeSelectionButtonBack;

  @NonNull
  public final PaymentMethodListView paymentMethodTypeSelection;

  @NonNull
  public final PaymentButton paymentMethodTypeSelectionPaymentButton;

  @NonNull
  public final FleetLoadingView loadingView;

  private FragmentPaymentProfilePaymentMethodTypeSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentMethodTypeSelectionButtonBack, @NonNull PaymentMethodListView paymentMethodTypeSelection, @NonNull PaymentButton paymentMethodTypeSelectionPaymentButton, @NonNull FleetLoadingView loadingView) {
    this.rootView = rootView;
    this.paymentMethodTypeSelectionButtonBack = paymentMethodTypeSelectionButtonBack;
    this.paymentMethodTypeSelection = paymentMethodTypeSelection;
    this.paymentMethodTypeSelectionPaymentButton = paymentMethodTypeSelectionPaymentButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProfilePaymentMethodTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProfilePaymentMethodTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters. Adding the view happens below, so the
    // result of inflate is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_payment_profile_payment_method_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProfilePaymentMethodTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which missing view is reported. If both the list and the
    // loading view are absent, the message names paymentMethodTypeSelection, because its check
    // runs first.
    missingId: {
      id = R.id.paymentMethodTypeSelectionButtonBack;
      ImageView paymentMethodTypeSelectionButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTypeSelectionButtonBack == null) {
        break missingId;
      }

      id = R.id.paymentMethodTypeSelection;
      PaymentMethodListView paymentMethodTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTypeSelection == null) {
        break missingId;
      }

      id = R.id.paymentMethodTypeSelectionPaymentButton;
      PaymentButton paymentMethodTypeSelectionPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTypeSelectionPaymentButton == null) {
        break missingId;
      }

      // The loading view is looked up last, so a layout that has the list and the button but lacks
      // it fails only at this step, and the message names loadingView.
      id = R.id.loadingView;
      FleetLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other type throws ClassCastException here, before a
      // binding exists.
      return new FragmentPaymentProfilePaymentMethodTypeSelectionBinding((LinearLayout) rootView, paymentMethodTypeSelectionButtonBack, paymentMethodTypeSelection, paymentMethodTypeSelectionPaymentButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
