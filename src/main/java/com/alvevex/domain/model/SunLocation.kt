/*
 * Holds one saved place with its sun and moon values for the current day. Sunrise and sunset may
 * be null when no rise or set occurs, and the sunrise countdown is then absent.
 */
package com.alvevex.domain.model

import java.time.LocalTime
import java.time.ZoneId

data class SunLocation(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val timezoneId: ZoneId,
    val isCurrentLocation: Boolean,
    val sunrise: LocalTime?,
    val sunset: LocalTime?,
    val dayLengthMinutes: Long,
    val dayLengthFormatted: String,
    val sunProgress: Float,
    val isDaytime: Boolean,
    val nightLengthFormatted: String,
    val nightProgress: Float,
    val moonPhase: Double,
    val moonIllumination: Double,
    val sunriseCountdownFormatted: String?
)
