/*
 * Dagger factory for the UserRepository binding. Its get() resolves the UserDataProvider and
 * returns it through ApplicationModule.provideUserRepository, which hands back that same object
 * typed as the interface.
 */
package app.injection;

import app.global.UserDataProvider;

import com.sysarel.core.data.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  private final Provider<UserDataProvider> userDataProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module,
      Provider<UserDataProvider> userDataProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Returns whatever userDataProvider.get() yields, so whether calls share one object follows that
   * provider's own scoping.
   */
  @Override
  public UserRepository get() {
    return provideUserRepository(module, userDataProvider.get());
  }

  public static ApplicationModule_ProvideUserRepositoryFactory create(ApplicationModule module,
      Provider<UserDataProvider> userDataProvider) {
    return new ApplicationModule_ProvideUserRepositoryFactory(module, userDataProvider);
  }

  /**
   * Throws a NullPointerException through checkNotNullFromProvides when the provider supplies
   * null.
   */
  public static UserRepository provideUserRepository(ApplicationModule instance,
      UserDataProvider userDataProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userDataProvider));
  }
}
