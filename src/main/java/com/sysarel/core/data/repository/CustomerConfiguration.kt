package com.sysarel.core.data.repository

import com.sysarel.fleetapi.model.config.FleetConfig

import kotlinx.coroutines.flow.StateFlow

interface CustomerConfiguration {
    val remoteConfig: FleetConfig
    /**
     * StateFlow, so a collector always gets the current config at once.
     */
    val remoteConfigFlow: StateFlow<FleetConfig>
    fun fetchRemoteConfig(
            failureListener: ((Exception) -> Unit),
            successListener: ((FleetConfig) -> Unit)
    )
}
