/*
 * Builds MainViewModel objects from a CustomerConfiguration and a UserDataProvider. get() fetches
 * both from their providers and passes them to newInstance, which calls the constructor.
 */
package app;

import app.global.UserDataProvider;

import com.sysarel.core.data.repository.CustomerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CustomerConfiguration> configProvider;

  private final Provider<UserDataProvider> userDataProvider;

  public MainViewModel_Factory(Provider<CustomerConfiguration> configProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.configProvider = configProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Each call fetches values from both providers again and constructs a new MainViewModel, with
   * nothing cached here.
   */
  @Override
  public MainViewModel get() {
    return newInstance(configProvider.get(), userDataProvider.get());
  }

  public static MainViewModel_Factory create(Provider<CustomerConfiguration> configProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new MainViewModel_Factory(configProvider, userDataProvider);
  }

  /**
   * Builds the view model from ready values without any Provider, taking the config first and then
   * the user data.
   */
  public static MainViewModel newInstance(CustomerConfiguration config,
      UserDataProvider userDataProvider) {
    return new MainViewModel(config, userDataProvider);
  }
}
