package app.map;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapMarkerGraphicProvider_MembersInjector implements MembersInjector<MapMarkerGraphicProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  public MapMarkerGraphicProvider_MembersInjector(Provider<Context> contextProvider,
      Provider<EventBus> busProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapMarkerGraphicProvider> create(Provider<Context> contextProvider,
      Provider<EventBus> busProvider) {
    return new MapMarkerGraphicProvider_MembersInjector(contextProvider, busProvider);
  }

  @Override
  public void injectMembers(MapMarkerGraphicProvider instance) {
    injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectContext(MapMarkerGraphicProvider instance, Context context) {
    instance.context = context;
  }

  public static void injectBus(MapMarkerGraphicProvider instance, EventBus bus) {
    instance.bus = bus;
  }
}
