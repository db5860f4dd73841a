/*
 * Injects MapFragment's fields from the application component when it attaches, and routes its
 * default view-model factory through ViewModelFactory.
 */
package app.map;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.injection.ViewModelFactory;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 * The application's component injects the fragment when it is attached, before its onCreate runs.
 */
public abstract class Hilt_MapFragment extends Fragment {
  /**
   * Set before the injector call, so a second attach skips injection.
   */
  private boolean injected = false;

  Hilt_MapFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Runs after super.onAttach, so a context is present; the cast treats this object as the
      // MapFragment subclass.
      EntryPointAccessors.fromApplication(requireContext(), MapFragment_GeneratedInjector.class).injectMapFragment(UnsafeCasts.<MapFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Looked up on every call, wrapping Fragment's own default factory.
    return ViewModelFactory.create(requireContext(), super.getDefaultViewModelProviderFactory());
  }
}
