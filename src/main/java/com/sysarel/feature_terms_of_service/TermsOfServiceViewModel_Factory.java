/*
 * Dagger factory for TermsOfServiceViewModel. Each get() pulls the API from its provider and
 * builds a new view model, caching none.
 */
package com.sysarel.feature_terms_of_service;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TermsOfServiceViewModel from one provider, one for its constructor argument.
 */
public final class TermsOfServiceViewModel_Factory implements Factory<TermsOfServiceViewModel> {
  private final Provider<FleetAPI> apiProvider;

  public TermsOfServiceViewModel_Factory(Provider<FleetAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TermsOfServiceViewModel get() {
    // The provider's scoping decides whether view models share one API instance.
    return newInstance(apiProvider.get());
  }

  /**
   * Static entry point that only wraps the provider.
   */
  public static TermsOfServiceViewModel_Factory create(Provider<FleetAPI> apiProvider) {
    return new TermsOfServiceViewModel_Factory(apiProvider);
  }

  /**
   * Builds directly from ready values and skips the providers; the arguments go in the
   * constructor's order.
   */
  public static TermsOfServiceViewModel newInstance(FleetAPI api) {
    return new TermsOfServiceViewModel(api);
  }
}
