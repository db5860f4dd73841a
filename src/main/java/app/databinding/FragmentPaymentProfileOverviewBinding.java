/*
 * Binds the payment-profile overview layout to a back ImageView and a PaymentProfileOverview, with
 * a LinearLayout as the root. Calls run from inflate to bind to the private constructor. bind
 * fails fast on the first view it cannot find and throws instead of returning a partial binding.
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
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview;

public final class FragmentPaymentProfileOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentProfileOverviewButtonBack;

  @NonNull
  public final PaymentProfileOverview paymentProfileOverview;

  private FragmentPaymentProfileOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentProfileOverviewButtonBack, @NonNull PaymentProfileOverview paymentProfileOverview) {
    this.rootView = rootView;
    this.paymentProfileOverviewButtonBack = paymentProfileOverviewButtonBack;
    this.paymentProfileOverview = paymentProfileOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProfileOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any parent, so
    // the caller must supply layout parameters when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProfileOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_profile_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProfileOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this labelled block. The code after the block runs only on a failed
    // lookup, because a successful run returns from inside it.
    missingId: {
      id = R.id.paymentProfileOverviewButtonBack;
      ImageView paymentProfileOverviewButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileOverviewButtonBack == null) {
        break missingId;
      }

      id = R.id.paymentProfileOverview;
      PaymentProfileOverview paymentProfileOverview = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileOverview == null) {
        break missingId;
      }

      // The cast needs the given view to be a LinearLayout. Passing any other view throws
      // ClassCastException.
      return new FragmentPaymentProfileOverviewBinding((LinearLayout) rootView, paymentProfileOverviewButtonBack, paymentProfileOverview);
    }
    // The error uses the resource name held in id, the id that failed. For example, with the back
    // button absent it names paymentProfileOverviewButtonBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
