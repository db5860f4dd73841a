/*
 * Sets the four injected fields of a MapPolygonController: context, location provider, activity
 * accessor and logger. injectMembers fetches one value from each provider and writes it through a
 * static setter. MapPolygonController's own constructor triggers this injection before it stores
 * the map, so update() finds all four fields set.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;
import app.global.LocationDataProvider;

import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPolygonController_MembersInjector implements MembersInjector<MapPolygonController> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<WunderLogger> logProvider;

  /**
   * Only stores the providers; they are not resolved until injectMembers.
   */
  public MapPolygonController_MembersInjector(Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<WunderLogger> logProvider) {
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.logProvider = logProvider;
  }

  public static MembersInjector<MapPolygonController> create(
      Provider<Context> contextProvider, Provider<LocationDataProvider> locationProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<WunderLogger> logProvider) {
    return new MapPolygonController_MembersInjector(contextProvider, locationProvider, activityAccessorProvider, logProvider);
  }

  /**
   * Resolves every provider on each call, in field order, overwriting earlier values.
   */
  @Override
  public void injectMembers(MapPolygonController instance) {
    injectContext(instance, contextProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectLog(instance, logProvider.get());
  }

  /**
   * The setters write the fields directly, so those fields must stay accessible from package
   * app.map.
   */
  public static void injectContext(MapPolygonController instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationProvider(MapPolygonController instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectActivityAccessor(MapPolygonController instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectLog(MapPolygonController instance, WunderLogger log) {
    instance.log = log;
  }
}
