/*
 * Holds the fleet configuration currently in use, exposes it both as a plain value and as an
 * observable state flow, and lets callers request a fresh copy through failure and success
 * callbacks.
 */
package com.sysarel.core.data.repository

import com.sysarel.fleetapi.model.config.FleetConfig

import kotlinx.coroutines.flow.StateFlow

interface CustomerConfiguration {
    // Kotlin callers read it both as remoteConfig and as getRemoteConfig().
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("remoteConfig")
    val remoteConfig: FleetConfig
    fun getRemoteConfig(): FleetConfig = remoteConfig
    val remoteConfigFlow: StateFlow<FleetConfig>
    fun fetchRemoteConfig(
            failureListener: ((Exception) -> Unit),
            successListener: ((FleetConfig) -> Unit)
    )
}
