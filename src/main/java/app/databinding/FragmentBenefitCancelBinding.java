/*
 * Gives typed access to the views of fragment_benefit_cancel: a LinearLayout root holding the
 * close ImageView and the BenefitCancelledView. inflate builds the layout and hands the root to
 * bind. bind looks each child up by id and throws if any is missing, so a binding exists only when
 * every field is non-null. getRoot returns that LinearLayout.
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
import com.sysarel.feature_benefit.detail.BenefitCancelledView;

public final class FragmentBenefitCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionCancelButtonClose;

  @NonNull
  public final BenefitCancelledView cancelledSubscriptionView;

  private FragmentBenefitCancelBinding(@NonNull LinearLayout rootView, @NonNull ImageView subscriptionCancelButtonClose, @NonNull BenefitCancelledView cancelledSubscriptionView) {
    this.rootView = rootView;
    this.subscriptionCancelButtonClose = subscriptionCancelButtonClose;
    this.cancelledSubscriptionView = cancelledSubscriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterward. This way bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_benefit_cancel, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitCancelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the missing view's
    // id. The lines after the block turn that id into the resource name for the exception.
    missingId: {
      id = R.id.subscriptionCancelButtonClose;
      ImageView subscriptionCancelButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCancelButtonClose == null) {
        break missingId;
      }

      id = R.id.cancelledSubscriptionView;
      BenefitCancelledView cancelledSubscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (cancelledSubscriptionView == null) {
        break missingId;
      }

      return new FragmentBenefitCancelBinding((LinearLayout) rootView, subscriptionCancelButtonClose, cancelledSubscriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
