/*
 * Base class for BenefitBottomSheet. It fills the sheet's injected fields from the application's
 * entry point and routes default view model creation through ViewModelFactory.
 */
package com.sysarel.feature_benefit.bottomsheet;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.injection.ViewModelFactory;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 * The application's component injects the sheet when it is attached, before its onCreate runs.
 */
public abstract class Hilt_BenefitBottomSheet extends BottomSheetDialogFragment {
  /**
   * Guards inject, so a later onAttach, as on reattaching, does not inject the same instance
   * again.
   */
  private boolean injected = false;

  Hilt_BenefitBottomSheet() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // requireContext works here because onAttach calls this only after super.onAttach. The cast
      // holds only when the subclass is BenefitBottomSheet.
      EntryPointAccessors.fromApplication(requireContext(), BenefitBottomSheet_GeneratedInjector.class).injectBenefitBottomSheet(UnsafeCasts.<BenefitBottomSheet>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's own default factory goes to ViewModelFactory.create together with the
    // context.
    return ViewModelFactory.create(requireContext(), super.getDefaultViewModelProviderFactory());
  }
}
