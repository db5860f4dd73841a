/*
 * Binds fragment_benefit_detail, a LinearLayout root with a back ImageView and a
 * BenefitDetailView. Both inflate overloads end in bind. The one-argument form passes no parent,
 * so the root gets no layout params from the inflater. bind checks the two children in field order
 * and throws a NullPointerException naming the first id it cannot find.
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
import com.sysarel.feature_benefit.detail.BenefitDetailView;

public final class FragmentBenefitDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionDetailButtonBack;

  @NonNull
  public final BenefitDetailView subscriptionDetailView;

  private FragmentBenefitDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView subscriptionDetailButtonBack, @NonNull BenefitDetailView subscriptionDetailView) {
    this.rootView = rootView;
    this.subscriptionDetailButtonBack = subscriptionDetailButtonBack;
    this.subscriptionDetailView = subscriptionDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_benefit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscriptionDetailButtonBack;
      ImageView subscriptionDetailButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailButtonBack == null) {
        break missingId;
      }

      id = R.id.subscriptionDetailView;
      BenefitDetailView subscriptionDetailView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the root of this layout; any other
      // view type throws a ClassCastException.
      return new FragmentBenefitDetailBinding((LinearLayout) rootView, subscriptionDetailButtonBack, subscriptionDetailView);
    }
    // Example: if subscriptionDetailView is absent, id still equals R.id.subscriptionDetailView,
    // and the message ends with that resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
