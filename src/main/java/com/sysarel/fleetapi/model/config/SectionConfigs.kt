/*
 * Parcelable sections of the fleet configuration, each a group of feature flags or settings. The
 * database keeps each section in its own text column of the FleetConfig table.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The sections of FleetConfig. Every flag defaults to off, so a section missing from the fetched
 * data turns its features off.
 */
@Parcelize
data class AppConfig(
    val damageReport: Boolean = false,
    val intro: Boolean = false,
    val nativePayment: Boolean = false,
    val subscriptionPlans: Boolean = false
) : Parcelable

/**
 * A single flag: safety instructions on the card widgets.
 */
@Parcelize
data class CardWidgetConfig(
    val safetyInstructions: Boolean = false
) : Parcelable

/**
 * clusterCount: whether clusters show how many vehicles they hold.
 */
@Parcelize
data class MapConfig(
    val clusterCount: Boolean = false,
    val nearbyList: Boolean = false
) : Parcelable

/**
 * additionalItem1 to additionalItem3 switch three extra menu entries on or off.
 */
@Parcelize
data class MenuConfig(
    val faq: Boolean = false,
    val info: Boolean = false,
    val imprint: Boolean = false,
    val privacy: Boolean = false,
    val share: Boolean = false,
    val additionalItem1: Boolean = false,
    val additionalItem2: Boolean = false,
    val additionalItem3: Boolean = false
) : Parcelable

/**
 * version stays null when none was sent.
 */
@Parcelize
data class MetadataConfig(
    val version: String? = null
) : Parcelable

@Parcelize
data class QrScannerConfig(
    val enabled: Boolean = false,
    val prominentButton: Boolean = false
) : Parcelable

@Parcelize
data class ReservationConfig(
    val enabled: Boolean = false,
    val additionalPricingInfo: Boolean = false,
    val pricingParamsTable: Boolean = false,
    val afterRentalPictureSkip: Boolean = false,
    val preRideQuestion1: Boolean = false,
    val preRideQuestion2: Boolean = false,
    val preRideQuestion3: Boolean = false,
    val preRideQuestion4: Boolean = false,
    /** The reservation lengths in minutes the time picker offers. */
    val durations: List<Int> = emptyList()
) : Parcelable

/**
 * Text fields default to empty strings rather than null, so readers can use them without null
 * checks. An empty email or number means none was sent.
 */
@Parcelize
data class SupportConfig(
    val alertActions: List<String> = emptyList(),
    val email: String = "",
    val serviceHotlineNumber: String = "",
    val topBarButtonAction: String = ""
) : Parcelable

/**
 * The distance checks give the largest distance in meters at which the action is allowed.
 */
@Parcelize
data class VehicleConfig(
    val honk: Boolean = false,
    val cableLock: Boolean = false,
    val centralLock: Boolean = false,
    val saddleLock: Boolean = false,
    val tailboxLock: Boolean = false,
    val helmetCheck: Boolean = false,
    val helmetCheckDialogue: Boolean = false,
    val helmetCheckCount: Int = 0,
    val openDistanceCheck: Boolean = false,
    val openDistanceCheckMeters: Int = 0,
    val parkDistanceCheck: Boolean = false,
    val unparkDistanceCheck: Boolean = false,
    val parkAndUnparkDistanceCheckMeters: Int = 0
) : Parcelable

/**
 * A single on/off switch, off unless it is sent.
 */
@Parcelize
data class DftConfig(
    val enabled: Boolean = false
) : Parcelable

/**
 * Unlike the other sections, these fields default to null rather than to empty or off.
 */
@Parcelize
data class ForceUpdateConfig(
    val playStoreUrl: String? = null,
    val minimumVersion: String? = null,
    val companyCode: String? = null
) : Parcelable
