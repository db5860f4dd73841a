package com.sysarel.fleetapi.model.base

/**
 * The error fields a backend answer may carry: the backend's error code, its text and key.
 * Subclasses override them, so the fields here are transient and Gson fills the subclass's.
 */
open class DefaultV3ErrorResponse(
    @Transient open var code: Int? = null,
    @Transient open var error: String? = null,
    @Transient open var key: String? = null
)
