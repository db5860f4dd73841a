/*
 * Binds the one-line input layout, whose root element is a WidgetInputOneLine, to its EditText,
 * its icon ImageView and its underline View. inflate loads the resource and calls bind. bind finds
 * the three children in order and passes them, with the cast root, to the private constructor. A
 * missing child stops bind with an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import app.view.WidgetInputOneLine;

public final class FragmentWidgetInputBinding implements ViewBinding {
  /**
   * The root is the custom input widget itself, not a plain layout, so getRoot gives callers that
   * type directly.
   */
  @NonNull
  private final WidgetInputOneLine rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final View inputLine;

  private FragmentWidgetInputBinding(@NonNull WidgetInputOneLine rootView,
      @NonNull EditText inputField, @NonNull ImageView inputIcon, @NonNull View inputLine) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputIcon = inputIcon;
    this.inputLine = inputLine;
  }

  @Override
  @NonNull
  public WidgetInputOneLine getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand if asked, so bind always
    // gets the widget root and not the parent.
    View root = inflater.inflate(R.layout.fragment_widget_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetInputBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search below the root, so the root widget itself never counts as one of the
    // three children.
    missingId: {
      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputIcon;
      ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.inputLine;
      View inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      // Succeeds only when the given view is a WidgetInputOneLine; any other root throws
      // ClassCastException.
      return new FragmentWidgetInputBinding((WidgetInputOneLine) rootView, inputField, inputIcon,
          inputLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
