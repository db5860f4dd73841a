/*
 * Carries the vehicle and user of a damage report between screens as a Parcelable, while the
 * working fields live only in memory; reservationId falls back to 0 when the user has none.
 */
package app.handler

import android.os.Parcelable
import app.model.UserAccount
import com.sysarel.fleetapi.model.Vehicle
import java.io.File
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A damage report being written for a vehicle: its description, the photos taken so far and, once
 * the backend created it, its id (0 before).
 */
@Parcelize
class DamageReportHandler(
    val vehicle: Vehicle,
    val user: @RawValue UserAccount,
) : Parcelable {

    /**
     * After the object is rebuilt from a parcel, these fields restart as an empty description, no
     * photos and id 0.
     */
    @IgnoredOnParcel
    var damageDescription: String = ""

    @IgnoredOnParcel
    val imageCacheFiles: MutableList<File> = mutableListOf()

    @IgnoredOnParcel
    var damageReportId: Int = 0

    val reservationId: Long
        get() = user.reservationId ?: 0
}
