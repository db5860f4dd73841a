/*
 * Sets the five injected fields of a MapMarkerController: it holds one provider per dependency,
 * and injectMembers pulls a value from each one and hands it to a static setter that writes the
 * controller's field directly. The static setters can also be called one by one to set a single
 * field without building this object.
 */
package app.map;

import android.content.Context;

import app.global.LocationDataProvider;

import com.sysarel.mapmarker.MapMarkerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerController_MembersInjector implements MembersInjector<MapMarkerController> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<MapMarkerGraphicProvider> markerGraphicProvider;

  private final Provider<MapMarkerManager> mapMarkerManagerProvider;

  /**
   * Only stores the providers; none of them is asked for a value until injectMembers runs, so
   * building this object has no side effects on the dependencies.
   */
  public MapMarkerController_MembersInjector(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<LocationDataProvider> locationDataProvider,
      Provider<MapMarkerGraphicProvider> markerGraphicProvider,
      Provider<MapMarkerManager> mapMarkerManagerProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.locationDataProvider = locationDataProvider;
    this.markerGraphicProvider = markerGraphicProvider;
    this.mapMarkerManagerProvider = mapMarkerManagerProvider;
  }

  public static MembersInjector<MapMarkerController> create(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<LocationDataProvider> locationDataProvider,
      Provider<MapMarkerGraphicProvider> markerGraphicProvider,
      Provider<MapMarkerManager> mapMarkerManagerProvider) {
    return new MapMarkerController_MembersInjector(busProvider, contextProvider, locationDataProvider, markerGraphicProvider, mapMarkerManagerProvider);
  }

  /**
   * Calls get() on each provider once per injection, in a fixed order: bus, context, location
   * data, marker graphics, marker manager. Injecting the same controller twice overwrites every
   * field with freshly fetched values.
   */
  @Override
  public void injectMembers(MapMarkerController instance) {
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectMarkerGraphicProvider(instance, markerGraphicProvider.get());
    injectMapMarkerManager(instance, mapMarkerManagerProvider.get());
  }

  /**
   * The setters assign the fields directly, so bus, context, locationDataProvider,
   * markerGraphicProvider and mapMarkerManager on MapMarkerController must stay visible from
   * package app.map; making any of them private stops this class from compiling.
   */
  public static void injectBus(MapMarkerController instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(MapMarkerController instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationDataProvider(MapMarkerController instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectMarkerGraphicProvider(MapMarkerController instance,
      MapMarkerGraphicProvider markerGraphicProvider) {
    instance.markerGraphicProvider = markerGraphicProvider;
  }

  public static void injectMapMarkerManager(MapMarkerController instance,
      MapMarkerManager mapMarkerManager) {
    instance.mapMarkerManager = mapMarkerManager;
  }
}
