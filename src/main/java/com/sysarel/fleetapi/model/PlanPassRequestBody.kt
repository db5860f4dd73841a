/*
 * Parcelable request body carrying an optional address id that defaults to null.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanPassRequestBody(
    val addressId: Long? = null,
) : Parcelable
