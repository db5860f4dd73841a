/*
 * Error codes that getErrorMessageForCode folds into one vehicle-unavailable message.
 */
package com.sysarel.common.model

const val VEHICLE_ALREADY_RESERVED = 10101
const val VEHICLE_HAS_RUNNING_RESERVATION = 11117
const val VEHICLE_NOT_IN_ACTIVE_STATE = 11118
