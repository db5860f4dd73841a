package com.sysarel.feature_hardware_actions.model

/**
 * The running reservation whose vehicle the hardware actions sheet controls.
 */
data class HardwareActionSheetModel(
    val userId: Long,
    val reservationId: Long
)
