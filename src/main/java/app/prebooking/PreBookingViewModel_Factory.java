/*
 * Builds a PreBookingViewModel on each get() call, asking the UiKit provider for a value every
 * time, so every call yields a new view model.
 */
package app.prebooking;

import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreBookingViewModel_Factory implements Factory<PreBookingViewModel> {
  private final Provider<UiKit> uiKitProvider;

  public PreBookingViewModel_Factory(Provider<UiKit> uiKitProvider) {
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public PreBookingViewModel get() {
    return newInstance(uiKitProvider.get());
  }

  public static PreBookingViewModel_Factory create(Provider<UiKit> uiKitProvider) {
    return new PreBookingViewModel_Factory(uiKitProvider);
  }

  /**
   * Static path for callers that already hold a UiKit and need no provider.
   */
  public static PreBookingViewModel newInstance(UiKit uiKit) {
    return new PreBookingViewModel(uiKit);
  }
}
