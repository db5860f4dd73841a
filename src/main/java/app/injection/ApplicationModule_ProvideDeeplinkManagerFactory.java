/*
 * Dagger factory for the DeeplinkManager binding. It stores the module plus one Provider per
 * dependency. Each get() resolves all seven providers in the module method's parameter order and
 * calls ApplicationModule.provideDeeplinkManager through a static helper that rejects a null
 * result. The static create method builds the factory, and the static helper lets callers run the
 * module method with ready-made arguments without a factory instance.
 */
package app.injection;

import android.content.Context;

import app.ActivityAccessor;
import app.controller.vehicle.VehicleController;
import app.global.DeeplinkManager;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeeplinkManagerFactory implements Factory<DeeplinkManager> {
  private final ApplicationModule module;

  /**
   * Providers rather than instances are held, so no dependency is built when the factory is
   * constructed; each one is resolved only when get() runs.
   */
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<FleetAPI> fleetAPIProvider;

  /**
   * Only stores the module and providers; nothing is resolved until get() is called.
   */
  public ApplicationModule_ProvideDeeplinkManagerFactory(ApplicationModule module,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<Context> contextProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<VehicleController> vehicleControllerProvider, Provider<WunderLogger> logProvider,
      Provider<FleetAPI> fleetAPIProvider) {
    this.module = module;
    this.activityAccessorProvider = activityAccessorProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.contextProvider = contextProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.logProvider = logProvider;
    this.fleetAPIProvider = fleetAPIProvider;
  }

  /**
   * Calls each provider's get() from left to right, so the dependencies are obtained in that
   * order. Nothing is cached here, so repeated calls construct a new DeeplinkManager each time.
   */
  @Override
  public DeeplinkManager get() {
    return provideDeeplinkManager(module, activityAccessorProvider.get(), analyticsWrapperProvider.get(), contextProvider.get(), trackingManagerProvider.get(), vehicleControllerProvider.get(), logProvider.get(), fleetAPIProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static ApplicationModule_ProvideDeeplinkManagerFactory create(ApplicationModule module,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<Context> contextProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<VehicleController> vehicleControllerProvider, Provider<WunderLogger> logProvider,
      Provider<FleetAPI> fleetAPIProvider) {
    return new ApplicationModule_ProvideDeeplinkManagerFactory(module, activityAccessorProvider, analyticsWrapperProvider, contextProvider, trackingManagerProvider, vehicleControllerProvider, logProvider, fleetAPIProvider);
  }

  /**
   * Calls the module method directly and, through checkNotNullFromProvides, throws a
   * NullPointerException if it returns null.
   */
  public static DeeplinkManager provideDeeplinkManager(ApplicationModule instance,
      ActivityAccessor activityAccessor, AnalyticsWrapper analyticsWrapper, Context context,
      TrackingManager trackingManager, VehicleController vehicleController, WunderLogger log,
      FleetAPI fleetAPI) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkManager(activityAccessor, analyticsWrapper, context, trackingManager, vehicleController, log, fleetAPI));
  }
}
