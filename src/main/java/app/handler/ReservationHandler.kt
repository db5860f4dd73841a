/*
 * Keeps the single reservation the app treats as active, both in memory and as JSON in shared
 * preferences, and exposes the end-of-ride request as Compose state. The callback form of
 * getActiveReservation reads the signed-in user's reservation id, fetches that reservation and
 * then its vehicle, and passes the outcome to setReservation. setReservation stores or clears the
 * reservation and posts an update event either way. endRide moves endRideState through LOADING to
 * SUCCESS or ERROR. All requests register in one CompositeDisposable, which dispose() clears.
 */
package app.handler

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import app.CarSharingApplication
import app.Events
import app.extension.toLegacyReservation
import app.model.UserAccount

import com.google.gson.Gson
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.extension.toSingle
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.lib_logger.WunderLogger

import io.reactivex.disposables.CompositeDisposable

object ReservationHandler {

    /**
     * Pairs the two resources so the chained reservation and vehicle requests can reach the
     * subscriber through one Single.
     */
    data class ActiveReservation(
        val reservation: Resource<Reservation>,
        val vehicle: Resource<Vehicle>,
    )

    /**
     * States the UI reads through endRideState; SUCCESS carries the reservation the server
     * returned on ending, ERROR the request's own FleetError.
     */
    sealed class EndRideState {
        object NONE : EndRideState()
        object LOADING : EndRideState()
        data class ERROR(val error: FleetError) : EndRideState()
        data class SUCCESS(val data: Reservation) : EndRideState()
    }

    private const val SHARED_PREFS_CURRENT_RESERVATION = "current_reservation"
    /**
     * Written only by setReservation, which also updates the preferences entry in the same call,
     * so the two change together.
     */
    private var activeReservation: Reservation? = null
    private val disposable = CompositeDisposable()

    /**
     * Kept private and exposed only as the read-only endRideState, so only this object can change
     * the end-ride state.
     */
    private val endRideMutableState: MutableState<EndRideState> = mutableStateOf(EndRideState.NONE)
    val endRideState: State<EndRideState> = endRideMutableState
    /**
     * Set from the vehicle of the last successful lookup; it can be null when the vehicle resource
     * had no data.
     */
    private var currentVehicle: Vehicle? = null

    /**
     * Returns the in-memory value only; nothing is fetched or read from preferences.
     */
    fun getActiveReservation(): Reservation? {
        return activeReservation
    }

    fun hasActiveReservation(): Boolean {
        return (activeReservation != null)
    }

    fun getActiveReservation(
        fleetAPI: FleetAPI,
        context: Context,
        onSuccess: (activeReservation: Reservation?, vehicle: Vehicle?) -> Unit,
        onCancelledReservation: () -> Unit = {},
        onError: (FleetError) -> Unit = {}
    ) {
        // With no signed-in user, or no reservation id below, the caller gets a success with two
        // nulls rather than an error, and the stored reservation is left as it was.
        val userAccount: UserAccount? = CarSharingApplication.userDataProvider().currentUser
        if (userAccount == null) {
            onSuccess(null, null)
            return
        }
        val reservationId = userAccount.getReservationId()
        if (reservationId == null) {
            onSuccess(null, null)
            return
        }


        val userId = userAccount.getUserId()

        // The vehicle is requested only after the reservation arrives; if the reservation has no
        // car id, vehicle id 0 is requested.
        fleetAPI.getReservation().getReservation(
            userId,
            reservationId.toLong()
        )
            .toSingle(flatMapError = true)
            .flatMap { reservation ->
                fleetAPI.getVehicle().getVehicleById(reservation.getData()?.getCarId()?.toLong() ?: 0L)
                    .toSingle()
                    .map { vehicle ->
                        ActiveReservation(reservation, vehicle)
                    }
            }
            .observeOnMain()
            .subscribe { active: ActiveReservation?, error: Throwable? ->
                val reservation = active?.reservation?.getData()
                // active is null when either request failed, so both failures reach onError as
                // code 500, with the throwable's message as the body or an empty body.
                when {
                    active == null -> onError(
                        FleetError(
                            code = 500,
                            body = error?.message ?: ""
                        )
                    )
                    reservation == null -> {
                        // no reservation data any more: treat it as cancelled
                        setReservation(context, null)
                        // The stored reservation is cleared before the callback runs, so
                        // hasActiveReservation() already returns false inside it.
                        onCancelledReservation()
                    }
                    else -> {
                        // The vehicle may be null even here; it is passed on as it is.
                        val vehicle = active.vehicle.getData()
                        currentVehicle = vehicle
                        // Stored before onSuccess, so the callback already sees the new
                        // reservation through getActiveReservation().
                        setReservation(context, reservation)
                        onSuccess(reservation, vehicle)
                    }
                }
            }
            .disposeWith(disposable)
    }

