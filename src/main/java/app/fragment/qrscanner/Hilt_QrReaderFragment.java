/*
 * Base for QrReaderFragment; it passes its layout id to BasePanelFragment and fills the fragment's
 * fields once, through the application's component, when inject() is called.
 */
package app.fragment.qrscanner;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

import app.fragment.BasePanelFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_QrReaderFragment extends BasePanelFragment {
  /**
   * Set before the lookup, so repeated inject() calls do nothing.
   */
  private boolean injected = false;

  Hilt_QrReaderFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      EntryPointAccessors.fromApplication(requireContext(), QrReaderFragment_GeneratedInjector.class).injectQrReaderFragment(UnsafeCasts.<QrReaderFragment>unsafeCast(this));
    }
  }
}
