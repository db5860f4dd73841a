package com.sysarel.fleetapi.api

import androidx.lifecycle.LiveData
import com.sysarel.fleetapi.extension.toResourceLiveData
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.service.ConfigService

class ConfigAPI(private val service: ConfigService) {

    /**
     * Fetches the remote configuration anew on each read.
     */
    val config: LiveData<Resource<FleetConfig>>
        get() = service.getConfig().toResourceLiveData()
}
