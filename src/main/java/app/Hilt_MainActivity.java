/*
 * Base activity that injects itself through an entry point on the application's component. The
 * constructor registers a context-available listener that calls inject. inject fetches the
 * injector interface from the application and fills the MainActivity fields just once. The class
 * also wraps the framework's default ViewModel factory.
 */
package app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.injection.ViewModelFactory;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 * The application's component injects the activity once its context is available, inside super.onCreate and before the subclass's onCreate body.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity {
  /**
   * Keeps the listener and any direct call to inject from injecting twice.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      EntryPointAccessors.fromApplication(this, MainActivity_GeneratedInjector.class).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the activity and the framework's default factory to ViewModelFactory.create and
    // returns its result in their place.
    return ViewModelFactory.create(this, super.getDefaultViewModelProviderFactory());
  }
}
