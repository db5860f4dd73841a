/*
 * Binds the QR reader layout to ten typed fields under a FrameLayout root. The fields are a camera
 * PreviewView, a cut-out overlay View, a Toolbar, a WidgetInputOneLine, a manual-entry TextView,
 * info and torch ImageViews, a torch background FrameLayout, a manual Button and a ProgressBar.
 * inflate loads the resource and calls bind. bind looks up all ten views in order and hands them
 * to the private constructor in that order. Any missing view aborts bind with an exception that
 * names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import app.view.WidgetInputOneLine;

public final class FragmentQrReaderBinding implements ViewBinding {
  /**
   * Unlike the other screens here, the root is a FrameLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView qrReaderPreview;

  /**
   * Declared as a plain View, so the layout may use any view type for the cut-out and the lookup
   * still matches it.
   */
  @NonNull
  public final View qrReaderCutOut;

  @NonNull
  public final Toolbar qrReaderToolbar;

  @NonNull
  public final WidgetInputOneLine qrReaderInputVehicle;

  @NonNull
  public final TextView qrReaderInfoManual;

  @NonNull
  public final ImageView qrReaderButtonInfo;

  @NonNull
  public final FrameLayout qrReaderButtonTorchBackground;

  @NonNull
  public final ImageView qrReaderButtonTorch;

  @NonNull
  public final Button qrReaderButtonManual;

  @NonNull
  public final ProgressBar qrReaderLoading;

  private FragmentQrReaderBinding(@NonNull FrameLayout rootView, @NonNull PreviewView qrReaderPreview, @NonNull View qrReaderCutOut, @NonNull Toolbar qrReaderToolbar, @NonNull WidgetInputOneLine qrReaderInputVehicle, @NonNull TextView qrReaderInfoManual, @NonNull ImageView qrReaderButtonInfo, @NonNull FrameLayout qrReaderButtonTorchBackground, @NonNull ImageView qrReaderButtonTorch, @NonNull Button qrReaderButtonManual, @NonNull ProgressBar qrReaderLoading) {
    this.rootView = rootView;
    this.qrReaderPreview = qrReaderPreview;
    this.qrReaderCutOut = qrReaderCutOut;
    this.qrReaderToolbar = qrReaderToolbar;
    this.qrReaderInputVehicle = qrReaderInputVehicle;
    this.qrReaderInfoManual = qrReaderInfoManual;
    this.qrReaderButtonInfo = qrReaderButtonInfo;
    this.qrReaderButtonTorchBackground = qrReaderButtonTorchBackground;
    this.qrReaderButtonTorch = qrReaderButtonTorch;
    this.qrReaderButtonManual = qrReaderButtonManual;
    this.qrReaderLoading = qrReaderLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; otherwise the caller adds the
    // returned root itself.
    View root = inflater.inflate(R.layout.fragment_qr_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrReaderBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in declaration order. The first null one stops the chain, so with
    // several views absent only the earliest, starting from qrReaderPreview, is reported.
    missingId: {
      id = R.id.qrReaderPreview;
      PreviewView qrReaderPreview = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderPreview == null) {
        break missingId;
      }

      id = R.id.qrReaderCutOut;
      // ViewBindings.findChildViewById returns the view typed as the local variable. A view of
      // another type under this id would throw ClassCastException at this assignment rather than
      // reach the null check.
      View qrReaderCutOut = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderCutOut == null) {
        break missingId;
      }

      id = R.id.qrReaderToolbar;
      Toolbar qrReaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderToolbar == null) {
        break missingId;
      }

      id = R.id.qrReaderInputVehicle;
      WidgetInputOneLine qrReaderInputVehicle = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderInputVehicle == null) {
        break missingId;
      }

      id = R.id.qrReaderInfoManual;
      TextView qrReaderInfoManual = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderInfoManual == null) {
        break missingId;
      }

      id = R.id.qrReaderButtonInfo;
      ImageView qrReaderButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderButtonInfo == null) {
        break missingId;
      }

      id = R.id.qrReaderButtonTorchBackground;
      // The torch background and the torch icon are separate views with separate ids, and both
      // must exist even if only one is used.
      FrameLayout qrReaderButtonTorchBackground = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderButtonTorchBackground == null) {
        break missingId;
      }

      id = R.id.qrReaderButtonTorch;
      ImageView qrReaderButtonTorch = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderButtonTorch == null) {
        break missingId;
      }

      id = R.id.qrReaderButtonManual;
      Button qrReaderButtonManual = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderButtonManual == null) {
        break missingId;
      }

      id = R.id.qrReaderLoading;
      ProgressBar qrReaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderLoading == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order one by one. Adding a view means adding a
      // field, a lookup and an argument in the same position.
      return new FragmentQrReaderBinding((FrameLayout) rootView, qrReaderPreview, qrReaderCutOut, qrReaderToolbar, qrReaderInputVehicle, qrReaderInfoManual, qrReaderButtonInfo, qrReaderButtonTorchBackground, qrReaderButtonTorch, qrReaderButtonManual, qrReaderLoading);
    }
    // id still holds the view whose lookup failed, so for example a missing qrReaderLoading gives
    // a message naming qrReaderLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
