/*
 * Builds UiKitViewModel. get() takes a UiKit from the provider on every call and passes it to
 * newInstance, which calls the constructor; create wraps a provider in a new factory.
 */
package com.sysarel.uikit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiKitViewModel_Factory implements Factory<UiKitViewModel> {
  private final Provider<UiKit> uiKitProvider;

  public UiKitViewModel_Factory(Provider<UiKit> uiKitProvider) {
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public UiKitViewModel get() {
    return newInstance(uiKitProvider.get());
  }

  public static UiKitViewModel_Factory create(Provider<UiKit> uiKitProvider) {
    return new UiKitViewModel_Factory(uiKitProvider);
  }

  public static UiKitViewModel newInstance(UiKit uiKit) {
    return new UiKitViewModel(uiKit);
  }
}
