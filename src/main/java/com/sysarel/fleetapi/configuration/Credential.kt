/*
 * Pairs a token with its scheme; headerValue joins them with a space, so Bearer and t1 give
 * "Bearer t1".
 */
package com.sysarel.fleetapi.configuration

class Credential(val type: AuthenticationType, val token: String) {

    enum class AuthenticationType(val prefix: String) {
        BEARER("Bearer")
    }

    val headerValue: String
        get() = "${type.prefix} $token"
}
