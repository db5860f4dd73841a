/*
 * Fills a PreBookingFragment's user data, location data and logger fields from three providers
 * kept since construction. injectMembers resolves each provider once and passes the value to a
 * public static setter that writes the fragment's field directly. Other code can therefore set a
 * single field without the whole injector.
 */
package app.prebooking;

import app.global.LocationDataProvider;
import app.global.UserDataProvider;

import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreBookingFragment_MembersInjector implements MembersInjector<PreBookingFragment> {
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<WunderLogger> loggerProvider;

  public PreBookingFragment_MembersInjector(Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<WunderLogger> loggerProvider) {
    this.userDataProvider = userDataProvider;
    this.locationDataProvider = locationDataProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<PreBookingFragment> create(
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider, Provider<WunderLogger> loggerProvider) {
    return new PreBookingFragment_MembersInjector(userDataProvider, locationDataProvider, loggerProvider);
  }

  @Override
  public void injectMembers(PreBookingFragment instance) {
    // The order is user data, location data, then logger; if a provider throws, the fields set
    // before it stay set.
    injectUserDataProvider(instance, userDataProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectUserDataProvider(PreBookingFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLocationDataProvider(PreBookingFragment instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  /**
   * No null check is made; a null from the provider is stored as is and replaces any earlier
   * logger.
   */
  public static void injectLogger(PreBookingFragment instance, WunderLogger logger) {
    instance.logger = logger;
  }
}
