/*
 * Context helpers for permissions, connectivity, resources and the settings screen. The error
 * helpers build a string resource name from a numeric code and look it up at runtime through
 * getStringIdentifier, falling back to a generic string when no such resource exists.
 */
package com.sysarel.common.extension

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.provider.Settings

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.sysarel.common.R
import com.sysarel.common.model.VEHICLE_ALREADY_RESERVED
import com.sysarel.common.model.VEHICLE_HAS_RUNNING_RESERVATION
import com.sysarel.common.model.VEHICLE_NOT_IN_ACTIVE_STATE

fun Context.openAppSystemSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Targets this app's own details page through a package URI.
        data = Uri.fromParts("package", packageName, null)
    })
}

fun Context.hasLocationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasCoarseLocation(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.getStringIdentifier(key: String, defaultValue: String): String {
    // getIdentifier returns 0 for an unknown name, which selects defaultValue.
    val id = resources.getIdentifier(key, "string", packageName)
    return if (id != 0) resources.getString(id) else defaultValue
}

fun Context.getErrorMessageForCode(code: Int?): String {
    return when (code) {
        // These three vehicle codes share one message instead of a per-code lookup.
        VEHICLE_ALREADY_RESERVED, VEHICLE_HAS_RUNNING_RESERVATION, VEHICLE_NOT_IN_ACTIVE_STATE -> {
            resources.getString(R.string.error_message_vehicle_became_unavailable)
        }
        else -> {
            // For code 404 this looks up error_message_network_404, while a null code yields the
            // name error_message_network_null.
            getStringIdentifier(
                "error_message_network_$code",
                resources.getString(R.string.error_message_network_unknown)
            )
        }
    }
}

/**
 * Titles have no special cases, so an unknown code falls back to the generic alert title.
 */
fun Context.getErrorTitleForCode(code: Int?): String {
    return getStringIdentifier(
        "error_title_network_$code",
        resources.getString(R.string.alert_error_title)
    )
}

/**
 * Resolves the color through the context, so its theme applies.
 */
fun Context.colorRes(colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

fun Context.isInternetAvailable(): Boolean {
    val manager: ConnectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo: NetworkInfo? = manager.activeNetworkInfo
    // Reports only that the active network is connected, not that the internet answers;
    // DoesNetworkHaveInternet probes that.
    return networkInfo != null && networkInfo.isConnected
}

fun Context.getDrawableFromResources(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

/**
 * The same, called as a plain function.
 */
@JvmName("getDrawableFromResourcesOf")
fun getDrawableFromResources(context: Context, @DrawableRes id: Int): Drawable? =
    context.getDrawableFromResources(id)
