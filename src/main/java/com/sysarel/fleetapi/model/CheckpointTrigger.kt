/*
 * The two moments at which a checkpoint survey may be triggered.
 */
package com.sysarel.fleetapi.model

/**
 * The moment an in-app checkpoint survey is asked for.
 */
enum class CheckpointTrigger {
    APP_STARTED,
    RIDE_ENDED
}
