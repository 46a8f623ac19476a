package com.alvevex.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved place. timezoneId is a java.time zone id, such as "Europe/Oslo".
 */
@Entity(tableName = "locations")
data class LocationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val timezoneId: String,
    val isCurrentLocation: Boolean = false
)
