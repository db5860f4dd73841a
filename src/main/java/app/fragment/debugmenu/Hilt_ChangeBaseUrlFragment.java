/*
 * Base for ChangeBaseUrlFragment that fills the fragment's fields once, from the application's
 * component, when inject() is called.
 */
package app.fragment.debugmenu;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

import app.fragment.BasePanelFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_ChangeBaseUrlFragment extends BasePanelFragment {
  /**
   * Set before the lookup, so later inject() calls on this instance do nothing.
   */
  private boolean injected = false;

  Hilt_ChangeBaseUrlFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // requireContext() throws unless the fragment is attached, so inject() must run after
      // attach; the cast is unchecked and assumes this is a ChangeBaseUrlFragment.
      EntryPointAccessors.fromApplication(requireContext(), ChangeBaseUrlFragment_GeneratedInjector.class).injectChangeBaseUrlFragment(UnsafeCasts.<ChangeBaseUrlFragment>unsafeCast(this));
    }
  }
}
