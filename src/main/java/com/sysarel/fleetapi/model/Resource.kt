/*
 * A Resource keeps status, data and error in one object. The companion factories are the usual way
 * to build one.
 */
package com.sysarel.fleetapi.model

import com.sysarel.fleetapi.common.FleetError

/**
 * The state of a request and what it returned: its data, or the error it failed with. The
 * subclasses Success and Error let callers test the outcome by type. data is readable both as a
 * property and through getData().
 */
open class Resource<T>(
    val status: Status,
    @get:JvmName("data") val data: T?,
    val error: FleetError?
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    /**
     * The property's JVM getter is renamed to data() so that it does not clash with this explicit
     * getData().
     */
    fun getData(): T? = data

    val message: String?
        get() = error?.message

    class Success<T>(data: T?) : Resource<T>(Status.SUCCESS, data, null)

    class Error<T>(error: FleetError?, data: T?) : Resource<T>(Status.ERROR, data, error)

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Success(data)

        @JvmStatic
        fun <T> error(error: FleetError?, data: T?): Resource<T> = Error(error, data)

        /**
         * A loading Resource is neither a Success nor an Error, so type tests miss it.
         */
        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
