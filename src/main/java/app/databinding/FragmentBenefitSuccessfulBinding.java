/*
 * Exposes the close ImageView, message TextView and confirm Button of fragment_benefit_successful
 * as non-null fields on a LinearLayout root. bind finds the three children in that order and stops
 * at the first one that is absent, reporting its resource name in a NullPointerException. The
 * private constructor runs only when all three exist, so a returned binding never holds a null
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentBenefitSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionSuccessfulCloseButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button confirmButton;

  private FragmentBenefitSuccessfulBinding(@NonNull LinearLayout rootView, @NonNull ImageView subscriptionSuccessfulCloseButton, @NonNull TextView messageText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.subscriptionSuccessfulCloseButton = subscriptionSuccessfulCloseButton;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, even when the
    // root is not attached.
    View root = inflater.inflate(R.layout.fragment_benefit_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscriptionSuccessfulCloseButton;
      ImageView subscriptionSuccessfulCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSuccessfulCloseButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so that if this one fails the error names messageText
      // and not the close button.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      // The lookup goes by id alone. If the view under this id is not a Button, the assignment
      // fails with a ClassCastException rather than the missing-view error.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new FragmentBenefitSuccessfulBinding((LinearLayout) rootView, subscriptionSuccessfulCloseButton, messageText, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
