/*
 * Dagger factory for MapMarkerManager. Its get() resolves CustomerConfiguration from its provider
 * and passes it, with the module, to ApplicationModule.provideMapMarkerManager. The static helper
 * throws a NullPointerException if that method returns null.
 */
package app.injection;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.mapmarker.MapMarkerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMapMarkerManagerFactory implements Factory<MapMarkerManager> {
  private final ApplicationModule module;

  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  public ApplicationModule_ProvideMapMarkerManagerFactory(ApplicationModule module,
      Provider<CustomerConfiguration> customerConfigurationProvider) {
    this.module = module;
    this.customerConfigurationProvider = customerConfigurationProvider;
  }

  /**
   * No caching happens here: each call resolves the configuration provider and constructs another
   * MapMarkerManager.
   */
  @Override
  public MapMarkerManager get() {
    return provideMapMarkerManager(module, customerConfigurationProvider.get());
  }

  public static ApplicationModule_ProvideMapMarkerManagerFactory create(ApplicationModule module,
      Provider<CustomerConfiguration> customerConfigurationProvider) {
    return new ApplicationModule_ProvideMapMarkerManagerFactory(module, customerConfigurationProvider);
  }

  public static MapMarkerManager provideMapMarkerManager(ApplicationModule instance,
      CustomerConfiguration customerConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapMarkerManager(customerConfiguration));
  }
}
