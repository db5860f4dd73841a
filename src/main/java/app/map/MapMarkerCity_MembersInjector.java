/*
 * Fills a MapMarkerCity's dependencies. The five fields declared on the MapMarker base (graphic
 * provider, activity accessor, context, logger and marker manager) are set through
 * MapMarker_MembersInjector's static setters, and then the city's own event bus is set through
 * injectBus. The providers are stored at construction and asked only when injectMembers runs, once
 * each per call, with the base fields first. injectBus writes the field directly, so the city
 * marker's bus field must stay non-private.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;

import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerCity_MembersInjector implements MembersInjector<MapMarkerCity> {
  private final Provider<MapMarkerGraphicProvider> graphicProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<MapMarkerManager> mapMarkerManagerProvider;

  /**
   * Provider for the one field MapMarkerCity adds on top of the base class's injected fields.
   */
  private final Provider<EventBus> busProvider;

  public MapMarkerCity_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<WunderLogger> logProvider, Provider<MapMarkerManager> mapMarkerManagerProvider,
      Provider<EventBus> busProvider) {
    this.graphicProvider = graphicProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.mapMarkerManagerProvider = mapMarkerManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapMarkerCity> create(
      Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<WunderLogger> logProvider, Provider<MapMarkerManager> mapMarkerManagerProvider,
      Provider<EventBus> busProvider) {
    return new MapMarkerCity_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider, logProvider, mapMarkerManagerProvider, busProvider);
  }

  /**
   * Base fields are set through MapMarker_MembersInjector rather than directly, so a new injected
   * field on MapMarker needs a matching line here too.
   */
  @Override
  public void injectMembers(MapMarkerCity instance) {
    MapMarker_MembersInjector.injectGraphicProvider(instance, graphicProvider.get());
    MapMarker_MembersInjector.injectActivityAccessor(instance, activityAccessorProvider.get());
    MapMarker_MembersInjector.injectContext(instance, contextProvider.get());
    MapMarker_MembersInjector.injectLog(instance, logProvider.get());
    MapMarker_MembersInjector.injectMapMarkerManager(instance, mapMarkerManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(MapMarkerCity instance, EventBus bus) {
    instance.bus = bus;
  }
}
