/*
 * Sets the bus field of a PanelFragment, which calls this injection from onCreate so the bus is
 * there before onViewCreated registers on it; injectMembers takes one EventBus from the provider
 * per call.
 */
package app.panelview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PanelFragment_MembersInjector implements MembersInjector<PanelFragment> {
  private final Provider<EventBus> busProvider;

  public PanelFragment_MembersInjector(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<PanelFragment> create(Provider<EventBus> busProvider) {
    return new PanelFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(PanelFragment instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(PanelFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
