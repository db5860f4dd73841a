/*
 * Supplies the true value from KeyModule.provide as a Factory; create returns one shared instance,
 * since the class holds no state.
 */
package app.prebooking;

import dagger.internal.Factory;

public final class PreBookingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreBookingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreBookingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class creates that instance the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final PreBookingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreBookingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
