/*
 * Maps API users to UserAccount and derives values from an account.
 */
package app.extension

import app.model.UserAccount
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.User

/** The account of an API user, tokens included. */
fun User.toUserAccount(): UserAccount = UserAccount(
    userId ?: 0, email, firstName, lastName, phone, locationId?.toInt() ?: 0, reservationId, accessTokenV1, accessTokenV4,
)

/** The address marked as default, else the first one. */
val UserAccount.defaultAddress: Address?
    get() = addresses?.let { list -> list.firstOrNull { it.isDefault == 1 } ?: list.firstOrNull() }

/** The verification states the backend reports for the user, such as "email_unverified". */
val UserAccount.verificationStateList: List<String>?
    @JvmName("verificationStateListOrNull")
    get() = verificationStates

/**
 * Never null: a null list becomes empty. The property above is renamed for the JVM because its
 * getter would otherwise clash with this function's name getVerificationStateList.
 */
fun UserAccount.getVerificationStateList(): List<String> = verificationStates.orEmpty()
