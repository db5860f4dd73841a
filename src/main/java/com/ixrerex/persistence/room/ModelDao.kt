package com.ixrerex.persistence.room

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query

/**
 * Binary models stored by key; ModelDao_Impl is its Room implementation.
 */
@Dao
interface ModelDao {
    @Insert
    fun insertModel(model: ModelRow)

    /**
     * Backticks quote key, which is also an SQL keyword.
     */
    @Query("DELETE FROM objects WHERE `key` LIKE :key")
    fun removeModel(key: String?)

    @Query("SELECT * FROM objects WHERE `key` LIKE :key")
    fun getModel(key: String?): ModelRow?

    @Query("DELETE FROM objects WHERE `key` IN (:keys)")
    fun removeModels(keys: Array<String>)
}

@Entity(tableName = "objects")
class ModelRow {
    /**
     * A row inserted with id 0 gets a generated id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var binaryData: ByteArray? = null
    var key: String? = null
}
