/*
 * Builds GetMapButtonsStateUseCase for Dagger from two providers, one for CustomerConfiguration
 * and one for UserRepository. create() stores the providers. get() pulls a value from each
 * provider at call time and passes both to newInstance, which invokes the constructor. Because the
 * providers are queried on every get(), each call constructs a new use case. Whether the two
 * dependencies are shared between calls depends on how their providers are scoped.
 */
package com.sysarel.businesscomponents.map.usecase;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.core.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMapButtonsStateUseCase_Factory implements Factory<GetMapButtonsStateUseCase> {
  /**
   * This provider is held rather than resolved here, so the dependency is fetched only when get()
   * runs.
   */
  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public GetMapButtonsStateUseCase_Factory(
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.customerConfigurationProvider = customerConfigurationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetMapButtonsStateUseCase get() {
    // Arguments follow the constructor's order, customer configuration first and then the user
    // repository.
    return newInstance(customerConfigurationProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the key-module factories that share one instance.
   */
  public static GetMapButtonsStateUseCase_Factory create(
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetMapButtonsStateUseCase_Factory(customerConfigurationProvider, userRepositoryProvider);
  }

  /**
   * Callers that already hold both dependencies can use this to build the use case without going
   * through providers.
   */
  public static GetMapButtonsStateUseCase newInstance(
      CustomerConfiguration customerConfiguration, UserRepository userRepository) {
    return new GetMapButtonsStateUseCase(customerConfiguration, userRepository);
  }
}
