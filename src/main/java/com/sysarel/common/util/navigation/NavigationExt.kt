package com.sysarel.common.util.navigation

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Try/catch navigation using NavController according to a NavDirections. This should only be used
 * when clicks can trigger multiple navigation events, and the latter ones should be ignored. When
 * using the Navigation library, navigate() will throw an IllegalArgumentException when trying to
 * execute the action when the current destinationId doesn't match the actionId of the NavDirections
 * passed. Although you should avoid simultaneous destinations on your UI, sometimes it's simply
 * impossible to predict in which order events could get executed. This prevents app crashes.
 */
fun NavController.safelyNavigate(direction: NavDirections): Boolean {
    return safelyNavigate(direction.actionId, direction.arguments)
}

/**
 * Returns false instead of throwing when the action is not valid from the current destination.
 */
fun NavController.safelyNavigate(@IdRes resId: Int, args: Bundle? = null): Boolean {
    return try {
        navigate(resId, args)
        true
    } catch (e: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().apply {
            // The back stack is logged before the exception is recorded, so the crash report
            // carries the path that led here.
            log(getBackstackLog())
            recordException(e)
        }
        false
    }
}

/**
 * The same, called as a plain function.
 */
@JvmName("safelyNavigateTo")
fun safelyNavigate(navController: NavController, destination: NavDirections): Boolean =
    navController.safelyNavigate(destination)

fun safelyNavigate(navController: NavController, @IdRes resId: Int): Boolean =
    navController.safelyNavigate(resId)

@Suppress("SpellCheckingInspection")
fun NavController.getBackstackLog(): String {
    return currentBackStack.value.map { backStackEntry ->
        backStackEntry.destination.let {
            if (it is NavGraph) it.displayName else it.label
        }
    }.joinToString(" --> ", "Backstack: ")
}
