/*
 * Adds CameraViewModel to Dagger's ViewModel multibinding maps. The abstract BindsModule maps the
 * class key to the injected instance as a ViewModel. KeyModule maps the same key to true, which
 * marks the class as registered without building it.
 */
package com.sysarel.businesscomponents.camera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraViewModel_HiltModules {
  private CameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CameraViewModel.class)
    public abstract ViewModel binds(CameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CameraViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
