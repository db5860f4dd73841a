/*
 * Binds the payment-profile address-edit layout to typed fields. inflate loads the layout resource
 * and passes the new root to bind. bind finds the back ImageView and the SaveAddress form under
 * that root and gives them, with the root LinearLayout, to the private constructor. Every lookup
 * must succeed: the first view that is absent ends bind with an exception, so a caller never
 * receives a binding with a null field.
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
import com.sysarel.businesscomponents.form.SaveAddress;

public final class FragmentPaymentProfileEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentProfileEditAddressButtonBack;

  @NonNull
  public final SaveAddress paymentProfileEditAddress;

  private FragmentPaymentProfileEditAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentProfileEditAddressButtonBack, @NonNull SaveAddress paymentProfileEditAddress) {
    this.rootView = rootView;
    this.paymentProfileEditAddressButtonBack = paymentProfileEditAddressButtonBack;
    this.paymentProfileEditAddress = paymentProfileEditAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProfileEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProfileEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // and it returns the layout's own root instead of the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.fragment_payment_profile_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProfileEditAddressBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id that was looked up last, so a break reaches the throw with the id of
    // the missing view, and the message names that view.
    missingId: {
      id = R.id.paymentProfileEditAddressButtonBack;
      ImageView paymentProfileEditAddressButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileEditAddressButtonBack == null) {
        break missingId;
      }

      id = R.id.paymentProfileEditAddress;
      SaveAddress paymentProfileEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileEditAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, for
      // example when bind is called on a view from another layout.
      return new FragmentPaymentProfileEditAddressBinding((LinearLayout) rootView, paymentProfileEditAddressButtonBack, paymentProfileEditAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
