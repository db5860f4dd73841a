/*
 * Gives a fragment direct fields for the close ImageView and the FleetErrorView of
 * fragment_benefit_error, under a LinearLayout root. The fields are final and are filled once by
 * the private constructor, which bind calls only after both lookups succeed. inflate creates the
 * view tree and delegates to bind. A missing view aborts with a NullPointerException that names
 * its id.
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
import com.sysarel.customcomponents.errorview.FleetErrorView;

public final class FragmentBenefitErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionErrorCloseButton;

  @NonNull
  public final FleetErrorView errorView;

  private FragmentBenefitErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView subscriptionErrorCloseButton, @NonNull FleetErrorView errorView) {
    this.rootView = rootView;
    this.subscriptionErrorCloseButton = subscriptionErrorCloseButton;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_benefit_error, parent, false);
    // The layout was inflated against parent, so it already carries layout params made by parent,
    // and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscriptionErrorCloseButton;
      // findChildViewById searches the root's descendants by id. These views may therefore sit at
      // any depth, and the first match in child order is used.
      ImageView subscriptionErrorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionErrorCloseButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      FleetErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new FragmentBenefitErrorBinding((LinearLayout) rootView, subscriptionErrorCloseButton, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
