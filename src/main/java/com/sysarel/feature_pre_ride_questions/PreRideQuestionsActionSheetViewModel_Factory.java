/*
 * Supplies PreRideQuestionsActionSheetViewModel objects by reading a UiKit and a
 * CustomerConfiguration from their providers and handing both to the view model constructor. Each
 * call to get builds a new view model. The static create wraps given providers in a factory, and
 * newInstance constructs the view model from values that are already resolved.
 */
package com.sysarel.feature_pre_ride_questions;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreRideQuestionsActionSheetViewModel_Factory implements Factory<PreRideQuestionsActionSheetViewModel> {
  private final Provider<UiKit> uiKitProvider;

  private final Provider<CustomerConfiguration> dynamicConfigProvider;

  public PreRideQuestionsActionSheetViewModel_Factory(Provider<UiKit> uiKitProvider,
      Provider<CustomerConfiguration> dynamicConfigProvider) {
    this.uiKitProvider = uiKitProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
  }

  @Override
  public PreRideQuestionsActionSheetViewModel get() {
    // Both providers are read again on every call, so whatever objects they return go straight
    // into the constructor.
    return newInstance(uiKitProvider.get(), dynamicConfigProvider.get());
  }

  public static PreRideQuestionsActionSheetViewModel_Factory create(
      Provider<UiKit> uiKitProvider, Provider<CustomerConfiguration> dynamicConfigProvider) {
    return new PreRideQuestionsActionSheetViewModel_Factory(uiKitProvider, dynamicConfigProvider);
  }

  public static PreRideQuestionsActionSheetViewModel newInstance(UiKit uiKit,
      CustomerConfiguration dynamicConfig) {
    return new PreRideQuestionsActionSheetViewModel(uiKit, dynamicConfig);
  }
}