    /**
     * Fetches a reservation without touching the stored one. A missing resource, missing data or
     * any error all go to onError with code 500.
     */
    fun getReservationById(
        userId: Long,
        reservationId: Long,
        fleetAPI: FleetAPI,
        onSuccess: (Reservation) -> Unit,
        onError: (FleetError) -> Unit = {}
    ) {
        fleetAPI.getReservation().getReservation(
            userId,
            reservationId
        )
            .toSingle(flatMapError = true)
            .observeOnMain()
            .subscribe { resource: Resource<Reservation>?, error: Throwable? ->
                val reservation = resource?.getData()
                if (reservation != null) {
                    onSuccess(reservation)
                } else {
                    onError(
                        FleetError(
                            code = 500,
                            body = error?.message ?: ""
                        )
                    )
                }
            }
            .disposeWith(disposable)
    }

    /**
     * Reads the field rather than taking a parameter, so it must run after activeReservation is
     * set. apply() writes to disk in the background.
     */
    private fun persist(sharedPreferences: SharedPreferences) {
        if (activeReservation != null) {
            val editor = sharedPreferences.edit()
            editor.putString(SHARED_PREFS_CURRENT_RESERVATION, Gson().toJson(activeReservation))
            editor.apply()
        }
    }

    /**
     * The contains check skips the edit when there is nothing to remove.
     */
    private fun delete(sharedPreferences: SharedPreferences) {
        if (sharedPreferences.contains(SHARED_PREFS_CURRENT_RESERVATION)) {
            val editor = sharedPreferences.edit()
            editor.remove(SHARED_PREFS_CURRENT_RESERVATION)
            editor.apply()
        }
    }

    /**
     * Order matters: the field is set first because persist reads it. A null reservation removes
     * the stored entry instead.
     */
    fun setReservation(context: Context, reservation: Reservation?) {
        val sharedPreferences = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE)

        activeReservation = reservation
        reservation?.let {
            persist(sharedPreferences)
        } ?: delete(sharedPreferences)
        // Posted on both paths, so listeners also learn when the reservation is cleared.
        Events.ReservationActiveUpdateEvent(reservation.toLegacyReservation(WunderLogger())).post()
    }

    fun endRide(
        userId: Long,
        reservationId: Long,
        userPosition: LatLng?,
        endRideStatus: (State<EndRideState>) -> Unit,
        fleetAPI: FleetAPI
    ) {
        // LOADING is set before the request starts; the answer sets SUCCESS, or ERROR with the
        // request's own FleetError. Nothing here resets the state to NONE.
        endRideMutableState.value = EndRideState.LOADING
        // The answer arrives on the main thread, where the Compose state is written.
        fleetAPI.getReservation()
            .endReservation(
                userId,
                reservationId,
                userPosition
            )
            .observeOnMain()
            .toResource { resource: Resource<Reservation> ->
                endRideMutableState.value = resource.getData()?.let { EndRideState.SUCCESS(it) }
                    ?: EndRideState.ERROR(resource.error!!)
                // The callback receives the State holder itself, not a snapshot, so later reads
                // see later values.
                endRideStatus(endRideState)
            }.disposeWith(disposable)
    }

    /**
     * Cancels the requests under way. The handler outlives the activity that calls this, so it
     * clears rather than disposes: requests registered later still run.
     */
    fun dispose() {
        disposable.clear()
    }
}
