/*
 * Samples the sun on the 15th of each month of the current year and turns each sample into a
 * MonthDaylight. Each entry holds the day length and the sunrise and sunset as minutes from
 * midnight. Polar days map to a day length of 1440, with sunrise at 0 and sunset at 1440. Polar
 * nights map to zeros.
 */
package com.alvevex.domain.usecase

import com.alvevex.domain.model.MonthDaylight
import java.time.Duration
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import javax.inject.Inject
import org.shredzone.commons.suncalc.SunTimes

class CalculateYearlyDaylightUseCase @Inject constructor() {

    operator fun invoke(latitude: Double, longitude: Double, timezoneId: String): List<MonthDaylight> {
        val zoneId = ZoneId.of(timezoneId)
        // The year comes from the date in the given zone, so around New Year it can differ from
        // the device's year.
        val year = LocalDate.now(zoneId).year

        // Month.entries runs from January to December, so the list always has twelve entries in
        // that order.
        return Month.entries.map { month ->
            val date = LocalDate.of(year, month, 15)
            val sunTimes = SunTimes.compute()
                .on(date)
                .at(latitude, longitude)
                .timezone(zoneId)
                .oneDay()
                .execute()

            val rise = sunTimes.rise?.toLocalTime()
            val set = sunTimes.set?.toLocalTime()

            val isAlwaysUp = sunTimes.isAlwaysUp
            val isAlwaysDown = sunTimes.isAlwaysDown

            val dayLengthMinutes = when {
                isAlwaysUp -> 24 * 60L
                isAlwaysDown -> 0L
                // If only one of rise or set exists, every value falls to 0.
                // A sunset after midnight, earlier on the clock than sunrise, counts on into the
                // next day.
                rise != null && set != null -> Math.floorMod(Duration.between(rise, set).toMinutes(), 1440L)
                else -> 0L
            }

            val sunriseMinutes = when {
                isAlwaysUp -> 0
                isAlwaysDown -> 0
                // Example: a 06:30 sunrise gives 6 * 60 + 30 = 390.
                rise != null && set != null -> rise.hour * 60 + rise.minute
                else -> 0
            }

            val sunsetMinutes = when {
                isAlwaysUp -> 24 * 60
                isAlwaysDown -> 0
                // A sunset after midnight keeps its clock minute, so sunsetMinuteOfDay can be
                // smaller than sunriseMinuteOfDay.
                rise != null && set != null -> set.hour * 60 + set.minute
                else -> 0
            }

            val hours = dayLengthMinutes / 60
            val minutes = dayLengthMinutes % 60
            // Example: 1440 minutes format as "24h 0m".
            val dayLengthFormatted = "${hours}h ${minutes}m"

            MonthDaylight(
                month = month,
                dayLengthMinutes = dayLengthMinutes,
                sunriseMinuteOfDay = sunriseMinutes,
                sunsetMinuteOfDay = sunsetMinutes,
                dayLengthFormatted = dayLengthFormatted
            )
        }
    }
}
