/*
 * Base application class that owns the singleton component and injects the application from
 * onCreate. The component manager builds an ApplicationComponent for this application through the
 * supplier. generatedComponent returns that component, and hiltInternalInject casts it to the
 * injector interface to fill the subclass's fields.
 */
package app;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.injection.ApplicationComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 * The singleton component is built on first use; onCreate injects the application before its own onCreate body goes on.
 */
public abstract class Hilt_CarSharingApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Stops a second injection if hiltInternalInject is called again after onCreate.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new ApplicationComponent(Hilt_CarSharingApplication.this);
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set before the injector runs, so a call made during injection finds it true and does
      // nothing.
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // CarSharingApplication extends Hilt_CarSharingApplication
      ((CarSharingApplication_GeneratedInjector) generatedComponent()).injectCarSharingApplication(UnsafeCasts.<CarSharingApplication>unsafeCast(this));
    }
  }
}
