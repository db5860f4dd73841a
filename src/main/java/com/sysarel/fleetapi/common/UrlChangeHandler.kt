/*
 * Persists a debug backend URL in private preferences and mirrors it in url, which FleetAPI and
 * getV3Url read. url is loaded from preferences only by getCustomUrl, and is also set by setUrl
 * and ApiConfiguration.init.
 */
package com.sysarel.fleetapi.common

import android.content.Context
import com.sysarel.fleetapi.BuildConfig
import java.net.URI

/**
 * Keeps the backend URL the debug menu sets in place of the default one. An empty stored URL means
 * the default BuildConfig.BASE_URL is used.
 */
object UrlChangeHandler {

    private const val PREFERENCES = "url_change_handler"
    private const val KEY_CUSTOM_URL = "custom_url"

    /**
     * The custom v4 URL in use, or null when the default applies.
     */
    @JvmField
    var url: String? = null

    fun getUrl(): String? = url

    /**
     * instance fills the format placeholder in BuildConfig.BASE_URL.
     */
    fun getBaseUrl(instance: String): String = String.format(BuildConfig.BASE_URL, instance)

    fun getCustomUrl(context: Context): String? {
        url = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_CUSTOM_URL, null)?.takeIf { it.isNotBlank() }
        return url
    }

    fun setUrl(url: String, context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(KEY_CUSTOM_URL, url).apply()
        // The raw text is stored even when blank, but url becomes null for a blank one, matching
        // what getCustomUrl reads back.
        this.url = url.takeIf { it.isNotBlank() }
    }

    /**
     * The legacy v3 URL on the custom backend's scheme and host, keeping the path of the given URL.
     */
    fun getV3Url(v3Url: String): String {
        val custom = url?.let { URI(it) } ?: return v3Url
        // Only scheme and authority come from the custom URL; the path comes from v3Url, whose
        // query and fragment are dropped.
        return custom.scheme + "://" + custom.rawAuthority + URI(v3Url).rawPath
    }
}
