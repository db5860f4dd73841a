/*
 * Builds Intercom objects by taking an Application, a NetworkStatusTracker and a UserRepository
 * from three providers and passing them to the Intercom constructor. The providers are read each
 * time get runs, not when the factory is created, so each call builds a new Intercom from whatever
 * the providers return at that moment. The static create and newInstance methods build the factory
 * or the Intercom directly.
 */
package com.sysarel.feature_intercom;

import android.app.Application;

import com.sysarel.connectionmonitor.NetworkStatusTracker;
import com.sysarel.core.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Intercom_Factory implements Factory<Intercom> {
  private final Provider<Application> applicationProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public Intercom_Factory(Provider<Application> applicationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Intercom get() {
    // The providers are read in the constructor's order: application, then network tracker, then
    // user repository. Creating the factory therefore resolves nothing until an Intercom is
    // requested.
    return newInstance(applicationProvider.get(), networkStatusTrackerProvider.get(), userRepositoryProvider.get());
  }

  public static Intercom_Factory create(Provider<Application> applicationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new Intercom_Factory(applicationProvider, networkStatusTrackerProvider, userRepositoryProvider);
  }

  public static Intercom newInstance(Application application,
      NetworkStatusTracker networkStatusTracker, UserRepository userRepository) {
    return new Intercom(application, networkStatusTracker, userRepository);
  }
}
