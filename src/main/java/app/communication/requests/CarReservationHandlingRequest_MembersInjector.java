/*
 * A Dagger members injector for CarReservationHandlingRequest. On every call, injectMembers pulls
 * one value from each of its three providers and assigns them in this order: context, log, then
 * locationDataProvider. Its own static injectContext and injectLog write the inherited BaseRequest
 * fields directly rather than going through BaseRequest_MembersInjector.
 */
package app.communication.requests;

import android.content.Context;
import app.global.LocationDataProvider;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the inherited BaseRequest fields and then the request's own location provider.
 */
public final class CarReservationHandlingRequest_MembersInjector implements MembersInjector<CarReservationHandlingRequest> {
  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<LocationDataProvider> locationDataProviderProvider;

  public CarReservationHandlingRequest_MembersInjector(Provider<Context> contextProvider, Provider<WunderLogger> logProvider, Provider<LocationDataProvider> locationDataProviderProvider) {
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.locationDataProviderProvider = locationDataProviderProvider;
  }

  /**
   * This factory stands in for the constructor. It keeps the three providers without calling them,
   * so no dependency is fetched until injectMembers is called.
   */
  public static MembersInjector<CarReservationHandlingRequest> create(Provider<Context> contextProvider, Provider<WunderLogger> logProvider, Provider<LocationDataProvider> locationDataProviderProvider) {
    return new CarReservationHandlingRequest_MembersInjector(contextProvider, logProvider, locationDataProviderProvider);
  }

  @Override
  public void injectMembers(CarReservationHandlingRequest instance) {
    injectContext(instance, contextProvider.get());
    injectLog(instance, logProvider.get());
    // The location provider is set last, after the inherited fields. Like them, it is fetched anew
    // from its provider on each injectMembers call.
    injectLocationDataProvider(instance, locationDataProviderProvider.get());
  }

  public static void injectContext(CarReservationHandlingRequest instance, Context context) {
    instance.context = context;
  }

  public static void injectLog(CarReservationHandlingRequest instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectLocationDataProvider(CarReservationHandlingRequest instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }
}
