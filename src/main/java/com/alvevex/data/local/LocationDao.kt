package com.alvevex.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {
    /**
     * Emits the places in the order they were added, and again on every change.
     */
    @Query("SELECT * FROM locations ORDER BY id")
    fun getAll(): Flow<List<LocationEntity>>

    @Insert
    suspend fun insert(location: LocationEntity): Long

    @Query("DELETE FROM locations WHERE id = :id")
    suspend fun deleteById(id: Long)
}
