/*
 * Nested event classes, each an AppEvent, so whoever holds one calls post() to inject the bus and
 * publish it. User and reservation events keep a nullable payload behind an accessor function. The
 * other events expose their values as properties.
 */
package app

import android.content.Context
import android.content.Intent
import app.global.LocationDataProvider
import app.model.Reservation
import app.model.UserAccount
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.maps.model.LatLng

/**
 * The app's bus events, one spelling each: Events.X from Kotlin and Java alike.
 */
class Events {

    class UserLogInEvent(private val user: UserAccount?) : AppEvent() {
        fun user() = user
    }

    class UserLogOutEvent(private val user: UserAccount?) : AppEvent() {
        fun user() = user
    }

    class UserDataUpdateEvent(private val user: UserAccount?) : AppEvent() {
        fun user() = user
    }

    class ReservationActiveUpdateEvent(private val activeReservation: Reservation?) : AppEvent() {
        fun activeReservation() = activeReservation
    }

    /**
     * Carries no data; subscribers act on its type alone.
     */
    class EventClosePanel : AppEvent()

    /**
     * Carries no data either.
     */
    class EventNavigateBack : AppEvent()

    /**
     * Holds the request code and result intent as given, for the subscriber that finishes the card
     * setup.
     */
    class StripeSetupIntentEvent(val requestCode: Int, val data: Intent?) : AppEvent()

    /** Asks the map to show a vehicle, or the user's position when a location provider is given. */
    class EventRequestPosition(
        val vehicle: VehicleDTO?,
        val locationProvider: LocationDataProvider?,
        val moveCamera: Boolean,
    ) : AppEvent() {
        /**
         * Vehicle form: there is no location provider and the camera always moves.
         */
        constructor(vehicle: VehicleDTO) : this(vehicle, null, true)
        /**
         * Location form: the vehicle is null and the caller decides whether the camera moves.
         */
        constructor(locationProvider: LocationDataProvider, moveCamera: Boolean) : this(null, locationProvider, moveCamera)
    }

    /** The user's position changed; null when it was lost. */
    class EventUserPositionUpdate(val position: LatLng?, val context: Context) : AppEvent()
}
