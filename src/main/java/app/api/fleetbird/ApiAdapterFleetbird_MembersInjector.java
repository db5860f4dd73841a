/*
 * Fills the four injected fields of an ApiAdapterFleetbird from providers. injectMembers asks each
 * provider for a value at call time and hands it to a static setter. The setters write the
 * protected fields directly, which works because this class is in the same package.
 */
package app.api.fleetbird;

import android.content.Context;
import app.controller.vehicle.VehicleController;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of an ApiAdapterFleetbird, in field order.
 */
public final class ApiAdapterFleetbird_MembersInjector implements MembersInjector<ApiAdapterFleetbird> {
  /**
   * Providers are held instead of values, so each injectMembers call gets whatever they supply at
   * that moment.
   */
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  public ApiAdapterFleetbird_MembersInjector(Provider<FleetAPI> fleetAPIProvider, Provider<VehicleController> vehicleControllerProvider, Provider<Context> contextProvider, Provider<WunderLogger> logProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
  }

  /**
   * Factory the component uses; it gives the same result as the constructor.
   */
  public static MembersInjector<ApiAdapterFleetbird> create(Provider<FleetAPI> fleetAPIProvider, Provider<VehicleController> vehicleControllerProvider, Provider<Context> contextProvider, Provider<WunderLogger> logProvider) {
    return new ApiAdapterFleetbird_MembersInjector(fleetAPIProvider, vehicleControllerProvider, contextProvider, logProvider);
  }

  @Override
  public void injectMembers(ApiAdapterFleetbird instance) {
    // The order follows the fields' declaration, and no setter depends on another field.
    injectFleetAPI(instance, fleetAPIProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectContext(instance, contextProvider.get());
    injectLog(instance, logProvider.get());
  }

  /**
   * Static setters let a single field be injected without an instance of this class.
   */
  public static void injectFleetAPI(ApiAdapterFleetbird instance, FleetAPI fleetAPI) {
    instance.fleetAPI = fleetAPI;
  }

  public static void injectVehicleController(ApiAdapterFleetbird instance, VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectContext(ApiAdapterFleetbird instance, Context context) {
    instance.context = context;
  }

  public static void injectLog(ApiAdapterFleetbird instance, WunderLogger log) {
    instance.log = log;
  }
}
