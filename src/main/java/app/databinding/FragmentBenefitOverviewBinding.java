/*
 * Binding for fragment_benefit_overview, whose LinearLayout root contains a back ImageView and a
 * BenefitOverviewListView. Callers either inflate, which creates the tree and can attach it to a
 * parent, or bind an already inflated root. Both return the same fully populated object or throw.
 * The views are checked in the order the fields are declared, back button first.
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
import com.sysarel.feature_benefit.overview.BenefitOverviewListView;

public final class FragmentBenefitOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionOverviewButtonBack;

  @NonNull
  public final BenefitOverviewListView subscriptionOverviewBenefitList;

  private FragmentBenefitOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView subscriptionOverviewButtonBack, @NonNull BenefitOverviewListView subscriptionOverviewBenefitList) {
    this.rootView = rootView;
    this.subscriptionOverviewButtonBack = subscriptionOverviewButtonBack;
    this.subscriptionOverviewBenefitList = subscriptionOverviewBenefitList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentBenefitOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without layout
    // params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_benefit_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscriptionOverviewButtonBack;
      ImageView subscriptionOverviewButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOverviewButtonBack == null) {
        break missingId;
      }

      id = R.id.subscriptionOverviewBenefitList;
      BenefitOverviewListView subscriptionOverviewBenefitList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOverviewBenefitList == null) {
        // This check is reached only after the back button was found, so a failure here names
        // subscriptionOverviewBenefitList.
        break missingId;
      }

      // The cast holds only when rootView is the LinearLayout root of this layout.
      return new FragmentBenefitOverviewBinding((LinearLayout) rootView, subscriptionOverviewButtonBack, subscriptionOverviewBenefitList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
