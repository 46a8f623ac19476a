/*
 * Passes location reads, inserts and deletes straight to the DAO, so reads stay a Flow that emits
 * again whenever the table changes.
 */
package com.alvevex.data.repository

import com.alvevex.data.local.LocationDao
import com.alvevex.data.local.LocationEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LocationRepository @Inject constructor(private val locationDao: LocationDao) {

    fun getAllLocations(): Flow<List<LocationEntity>> = locationDao.getAll()

    /**
     * Returns the id the new place was stored under.
     */
    suspend fun addLocation(location: LocationEntity): Long = locationDao.insert(location)

    /**
     * An id with no stored row deletes nothing and raises no error.
     */
    suspend fun deleteLocation(id: Long) = locationDao.deleteById(id)
}
