/*
 * Routes a Resource to callbacks by its status. The overloads differ in which states reach a
 * callback and in whether a successful Resource must carry data.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.Resource

/**
 * Calls onSuccess with the data of a successful Resource; other states are ignored.
 */
fun <T> Resource<T>.handleStatus(onSuccess: (T?) -> Unit) {
    if (status == Resource.Status.SUCCESS) onSuccess(data)
}

fun <T> Resource<T>.handleStatus(onSuccess: (T?) -> Unit, onError: (FleetError?) -> Unit) {
    when (status) {
        Resource.Status.SUCCESS -> onSuccess(data)
        Resource.Status.ERROR -> onError(error)
        else -> Unit
    }
}

/**
 * The same as handleStatus(onSuccess, onError), with loading reported too.
 */
fun <T> Resource<T>.handleStatus(success: (T?) -> Unit, error: (FleetError?) -> Unit, loading: () -> Unit = {}) {
    when (status) {
        Resource.Status.SUCCESS -> success(data)
        // this.error is needed here because the error parameter shadows the property.
        Resource.Status.ERROR -> error(this.error)
        Resource.Status.LOADING -> loading()
    }
}

/**
 * loadedHandler gets only data that is there; a success without data counts as an error.
 */
fun <T> Resource<T>.handleStatus(loadedHandler: (T) -> Unit, errorHandler: (FleetError?) -> Unit, loadingHandler: (Boolean) -> Unit = {}) {
    // Copied to a local so that the null check smart-casts it for loadedHandler. A SUCCESS with
    // null data, which toResourceLiveData posts for a response without data, goes to errorHandler
    // with a null error.
    val loaded = data
    when {
        status == Resource.Status.LOADING -> loadingHandler(true)
        status == Resource.Status.SUCCESS && loaded != null -> loadedHandler(loaded)
        else -> errorHandler(error)
    }
}
