/*
 * Connects the view_map_marker layout to typed fields for its cluster label and pin image. Both
 * inflate variants end in bind, which looks the two children up by id and fails fast if either is
 * absent, so a built binding never holds a null view.
 */
package com.sysarel.mapmarker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysarel.mapmarker.R;

public final class ViewMapMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mapMarkerViewClusterText;

  @NonNull
  public final ImageView mapMarkerViewPin;

  private ViewMapMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mapMarkerViewClusterText, @NonNull ImageView mapMarkerViewPin) {
    this.rootView = rootView;
    this.mapMarkerViewClusterText = mapMarkerViewClusterText;
    this.mapMarkerViewPin = mapMarkerViewPin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout parameters; attaching is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.mapMarkerView_clusterText;
      TextView mapMarkerViewClusterText = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerViewClusterText == null) {
        break missingId;
      }

      id = R.id.mapMarkerView_pin;
      ImageView mapMarkerViewPin = ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerViewPin == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ViewMapMarkerBinding((FrameLayout) rootView, mapMarkerViewClusterText,
          mapMarkerViewPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
