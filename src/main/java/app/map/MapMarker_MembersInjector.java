/*
 * Sets the five injected fields of a MapMarker: graphic provider, activity accessor, context,
 * logger and marker manager. injectMembers fetches one value from each provider and passes it to a
 * static setter that writes the field directly. Subclasses such as MapMarkerPointOfInterest read
 * these fields (for example activityAccessor), so they must be injected before such methods run.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;

import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapMarker_MembersInjector implements MembersInjector<MapMarker> {
  private final Provider<MapMarkerGraphicProvider> graphicProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<MapMarkerManager> mapMarkerManagerProvider;

  /**
   * Keeps the providers for later use; no dependency is resolved here.
   */
  public MapMarker_MembersInjector(Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<WunderLogger> logProvider, Provider<MapMarkerManager> mapMarkerManagerProvider) {
    this.graphicProvider = graphicProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.mapMarkerManagerProvider = mapMarkerManagerProvider;
  }

  public static MembersInjector<MapMarker> create(
      Provider<MapMarkerGraphicProvider> graphicProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider,
      Provider<WunderLogger> logProvider, Provider<MapMarkerManager> mapMarkerManagerProvider) {
    return new MapMarker_MembersInjector(graphicProvider, activityAccessorProvider, contextProvider, logProvider, mapMarkerManagerProvider);
  }

  /**
   * Resolves each provider once per call, in the order the fields are listed, and overwrites any
   * values set before.
   */
  @Override
  public void injectMembers(MapMarker instance) {
    injectGraphicProvider(instance, graphicProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectContext(instance, contextProvider.get());
    injectLog(instance, logProvider.get());
    injectMapMarkerManager(instance, mapMarkerManagerProvider.get());
  }

  /**
   * Each setter writes straight into the field of MapMarker, so those fields must stay accessible
   * from package app.map for this class to compile.
   */
  public static void injectGraphicProvider(MapMarker instance,
      MapMarkerGraphicProvider graphicProvider) {
    instance.graphicProvider = graphicProvider;
  }

  public static void injectActivityAccessor(MapMarker instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectContext(MapMarker instance, Context context) {
    instance.context = context;
  }

  public static void injectLog(MapMarker instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectMapMarkerManager(MapMarker instance,
      MapMarkerManager mapMarkerManager) {
    instance.mapMarkerManager = mapMarkerManager;
  }
}
