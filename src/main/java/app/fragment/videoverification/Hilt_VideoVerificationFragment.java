/*
 * Base for VideoVerificationFragment; it passes its layout id up and, on the first inject() call,
 * fills the fragment's fields, among them its verification controller, from the application's
 * component.
 */
package app.fragment.videoverification;

import app.fragment.BasePanelFragment;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_VideoVerificationFragment extends BasePanelFragment {
  private boolean injected = false;

  Hilt_VideoVerificationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast is unchecked and assumes this instance is a VideoVerificationFragment;
      // requireContext() needs the fragment attached.
      EntryPointAccessors.fromApplication(requireContext(), VideoVerificationFragment_GeneratedInjector.class).injectVideoVerificationFragment(UnsafeCasts.<VideoVerificationFragment>unsafeCast(this));
    }
  }
}
