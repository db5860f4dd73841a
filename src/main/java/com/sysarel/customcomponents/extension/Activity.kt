/*
 * Extensions that find a view's activity and lay a FleetBanner over an activity's content or over
 * a given view. A second variant accepts a missing activity. Both showNotificationBanner functions
 * erase to the same JVM signature, which is why the nullable one carries its own JVM name.
 */
package com.sysarel.customcomponents.extension

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.sysarel.customcomponents.notificationbanner.FleetBanner

/**
 * The activity this view lives in, as a property.
 */
val View.activity: Activity?
    get() = getActivity()

/**
 * Shows a banner at the top of root (the activity's content when root is null) and returns it.
 */
fun Activity.showNotificationBanner(
    root: View? = null,
    title: String,
    message: String,
    type: FleetBanner.BannerType = FleetBanner.BannerType.Success,
): FleetBanner {
    // A root that isn't a ViewGroup also falls back to the content view, since only a ViewGroup
    // can hold the banner.
    val parent = (root as? ViewGroup) ?: findViewById(android.R.id.content)
    return FleetBanner(this).apply { show(parent, title, message, type) }
}

/**
 * The same for an activity that may be gone: nothing is shown then.
 */
@JvmName("showNotificationBannerIfPresent")
fun Activity?.showNotificationBanner(
    view: View? = null,
    title: String,
    message: String,
    bannerType: FleetBanner.BannerType = FleetBanner.BannerType.Success,
): FleetBanner? = this?.showNotificationBanner(root = view, title = title, message = message, type = bannerType)
