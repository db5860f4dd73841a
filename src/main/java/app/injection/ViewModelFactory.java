/*
 * Builds view models from a class-keyed map of providers that the application component supplies,
 * and passes every class the map lacks to a delegate factory. The static create reads that map
 * through an entry point and wraps the owner's own default factory.
 */
package app.injection;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model factory every Hilt_ base hands out as its default: the view models the
 * *_HiltModules key modules mark come from the application component's providers (their checked-in
 * *_Factory classes), any other class from the owner's own default factory.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

  /** Implemented by the application component. */
  public interface ViewModelsEntryPoint {
    /**
     * Keyed by the exact view-model class; the unchecked casts below rely on each key being the
     * class its provider builds.
     */
    Map<Class<?>, Provider<? extends ViewModel>> hiltViewModelMap();
  }

  private final Map<Class<?>, Provider<? extends ViewModel>> viewModels;

  private final ViewModelProvider.Factory delegate;

  private ViewModelFactory(Map<Class<?>, Provider<? extends ViewModel>> viewModels,
      ViewModelProvider.Factory delegate) {
    this.viewModels = viewModels;
    this.delegate = delegate;
  }

  public static ViewModelProvider.Factory create(Context context, ViewModelProvider.Factory delegate) {
    return new ViewModelFactory(EntryPointAccessors.fromApplication(context, ViewModelsEntryPoint.class).hiltViewModelMap(), delegate);
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    Provider<? extends ViewModel> provider = viewModels.get(modelClass);
    // Only the delegate receives the extras; a mapped provider builds its model without them.
    return provider != null ? (T) provider.get() : delegate.create(modelClass, extras);
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    Provider<? extends ViewModel> provider = viewModels.get(modelClass);
    // Same lookup as above, for callers that pass no creation extras.
    return provider != null ? (T) provider.get() : delegate.create(modelClass);
  }
}
