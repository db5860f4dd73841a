/*
 * Binds the payment-method overview layout, which has a back ImageView, an action Button and a
 * PaymentMethodsOverview, to final fields. The one-argument inflate passes a null parent to the
 * three-argument inflate. That method inflates the resource, attaches it to the parent if asked,
 * and calls bind. bind checks the three views in a fixed order and then builds the binding, so
 * every field is set once and is never null afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.sysarel.businesscomponents.payment.methods.PaymentMethodsOverview;

public final class FragmentPaymentProfileMethodOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentProfileMethodOverviewButtonBack;

  @NonNull
  public final Button paymentMethodsButtonAction;

  @NonNull
  public final PaymentMethodsOverview paymentProfileMethodsOverview;

  private FragmentPaymentProfileMethodOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentProfileMethodOverviewButtonBack, @NonNull Button paymentMethodsButtonAction, @NonNull PaymentMethodsOverview paymentProfileMethodsOverview) {
    this.rootView = rootView;
    this.paymentProfileMethodOverviewButtonBack = paymentProfileMethodOverviewButtonBack;
    this.paymentMethodsButtonAction = paymentMethodsButtonAction;
    this.paymentProfileMethodsOverview = paymentProfileMethodsOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProfileMethodOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProfileMethodOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the value returned is always the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.fragment_payment_profile_method_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProfileMethodOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if paymentMethodsButtonAction is absent, the second check breaks out with id equal
    // to R.id.paymentMethodsButtonAction. The message then names that view, and the overview
    // lookup never runs.
    missingId: {
      id = R.id.paymentProfileMethodOverviewButtonBack;
      ImageView paymentProfileMethodOverviewButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileMethodOverviewButtonBack == null) {
        break missingId;
      }

      id = R.id.paymentMethodsButtonAction;
      Button paymentMethodsButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsButtonAction == null) {
        break missingId;
      }

      id = R.id.paymentProfileMethodsOverview;
      PaymentMethodsOverview paymentProfileMethodsOverview = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileMethodsOverview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because getRoot promises one; any other root type fails
      // here with ClassCastException.
      return new FragmentPaymentProfileMethodOverviewBinding((LinearLayout) rootView, paymentProfileMethodOverviewButtonBack, paymentMethodsButtonAction, paymentProfileMethodsOverview);
    }
    // getResourceName returns the full name, in the form package:type/entry, so the exception text
    // identifies the exact view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
