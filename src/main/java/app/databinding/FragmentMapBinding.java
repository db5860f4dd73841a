/*
 * Binds fragment_map, whose root view is itself the Google Maps MapView, so root and map are the
 * same object. bind does no child lookup: it only checks for null and casts. The cast throws a
 * ClassCastException if the root is not a MapView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

import com.google.android.gms.maps.MapView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  @NonNull
  public final MapView map;

  private FragmentMapBinding(@NonNull MapView rootView, @NonNull MapView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check is what rejects a null
    // root, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MapView map = (MapView) rootView;

    return new FragmentMapBinding((MapView) rootView, map);
  }
}
