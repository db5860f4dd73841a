/*
 * Makes an IntroFragment inject through its own entry point when attached, in place of the base
 * panel's, and hands the subclass's layout id on to Fragment.
 */
package app.fragment;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_IntroFragment extends BasePanelFragment {
  private boolean injected = false;

  Hilt_IntroFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Set before the call, so an injection that throws is not retried on the next attach.
    if (!injected) {
      injected = true;
      EntryPointAccessors.fromApplication(requireContext(), IntroFragment_GeneratedInjector.class).injectIntroFragment(UnsafeCasts.<IntroFragment>unsafeCast(this));
    }
  }
}
