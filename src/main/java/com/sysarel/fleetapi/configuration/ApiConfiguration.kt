/*
 * Holds the backend instance name and per-version credentials as process-wide state. FleetAPI
 * reads instance when it is built, while authorize reads the credentials on every request, so
 * tokens can change at any time.
 */
package com.sysarel.fleetapi.configuration

import com.sysarel.fleetapi.common.UrlChangeHandler
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The backend instance and the credentials the requests of each API version carry.
 */
object ApiConfiguration {

    enum class ApiVersion {
        VERSION_3,
        VERSION_4
    }

    /**
     * Empty until init, and set only there.
     */
    var instance: String = ""
        private set

    private val credentials = mutableMapOf<ApiVersion, Credential>()

    /**
     * customUrl, when given, is stored the way the debug menu stores one.
     */
    fun init(customUrl: String?, instance: String) {
        this.instance = instance
        customUrl?.let { UrlChangeHandler.url = it }
    }

    fun setAuthentication(
        apiVersion: ApiVersion,
        type: Credential.AuthenticationType,
        authenticationToken: String
    ) {
        // A second call for the same version replaces the earlier credential.
        credentials[apiVersion] = Credential(type, authenticationToken)
    }

    fun setAuthentication(authenticationToken: String) =
        setAuthentication(ApiVersion.VERSION_4, Credential.AuthenticationType.BEARER, authenticationToken)

    fun clearAuthentication() = credentials.clear()

    fun getAuthenticationToken(): String? = credentials[ApiVersion.VERSION_4]?.token

    /**
     * Adds the v4 credential to a request, when one is set.
     */
    fun authorize(chain: Interceptor.Chain): Response {
        // Only the VERSION_4 credential is sent; with none set, or with an empty token, the
        // request goes out unchanged.
        val credential = credentials[ApiVersion.VERSION_4]?.takeIf { it.token.isNotEmpty() }
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", credential.headerValue).build())
    }
}
