/*
 * Carries a backend failure as an Exception whose message is always the body text; error keeps the
 * original throwable when there is one.
 */
package com.sysarel.fleetapi.common

/**
 * An error of the backend: code is the backend's error code (or the HTTP status when the body
 * names none), body the response text. status carries a payment notification's status.
 */
data class FleetError(
    val code: Int,
    val body: String,
    val status: String? = null,
    val error: Throwable? = null
) : Exception(body) {
    override val message: String
        get() = body
}
