/*
 * Holds the app's one Room database, with five entity tables and one DAO accessor per table.
 * getDatabase builds it lazily and then reuses it. clearAllTables empties every table in a
 * background coroutine, closes the database and drops the cached reference, so the next
 * getDatabase call builds a fresh one.
 */
package com.sysarel.fleetapi.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sysarel.fleetapi.persistence.converter.ConfigConverters
import com.sysarel.fleetapi.persistence.converter.ModelsConverters
import com.sysarel.fleetapi.persistence.converter.ReservationConverters
import com.sysarel.fleetapi.persistence.dao.ConfigDao
import com.sysarel.fleetapi.persistence.dao.ReservationDao
import com.sysarel.fleetapi.persistence.dao.ReservationTokenDao
import com.sysarel.fleetapi.persistence.dao.VehicleDao
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [
        EntityAppConfig::class,
        EntityVehicleType::class,
        EntityReservation::class,
        EntityReservationToken::class,
        EntityVehicle::class
    ],
    version = 9
)
@TypeConverters(
    ConfigConverters::class,
    ReservationConverters::class,
    ModelsConverters::class
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun configDao(): ConfigDao
    abstract fun vehicleTypeDao(): VehicleTypeDao
    abstract fun reservationDao(): ReservationDao
    abstract fun reservationTokenDao(): ReservationTokenDao
    abstract fun vehiclesDao(): VehicleDao

    companion object {

        /**
         * Volatile so that a reference set inside the lock is visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The second null test inside the lock stops two threads that both saw null from building
         * two databases.
         */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        /**
         * Returns at once because the work runs later in GlobalScope, so a getDatabase call made
         * right after may still get the old instance. Does nothing if no instance was built.
         */
        fun clearAllTables() {
            GlobalScope.launch {
                INSTANCE?.apply {
                    reservationDao().deleteReservations()
                    vehicleTypeDao().deleteAll()
                    configDao().deleteConfig()
                    reservationTokenDao().deleteReservationTokens()
                    vehiclesDao().deleteVehicles()

                    // close database
                    close()

                    // remove reference to INSTANCE
                    INSTANCE = null
                }
            }
        }

        /**
         * No migrations are added, so when the schema version (now 9) differs from the stored one,
         * Room drops and recreates the tables and loses stored rows.
         */
        private fun buildDatabase(appContext: Context) =
            Room.databaseBuilder(
                appContext,
                AppDatabase::class.java,
                "sysarel_database"
            )
                .fallbackToDestructiveMigration()
                .build()

    }

}
