/*
 * Base for the benefit detail fragment; it only forwards its layout id to BasePanelFragment and
 * adds no injection step of its own.
 */
package app.fragment.benefit;

import app.fragment.BasePanelFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_BenefitDetailFragment extends BasePanelFragment {
  Hilt_BenefitDetailFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
