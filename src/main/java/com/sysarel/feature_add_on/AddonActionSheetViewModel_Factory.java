/*
 * Dagger factory for AddonActionSheetViewModel. get asks the stored UiKit provider on every call
 * and hands the result to newInstance, so each get builds a new view model. create only wraps the
 * provider.
 */
package com.sysarel.feature_add_on;

import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AddonActionSheetViewModel from one provider, one for its constructor argument.
 */
public final class AddonActionSheetViewModel_Factory implements Factory<AddonActionSheetViewModel> {
  /**
   * Kept unresolved, so no UiKit is fetched until get runs.
   */
  private final Provider<UiKit> uiKitProvider;

  public AddonActionSheetViewModel_Factory(Provider<UiKit> uiKitProvider) {
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public AddonActionSheetViewModel get() {
    return newInstance(uiKitProvider.get());
  }

  /**
   * Static alternative to the constructor; it only wraps the provider.
   */
  public static AddonActionSheetViewModel_Factory create(Provider<UiKit> uiKitProvider) {
    return new AddonActionSheetViewModel_Factory(uiKitProvider);
  }

  /**
   * Builds directly from ready values and skips the providers; the arguments go in the
   * constructor's order.
   */
  public static AddonActionSheetViewModel newInstance(UiKit uiKit) {
    return new AddonActionSheetViewModel(uiKit);
  }
}
