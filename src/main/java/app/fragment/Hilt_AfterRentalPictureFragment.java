/*
 * Replaces the injection hook that onAttach calls, so this fragment is filled through the
 * after-rental picture fragment's own entry point instead of the base panel's.
 */
package app.fragment;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_AfterRentalPictureFragment extends BasePanelFragment {
  private boolean injected = false;

  Hilt_AfterRentalPictureFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Only this flag guards injection, since the overridden base inject never runs.
    if (!injected) {
      injected = true;
      EntryPointAccessors.fromApplication(requireContext(), AfterRentalPictureFragment_GeneratedInjector.class).injectAfterRentalPictureFragment(UnsafeCasts.<AfterRentalPictureFragment>unsafeCast(this));
    }
  }
}
