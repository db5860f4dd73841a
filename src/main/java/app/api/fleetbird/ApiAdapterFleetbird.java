/*
 * Implements ApiAdapter with an in-memory vehicle cache in front of VehicleController. getVehicle
 * answers from the cache, or fetches, stores and answers on the main thread. selectVehicle goes
 * through getVehicle and pushes the vehicle to the subject returned by onSelectedVehicleUpdate.
 * Territories and damage reports go straight to the FleetbirdRequests helper built in the
 * constructor.
 */
package app.api.fleetbird;

import android.content.Context;

import app.api.ApiAdapter;
import app.controller.vehicle.VehicleController;
import app.handler.DamageReportHandler;
import app.injection.ApplicationModule;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.Territory;
import com.sysarel.lib_logger.WunderLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The legacy API adapter on the fleet backend: the selected vehicle, vehicles by id, territories
 * and damage reports.
 */
public class ApiAdapterFleetbird implements ApiAdapter {

    @Inject protected FleetAPI fleetAPI;
    @Inject protected VehicleController vehicleController;
    @Inject protected Context context;
    @Inject protected WunderLogger log;

    /**
     * A PublishSubject keeps no value, so a subscriber sees only the selections made after it
     * subscribes.
     */
    private final PublishSubject<VehicleBase> selectedVehicle = PublishSubject.create();
    /**
     * Keyed by vehicle id. Only save fills it, and nothing here removes entries.
     */
    private final Map<Long, VehicleBase> vehicles = new HashMap<>();
    private final Map<Long, VehicleTypeBase> vehicleTypes = new HashMap<>();
    private final FleetbirdRequests requests;

    public ApiAdapterFleetbird() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        // The helper needs the injected context and logger, so it must be built after the inject
        // call.
        requests = new FleetbirdRequests(context, log);
    }

    @Override
    public void save(VehicleBase vehicle) {
        vehicles.put(vehicle.getVehicleId(), vehicle);
    }

    @Override
    public void selectVehicle(Long vehicleId) {
        getVehicle(vehicleId, vehicle -> {
            // A failed fetch gives null, which leaves the current selection as it was.
            if (vehicle != null) selectedVehicle.onNext(vehicle);
        });
    }

    @Override
    public void getVehicle(long vehicleId, OnFetchVehicle callback) {
        // A cached vehicle is answered at once on the caller's thread. A fetched one is answered
        // later on the main thread.
        VehicleBase known = vehicles.get(vehicleId);
        if (known != null) {
            callback.onFetch(known);
            return;
        }
        vehicleController.getVehicleById(vehicleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicle -> {
                    save(vehicle);
                    callback.onFetch(vehicle);
                }, error -> {
                    log.error(error);
                    // Errors are logged and reported to the callback as a null vehicle instead of
                    // being passed on.
                    callback.onFetch(null);
                });
    }

    @Override
    public PublishSubject<VehicleBase> onSelectedVehicleUpdate() {
        return selectedVehicle;
    }

    @Override
    public void unselectVehicle() {
        // The subject cannot carry null, so deselection is sent as a new VehicleBase built from 0.
        selectedVehicle.onNext(new VehicleBase(0));
    }

    @Override
    public VehicleTypeBase getVehicleType(long vehicleTypeId) {
        // Gives null for any id not in the map.
        return vehicleTypes.get(vehicleTypeId);
    }

    @Override
    public Observable<List<Territory>> getTerritories() {
        return requests.requestTerritories(fleetAPI);
    }

    @Override
    public Observable<Boolean> sendDamageReport(DamageReportHandler model, FleetAPI fleetAPI) {
        return requests.sendDamageReport(model, fleetAPI);
    }
}
