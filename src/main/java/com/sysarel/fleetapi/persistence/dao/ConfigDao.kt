/*
 * Room DAO over the fleetconfig table of FleetConfig rows, keyed by the id column that getById
 * filters on. Both saves replace on a key conflict, so saving a config whose id already exists
 * overwrites that row.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sysarel.fleetapi.model.config.FleetConfig

/**
 * The stored remote configuration; ConfigDao_Impl is its Room implementation.
 */
@Dao
abstract class ConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(obj: FleetConfig)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entities: List<@JvmWildcard FleetConfig>)

    @Delete
    abstract fun delete(obj: FleetConfig)

    @Update
    abstract fun update(obj: FleetConfig)

    /**
     * Room's LiveData emits null while no row has this id, and emits again whenever the table
     * changes.
     */
    @Query("SELECT * FROM fleetconfig WHERE id = :id")
    abstract fun getById(id: Long): LiveData<FleetConfig>

    @Query("SELECT * FROM fleetconfig")
    abstract fun getAll(): LiveData<List<FleetConfig>>

    @Query("DELETE FROM fleetconfig")
    abstract fun deleteConfig()
}
