/*
 * Keeps the latest fleet configuration in a property and a state flow, both seeded with the
 * default passed in, and replaces them when a fetch through the fleet API yields a config.
 */
package com.sysarel.core.data.repository

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.extension.toSingle
import com.sysarel.fleetapi.model.config.FleetConfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CustomerConfigurationImpl(
        private val fleetAPI: FleetAPI,
        defaultConfig: FleetConfig
) : CustomerConfiguration {
    @Suppress("INAPPLICABLE_JVM_NAME")
    override var remoteConfig: FleetConfig = defaultConfig
        @JvmName("remoteConfig") get
        /**
         * Only a successful fetch replaces the value, so a failure leaves the previous or default
         * config in place.
         */
        private set

    private val _remoteConfigFlow = MutableStateFlow(defaultConfig)
    override val remoteConfigFlow: StateFlow<FleetConfig> = _remoteConfigFlow.asStateFlow()

    override fun fetchRemoteConfig(
        failureListener: ((Exception) -> Unit),
        successListener: ((FleetConfig) -> Unit)
    ) {
        // Errors reach failureListener wrapped in a new Exception, while null data or a null
        // config triggers neither callback.
        fleetAPI.config.config
                .toSingle(false)
                .doOnError { failureListener(Exception(it)) }
                .toResource {
                    it.data?.handleStatus { config ->
                        config?.apply {
                            remoteConfig = this
                            // The property is assigned before the flow, so a collector that reads
                            // remoteConfig on emission sees the same new value.
                            _remoteConfigFlow.value = this
                            successListener(remoteConfig)
                        }
                    }
                }
    }
}
