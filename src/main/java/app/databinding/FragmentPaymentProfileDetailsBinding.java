/*
 * Typed access to fragment_payment_profile_details: a LinearLayout root with a back ImageView, a
 * toolbar TextView and a PaymentProfileDetail view. Callers get it by inflating, optionally
 * attaching to a parent, or by binding a root that is already inflated. Both routes go through
 * bind, which resolves the three ids in field order. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id. getRoot gives back the
 * LinearLayout to place on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDetail;

public final class FragmentPaymentProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentProfileDetailsButtonBack;

  @NonNull
  public final TextView paymentProfileDetailsTextToolbar;

  /**
   * The lookup does not check the view's type, so a different view under this id fails on
   * assignment with a ClassCastException.
   */
  @NonNull
  public final PaymentProfileDetail paymentProfileDetails;

  private FragmentPaymentProfileDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentProfileDetailsButtonBack, @NonNull TextView paymentProfileDetailsTextToolbar, @NonNull PaymentProfileDetail paymentProfileDetails) {
    this.rootView = rootView;
    this.paymentProfileDetailsButtonBack = paymentProfileDetailsButtonBack;
    this.paymentProfileDetailsTextToolbar = paymentProfileDetailsTextToolbar;
    this.paymentProfileDetails = paymentProfileDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_profile_details, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentProfileDetailsButtonBack;
      ImageView paymentProfileDetailsButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileDetailsButtonBack == null) {
        break missingId;
      }

      id = R.id.paymentProfileDetailsTextToolbar;
      TextView paymentProfileDetailsTextToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileDetailsTextToolbar == null) {
        break missingId;
      }

      id = R.id.paymentProfileDetails;
      PaymentProfileDetail paymentProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileDetails == null) {
        break missingId;
      }

      return new FragmentPaymentProfileDetailsBinding((LinearLayout) rootView, paymentProfileDetailsButtonBack, paymentProfileDetailsTextToolbar, paymentProfileDetails);
    }
    // getResourceName maps the id back to package:type/entry form, so the message shows the
    // readable id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
