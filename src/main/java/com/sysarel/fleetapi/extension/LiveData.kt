/*
 * Turns Rx requests and LiveData sources into LiveData for observers: zip pairs the latest values
 * of two sources through a MediatorLiveData, and toResourceLiveData runs a Single on the IO
 * scheduler and posts loading, then success or error.
 */
package com.sysarel.fleetapi.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/**
 * Emits the latest pair once both sources have a value, and again on each later change.
 */
fun <A, B> zip(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> =
    MediatorLiveData<Pair<A, B>>().apply {
        var a: A? = null
        var b: B? = null
        // Arrival is tracked by flags rather than by null, so a source that emits null still
        // counts: if first emits 1 and second then emits null, the pair (1, null) goes out.
        var hasA = false
        var hasB = false
        fun update() {
            @Suppress("UNCHECKED_CAST")
            if (hasA && hasB) value = Pair(a as A, b as B)
        }
        addSource(first) { a = it; hasA = true; update() }
        addSource(second) { b = it; hasB = true; update() }
    }

/**
 * Runs the request and follows it as a Resource: loading first, then the payload or the error.
 */
fun <T> Single<out BaseResponse<T>>.toResourceLiveData(): LiveData<Resource<T>> {
    val liveData = MutableLiveData<Resource<T>>(Resource.loading(null))
    // postValue is used because no observeOn is applied, so both callbacks run on the IO thread.
    subscribeOnIO().subscribe(
        { liveData.postValue(Resource.success(it.data)) },
        { liveData.postValue(Resource.error(ErrorHandler.handleResponse(it), null)) }
    )
    return liveData
}
