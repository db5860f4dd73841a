/*
 * Holds the priority values for the banner classes in this package, from 1 for incomplete
 * registration to 9 for verified.
 */
package app.banner.map.states

/**
 * Each of the nine values is used by exactly one banner class, so no two of the banners here share
 * a priority.
 */
object VerificationStatesPriority {

    const val VERIFICATION_STATE_REGISTRATION_INCOMPLETE: Int = 1

    const val VERIFICATION_STATE_LICENSE_UNVERIFIED: Int = 2

    const val VERIFICATION_STATE_LICENSE_PENDING: Int = 3

    const val VERIFICATION_STATE_LICENSE_REJECTED: Int = 4

    const val VERIFICATION_STATE_UNVERIFIED: Int = 5

    const val VERIFICATION_STATE_PAYMENT_DECLINED: Int = 6

    const val VERIFICATION_STATE_PAYMENT_UNAUTHORIZED: Int = 7

    const val VERIFICATION_STATE_BLOCKED: Int = 8

    const val VERIFICATION_STATE_VERIFIED: Int = 9
}
