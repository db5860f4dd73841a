/*
 * Places PaymentCardViewModel into Dagger's class-keyed ViewModel map. BindsModule supplies the
 * injected view model as the map value. KeyModule puts true into a parallel Boolean map under the
 * same class key. The Boolean entry signals that the class is registered without creating the view
 * model.
 */
package com.sysarel.businesscomponents.payment.card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentCardViewModel_HiltModules {
  private PaymentCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentCardViewModel.class)
    public abstract ViewModel binds(PaymentCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentCardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
