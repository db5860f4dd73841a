package com.sysarel.fleetapi.model.base

/**
 * The error fields a backend answer may carry: the backend's error code, its text and key.
 */
open class DefaultV3ErrorResponse(
    open var code: Int? = null,
    open var error: String? = null,
    open var key: String? = null
)
