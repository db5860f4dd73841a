/*
 * Declares the contract for saving, selecting and fetching vehicles, vehicle types, territories
 * and damage reports. Selection changes are pushed through a PublishSubject, while single-vehicle
 * fetches report back through the nested callback.
 */
package app.api;

import app.handler.DamageReportHandler;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.Territory;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

@Deprecated
public interface ApiAdapter {

    void save(VehicleBase vehicle);

    void selectVehicle(Long vehicleId);

    void getVehicle(long vehicleId, OnFetchVehicle callback);

    PublishSubject<VehicleBase> onSelectedVehicleUpdate();
    void unselectVehicle();


    VehicleTypeBase getVehicleType(long vehicleTypeId);

    Observable<List<Territory>> getTerritories();

    Observable<Boolean> sendDamageReport(DamageReportHandler model, FleetAPI fleetAPI);

    /**
     * Receives the vehicle that getVehicle fetched.
     */
    interface OnFetchVehicle {
        void onFetch(VehicleBase vehicle);
    }
}
