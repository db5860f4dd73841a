/*
 * Room DAOs that each empty one cache table with a single DELETE that has no WHERE clause; the
 * _Impl classes run each one in its own transaction.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * The other tables of AppDatabase; the app only empties them on logout.
 */
@Dao
interface VehicleTypeDao {
    @Query("DELETE FROM EntityVehicleType")
    fun deleteAll()
}

@Dao
interface ReservationDao {
    @Query("DELETE FROM EntityReservation")
    fun deleteReservations()
}

@Dao
interface ReservationTokenDao {
    @Query("DELETE FROM EntityReservationToken")
    fun deleteReservationTokens()
}

@Dao
interface VehicleDao {
    @Query("DELETE FROM EntityVehicle")
    fun deleteVehicles()
}
