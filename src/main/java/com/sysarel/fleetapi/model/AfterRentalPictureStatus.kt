/*
 * Parcelable response holding an after-rental picture status flag, plus the code, error and key
 * fields passed up to DefaultV3ErrorResponse.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import com.sysarel.fleetapi.model.base.DefaultV3ErrorResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class AfterRentalPictureStatus(
    var status: Boolean,
    override var code: Int? = null,
    override var error: String? = null,
    override var key: String? = null
) : DefaultV3ErrorResponse(code, error, key), Parcelable
