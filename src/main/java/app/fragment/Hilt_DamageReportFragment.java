/*
 * Sends the injection that Hilt_BasePanelFragment.onAttach starts to
 * DamageReportFragment_GeneratedInjector, whose injector sets the base panel fields and the API
 * services together.
 */
package app.fragment;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_DamageReportFragment extends BasePanelFragment {
  private boolean injected = false;

  /**
   * Takes the layout id that DamageReportFragment passes, fragment_damage_report.
   */
  Hilt_DamageReportFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      EntryPointAccessors.fromApplication(requireContext(), DamageReportFragment_GeneratedInjector.class).injectDamageReportFragment(UnsafeCasts.<DamageReportFragment>unsafeCast(this));
    }
  }
}
