/*
 * Normalises any request failure into a FleetError. An existing FleetError is matched before
 * Throwable, because it is also a Throwable and would otherwise lose its code.
 */
package com.sysarel.fleetapi.common

import com.google.gson.JsonParser
import com.sysarel.fleetapi.model.base.DefaultV3ErrorResponse
import retrofit2.HttpException

object ErrorHandler {

    /**
     * Turns whatever a request failed with into a FleetError. An HTTP error takes the code the
     * response body names, else its status.
     */
    fun handleResponse(response: Any): FleetError = when (response) {
        is FleetError -> response
        is HttpException -> {
            // Example: status 422 with body {"code":17,"error":"expired"} gives FleetError(17,
            // "expired"); a non-JSON body with status 502 gives code 502 and the raw body as text.
            val body = response.response()?.errorBody()?.string().orEmpty()
            val parsed = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            val code = parsed?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt
            val text = parsed?.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            FleetError(code ?: response.code(), text ?: body, error = response)
        }
        is DefaultV3ErrorResponse -> FleetError(response.code ?: 0, response.error.orEmpty())
        is Throwable -> FleetError(0, response.message.orEmpty(), error = response)
        else -> FleetError(0, response.toString())
    }
}
