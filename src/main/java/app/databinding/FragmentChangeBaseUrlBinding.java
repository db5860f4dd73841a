/*
 * Binding for fragment_change_base_url: a LinearLayout root containing a back ImageView and a
 * ComposeView, the Android view that hosts Jetpack Compose content inside a classic layout.
 * inflate creates the tree and calls bind. bind finds both children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentChangeBaseUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView baseUrlButtonBack;

  @NonNull
  public final ComposeView composeView;

  private FragmentChangeBaseUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageView baseUrlButtonBack, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.baseUrlButtonBack = baseUrlButtonBack;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeBaseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params, so the root's XML layout_
    // sizes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeBaseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_base_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeBaseUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseUrlButtonBack;
      ImageView baseUrlButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (baseUrlButtonBack == null) {
        break missingId;
      }

      // The layout id is compose_view while the field is composeView. The lookup goes by
      // R.id.compose_view, so that is the id the layout must keep.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new FragmentChangeBaseUrlBinding((LinearLayout) rootView, baseUrlButtonBack, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
