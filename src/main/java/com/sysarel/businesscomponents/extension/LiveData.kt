/*
 * asLiveData returns the same object typed as read-only LiveData, with no copy, and zip forwards
 * to the fleetapi implementation.
 */
package com.sysarel.businesscomponents.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The same helpers as com.sysarel.fleetapi.extension, under the names this package's callers import.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/**
 * Delegates unchanged, so the pairing and emission rules of the fleetapi zip apply as they are.
 */
fun <A, B> zip(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> =
    com.sysarel.fleetapi.extension.zip(first, second)
