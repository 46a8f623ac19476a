package com.alvevex.domain.model

import java.time.Month

/**
 * Daylight on one day of a month. Sunrise and sunset are minutes since local midnight (0..1440).
 */
data class MonthDaylight(
    val month: Month,
    val dayLengthMinutes: Long,
    val sunriseMinuteOfDay: Int,
    val sunsetMinuteOfDay: Int,
    val dayLengthFormatted: String
)
