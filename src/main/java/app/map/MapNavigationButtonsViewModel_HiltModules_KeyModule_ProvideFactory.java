/*
 * Dagger Factory for the boolean that KeyModule provides; get() and provide() both return
 * KeyModule.provide(), which is true.
 */
package app.map;

import dagger.internal.Factory;

public final class MapNavigationButtonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapNavigationButtonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapNavigationButtonsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created the first time create() touches this holder, through the JVM's lazy
   * class initialisation, which needs no locking.
   */
  private static final class InstanceHolder {
    private static final MapNavigationButtonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapNavigationButtonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
