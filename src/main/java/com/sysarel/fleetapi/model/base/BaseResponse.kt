package com.sysarel.fleetapi.model.base

/**
 * The envelope of every v4 answer: status ("OK", "CREATED", ...) and the payload in data.
 */
class BaseResponse<out T>(
    val status: String? = null,
    val data: T? = null
)
