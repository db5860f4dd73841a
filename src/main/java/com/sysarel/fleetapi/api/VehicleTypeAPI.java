/*
 * Turns the vehicle-type request into LiveData of a Resource, calling the Kotlin extension
 * toResourceLiveData through its file class LiveDataKt.
 */
package com.sysarel.fleetapi.api;

import androidx.lifecycle.LiveData;

import com.sysarel.fleetapi.extension.LiveDataKt;
import com.sysarel.fleetapi.model.Resource;
import com.sysarel.fleetapi.model.VehicleType;
import com.sysarel.fleetapi.service.VehicleService;

import java.util.List;

/**
 * Java, so Kotlin callers may read vehicleTypesV3 both as a property and through its getter.
 */
public class VehicleTypeAPI {

    private final VehicleService service;

    public VehicleTypeAPI(VehicleService service) {
        this.service = service;
    }

    /**
     * Each call starts a new request rather than returning a cached LiveData.
     */
    public LiveData<Resource<List<VehicleType>>> getVehicleTypesV3() {
        return LiveDataKt.toResourceLiveData(service.getVehicleTypes());
    }
}
