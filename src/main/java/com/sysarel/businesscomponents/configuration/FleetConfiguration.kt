/*
 * Reads typed values from the injected CustomerConfiguration's remoteConfig by converting it to a
 * Gson tree on every call.
 */
package com.sysarel.businesscomponents.configuration

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.sysarel.core.data.repository.CustomerConfiguration
import javax.inject.Inject

/**
 * Remote settings by key, read from the customer configuration the app fetches from the backend at
 * each call. A key the configuration doesn't hold reads as false or 0.
 */
class FleetConfiguration @Inject constructor(private val customerConfiguration: CustomerConfiguration) {

    /**
     * Only JSON booleans count; a string "true" reads as false.
     */
    fun getBoolean(key: String): Boolean = value(key)?.takeIf { it.isBoolean }?.asBoolean ?: false

    /**
     * asInt truncates, so 2.7 reads as 2.
     */
    fun getInt(key: String): Int = value(key)?.takeIf { it.isNumber }?.asInt ?: 0

    private fun value(key: String): JsonPrimitive? =
        Gson().toJsonTree(customerConfiguration.remoteConfig).asJsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
}
