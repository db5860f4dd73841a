/*
 * Holds a single pre-booking flag, false unless set, and can be parcelled like the other config
 * sections.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreBookingConfig(
    val enabled: Boolean = false
) : Parcelable
