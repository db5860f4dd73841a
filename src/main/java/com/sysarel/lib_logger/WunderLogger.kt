/*
 * A singleton logger that writes every line under one fixed tag; @JvmOverloads also gives Java
 * callers error(message) without a throwable.
 */
package com.sysarel.lib_logger

import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's logger: debug and info lines go to logcat, errors to logcat with their stack trace.
 */
@Singleton
class WunderLogger @Inject constructor() {

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmOverloads
    fun error(message: String?, throwable: Throwable? = null) {
        // A null message is logged as the text "null", and a null throwable adds no stack trace.
        Log.e(TAG, message.toString(), throwable)
    }

    fun error(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    private companion object {
        const val TAG = "WunderLogger"
    }
}
