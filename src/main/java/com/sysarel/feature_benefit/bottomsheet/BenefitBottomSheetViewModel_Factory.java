/*
 * Builds BenefitBottomSheetViewModel for Dagger from one FleetAPI provider and one UiKit provider,
 * held as fields and read on each get.
 */
package com.sysarel.feature_benefit.bottomsheet;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BenefitBottomSheetViewModel_Factory implements Factory<BenefitBottomSheetViewModel> {
  private final Provider<FleetAPI> fleetApiProvider;

  private final Provider<UiKit> uiKitProvider;

  public BenefitBottomSheetViewModel_Factory(Provider<FleetAPI> fleetApiProvider,
      Provider<UiKit> uiKitProvider) {
    this.fleetApiProvider = fleetApiProvider;
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public BenefitBottomSheetViewModel get() {
    // Each call asks both providers and constructs a new view model, so nothing is cached here;
    // FleetAPI is fetched before UiKit, matching the constructor order.
    return newInstance(fleetApiProvider.get(), uiKitProvider.get());
  }

  public static BenefitBottomSheetViewModel_Factory create(Provider<FleetAPI> fleetApiProvider,
      Provider<UiKit> uiKitProvider) {
    return new BenefitBottomSheetViewModel_Factory(fleetApiProvider, uiKitProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static BenefitBottomSheetViewModel newInstance(FleetAPI fleetApi, UiKit uiKit) {
    return new BenefitBottomSheetViewModel(fleetApi, uiKit);
  }
}
