/*
 * Holds the eight views of fragment_camera under a FrameLayout root: a CameraX PreviewView as
 * viewFinder, a title and card texts, card and check images, the close and take buttons, and a
 * progress bar. bind looks up the eight ids one by one inside a single labelled block. Each
 * failure jumps out with id set to the missing view, and the code after the block turns that id
 * into a resource name for the exception. The binding is built only after all eight lookups
 * succeed, so every public field is non-null and fixed for its lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PreviewView comes from androidx.camera.view and is the view that shows the camera stream.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final TextView cameraViewTitle;

  @NonNull
  public final ImageView cameraViewCard;

  @NonNull
  public final TextView cameraViewCardText;

  @NonNull
  public final ImageView cameraViewCardImageCheck;

  @NonNull
  public final ImageView cameraViewButtonClose;

  @NonNull
  public final ImageView cameraViewButtonTake;

  @NonNull
  public final ProgressBar cameraViewProgressBar;

  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView viewFinder, @NonNull TextView cameraViewTitle, @NonNull ImageView cameraViewCard, @NonNull TextView cameraViewCardText, @NonNull ImageView cameraViewCardImageCheck, @NonNull ImageView cameraViewButtonClose, @NonNull ImageView cameraViewButtonTake, @NonNull ProgressBar cameraViewProgressBar) {
    this.rootView = rootView;
    this.viewFinder = viewFinder;
    this.cameraViewTitle = cameraViewTitle;
    this.cameraViewCard = cameraViewCard;
    this.cameraViewCardText = cameraViewCardText;
    this.cameraViewCardImageCheck = cameraViewCardImageCheck;
    this.cameraViewButtonClose = cameraViewButtonClose;
    this.cameraViewButtonTake = cameraViewButtonTake;
    this.cameraViewProgressBar = cameraViewProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root. It is a FrameLayout because bind casts the view it receives to
    // that type.
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so bind below always receives the
    // FrameLayout itself.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation has the same effect as letting the inflater attach
      // it, while root keeps pointing at the layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. For example, with viewFinder and cameraViewTitle present but
    // cameraViewCard absent, the third check breaks out and the error names cameraViewCard.
    missingId: {
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.cameraViewTitle;
      TextView cameraViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewTitle == null) {
        break missingId;
      }

      id = R.id.cameraViewCard;
      ImageView cameraViewCard = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewCard == null) {
        break missingId;
      }

      id = R.id.cameraViewCardText;
      TextView cameraViewCardText = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewCardText == null) {
        break missingId;
      }

      id = R.id.cameraViewCardImageCheck;
      ImageView cameraViewCardImageCheck = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewCardImageCheck == null) {
        break missingId;
      }

      id = R.id.cameraViewButtonClose;
      ImageView cameraViewButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewButtonClose == null) {
        break missingId;
      }

      id = R.id.cameraViewButtonTake;
      ImageView cameraViewButtonTake = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewButtonTake == null) {
        break missingId;
      }

      id = R.id.cameraViewProgressBar;
      ProgressBar cameraViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewProgressBar == null) {
        break missingId;
      }

      // The cast happens only here, after every lookup, so a missing view is reported before a
      // wrong root type would be.
      return new FragmentCameraBinding((FrameLayout) rootView, viewFinder, cameraViewTitle, cameraViewCard, cameraViewCardText, cameraViewCardImageCheck, cameraViewButtonClose, cameraViewButtonTake, cameraViewProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
