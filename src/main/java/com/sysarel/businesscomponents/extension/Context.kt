/*
 * Context helpers: reading the installed package's version name and handing a URL to whichever app
 * views it through ACTION_VIEW.
 */
package com.sysarel.businesscomponents.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The app's version name from its package info; empty when the package manager has none.
 */
val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

/**
 * Opens the page in the browser.
 */
fun Context.showWebPage(url: String) {
    // If no installed app can handle the intent, startActivity throws ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
