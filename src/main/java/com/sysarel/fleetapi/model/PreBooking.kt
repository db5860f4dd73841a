/*
 * Parcelable and Serializable holder for an optional rental agreement id that defaults to null.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class PreBooking(
    val rentalAgreementId: Long? = null,
) : Parcelable, Serializable
