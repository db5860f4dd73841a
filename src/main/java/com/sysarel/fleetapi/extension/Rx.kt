/*
 * Rx helpers for threads, results and lifetimes. subscribeOnIO and observeOnMain pick schedulers,
 * and toResource reports a Single's or an Observable's outcome as Resource values. disposeWith
 * ties a subscription to a CompositeDisposable, and toSingle waits on a LiveData until it leaves
 * loading.
 */
package com.sysarel.fleetapi.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.model.Resource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Takes Single<out T> so that a Single of a subtype can be returned as a Single of its supertype.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Single<out T>.subscribeOnIO(): Single<T> = (this as Single<T>).subscribeOn(Schedulers.io())

fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/**
 * Subscribes and reports the outcome as a Resource: the value as success, a failure as an error
 * carrying the FleetError it maps to.
 */
fun <T> Single<T>.toResource(onResult: (Resource<T>) -> Unit): Disposable =
    subscribe({ onResult(Resource.success(it)) }, { onResult(Resource.error(ErrorHandler.handleResponse(it), null)) })

/**
 * Each item becomes its own success Resource. An error ends the stream with one error Resource
 * whose data is null. No scheduler is set here, so the callbacks run wherever the chain delivers
 * them.
 */
fun <T> Observable<T>.toResource(onResult: (Resource<T>) -> Unit): Disposable =
    subscribe({ onResult(Resource.success(it)) }, { onResult(Resource.error(ErrorHandler.handleResponse(it), null)) })

fun Disposable.disposeWith(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * The first value of the LiveData that is not a loading Resource. With flatMapError an error
 * Resource ends the Single with its FleetError instead of being emitted.
 */
fun <T> LiveData<T>.toSingle(flatMapError: Boolean = false): Single<T> = Single.create<T> { emitter ->
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            // A loading value is skipped and the observer stays attached. The first value of any
            // other kind ends the Single.
            if (value is Resource<*> && value.status == Resource.Status.LOADING) return
            // The observer is removed before emitting, so later changes never reach an emitter
            // that has already finished.
            removeObserver(this)
            if (flatMapError && value is Resource<*> && value.status == Resource.Status.ERROR) {
                // If the Resource carries no FleetError, the Resource itself is passed to the
                // error mapping.
                emitter.onError(ErrorHandler.handleResponse(value.error ?: value))
            } else {
                emitter.onSuccess(value!!)
            }
        }
    }
    // observeForever must be called on the main thread, hence subscribeOn(mainThread) below.
    // Cancelling posts the removal to that thread as well.
    observeForever(observer)
    emitter.setCancellable { AndroidSchedulers.mainThread().scheduleDirect { removeObserver(observer) } }
}.subscribeOn(AndroidSchedulers.mainThread())
