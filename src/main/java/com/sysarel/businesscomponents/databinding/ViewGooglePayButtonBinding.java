/*
 * Binds the view_google_pay_button layout, whose root is itself the Button, so one view serves as
 * both the root and googlePayButton. The inflate overloads create the view and pass it to bind,
 * which casts it and wraps it.
 */
package com.sysarel.businesscomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysarel.businesscomponents.R;

public final class ViewGooglePayButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button googlePayButton;

  private ViewGooglePayButtonBinding(@NonNull Button rootView, @NonNull Button googlePayButton) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGooglePayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGooglePayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand below. That way root is
    // always the layout's own view, never the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.view_google_pay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGooglePayButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root is a Button; any other root type makes it throw
    // ClassCastException.
    Button googlePayButton = (Button) rootView;

    return new ViewGooglePayButtonBinding((Button) rootView, googlePayButton);
  }
}
