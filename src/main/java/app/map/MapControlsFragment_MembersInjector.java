/*
 * Fills the three injected fields of a MapControlsFragment from providers stored at construction.
 * create and the constructor only keep the providers, and no value is fetched until injectMembers
 * runs. Each call then asks every provider once, in the order UI kit, verification handler,
 * intercom. It hands each value to a static setter that writes the fragment field directly, so
 * those fields must stay non-private.
 */
package app.map;

import app.banner.map.VerificationHandler;

import com.sysarel.feature_intercom.Intercom;
import com.sysarel.uikit.UiKit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapControlsFragment_MembersInjector implements MembersInjector<MapControlsFragment> {
  private final Provider<UiKit> uiKitProvider;

  private final Provider<VerificationHandler> verificationHandlerProvider;

  private final Provider<Intercom> intercomProvider;

  public MapControlsFragment_MembersInjector(Provider<UiKit> uiKitProvider,
      Provider<VerificationHandler> verificationHandlerProvider,
      Provider<Intercom> intercomProvider) {
    this.uiKitProvider = uiKitProvider;
    this.verificationHandlerProvider = verificationHandlerProvider;
    this.intercomProvider = intercomProvider;
  }

  public static MembersInjector<MapControlsFragment> create(Provider<UiKit> uiKitProvider,
      Provider<VerificationHandler> verificationHandlerProvider,
      Provider<Intercom> intercomProvider) {
    return new MapControlsFragment_MembersInjector(uiKitProvider, verificationHandlerProvider, intercomProvider);
  }

  /**
   * Can run again on the same fragment; each call asks the providers again and overwrites the
   * values set before.
   */
  @Override
  public void injectMembers(MapControlsFragment instance) {
    injectUiKit(instance, uiKitProvider.get());
    injectVerificationHandler(instance, verificationHandlerProvider.get());
    injectIntercom(instance, intercomProvider.get());
  }

  public static void injectUiKit(MapControlsFragment instance, UiKit uiKit) {
    instance.uiKit = uiKit;
  }

  public static void injectVerificationHandler(MapControlsFragment instance,
      VerificationHandler verificationHandler) {
    instance.verificationHandler = verificationHandler;
  }

  public static void injectIntercom(MapControlsFragment instance, Intercom intercom) {
    instance.intercom = intercom;
  }
}
