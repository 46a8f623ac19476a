package com.alvevex.domain.usecase

import com.alvevex.data.local.LocationEntity
import com.alvevex.domain.model.SunLocation
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.SunTimes

class CalculateSunTimesUseCase @Inject constructor() {

    /**
     * Reads the current clock on every call, so results change between calls. An unknown timezone
     * id makes ZoneId.of throw.
     */
    operator fun invoke(entity: LocationEntity): SunLocation {
        val zoneId = ZoneId.of(entity.timezoneId)
        val now = ZonedDateTime.now(zoneId)
        val today = now.toLocalDate()

        val sunTimes = SunTimes.compute()
            .on(today)
            .at(entity.latitude, entity.longitude)
            .timezone(zoneId)
            .oneDay()
            .execute()

        // Rise and set are null when the sun does not cross the horizon today, as in polar day or
        // night.
        val sunrise: LocalTime? = sunTimes.rise?.toLocalTime()
        val sunset: LocalTime? = sunTimes.set?.toLocalTime()

        // Example: sunrise at 06:30 and sunset at 18:45 give 735 minutes, formatted "12h 15m". A
        // sunset after midnight, earlier on the clock than sunrise, counts on into the next day.
        val dayLengthMinutes = if (sunrise != null && sunset != null) {
            Math.floorMod(Duration.between(sunrise, sunset).toMinutes(), 1440L)
        } else if (sunTimes.isAlwaysUp) {
            1440L
        } else {
            0L
        }
        val dayHours = dayLengthMinutes / 60
        val dayMinutes = dayLengthMinutes % 60
        val dayLengthFormatted = "${dayHours}h ${dayMinutes}m"

        val sunProgress = calculateSunProgress(sunrise, sunset, now.toLocalTime())
        val isDaytime = sunTimes.isAlwaysUp || sunrise != null && sunset != null &&
                now.toLocalTime().let {
                    if (sunset.isBefore(sunrise)) it.isAfter(sunrise) || it.isBefore(sunset)
                    else it.isAfter(sunrise) && it.isBefore(sunset)
                }

        // Night calculations
        val nightLengthMinutes = if (sunrise != null && sunset != null || sunTimes.isAlwaysDown) {
            1440 - dayLengthMinutes  // 24 hours minus day length
        } else {
            0L
        }
        val nightHours = nightLengthMinutes / 60
        val nightMinutes = nightLengthMinutes % 60
        val nightLengthFormatted = "${nightHours}h ${nightMinutes}m"

        var nightProgress = 0f
        var sunriseCountdownFormatted: String? = null

        // The !! operators below rely on this check that both times exist.
        if (!isDaytime && sunrise != null && sunset != null) {
            // Determine which night we're in and calculate progress
            val nightStart: ZonedDateTime
            val nightEnd: ZonedDateTime

            // When it is not daytime, being before sunset means being at or before sunrise. With a
            // sunset after midnight, the night lies between today's sunset and today's sunrise.
            if (now.toLocalTime().isBefore(sunset)) {
                // Early morning before sunrise - use yesterday's sunset
                val yesterdaySunTimes = SunTimes.compute()
                    .on(today.minusDays(1))
                    .at(entity.latitude, entity.longitude)
                    .timezone(zoneId)
                    .oneDay()
                    .execute()
                // Falling back to now makes elapsed time zero, so progress reads 0.
                nightStart = yesterdaySunTimes.set ?: now
                nightEnd = sunTimes.rise!!
            } else {
                // After sunset - use today's sunset and the next sunrise, today's or tomorrow's
                nightStart = sunTimes.set!!
                val tomorrowSunTimes = SunTimes.compute()
                    .on(today.plusDays(1))
                    .at(entity.latitude, entity.longitude)
                    .timezone(zoneId)
                    .oneDay()
                    .execute()
                // Falling back to now makes progress 1 and the countdown "0h 0m".
                nightEnd = sunTimes.rise!!.takeIf { it.isAfter(now) } ?: tomorrowSunTimes.rise ?: now
            }

            val totalNightDuration = Duration.between(nightStart, nightEnd).seconds.toFloat()
            val elapsedNightDuration = Duration.between(nightStart, now).seconds.toFloat()
            // A zero or negative span gives 0 instead of dividing. Clamping keeps progress within
            // 0..1.
            nightProgress = if (totalNightDuration > 0) {
                (elapsedNightDuration / totalNightDuration).coerceIn(0f, 1f)
            } else {
                0f
            }

            // Formatted countdown to sunrise
            val countdownDuration = Duration.between(now, nightEnd)
            // If sunrise has already passed, the countdown stays null. Example: 125 minutes left
            // gives toHours 2 and 125 % 60 = 5, shown as "2h 5m".
            if (!countdownDuration.isNegative) {
                val countdownHours = countdownDuration.toHours()
                val countdownMins = countdownDuration.toMinutes() % 60
                sunriseCountdownFormatted = "${countdownHours}h ${countdownMins}m"
            }
        }

        // Moon values depend only on the instant, not on the location.
        val moonIllumination = MoonIllumination.compute()
            .on(now)
            .execute()
        val moonPhase = moonIllumination.phase
        val moonIlluminationFraction = moonIllumination.fraction

        return SunLocation(
            id = entity.id,
            name = entity.name,
            latitude = entity.latitude,
            longitude = entity.longitude,
            timezoneId = zoneId,
            isCurrentLocation = entity.isCurrentLocation,
            sunrise = sunrise,
            sunset = sunset,
            dayLengthMinutes = dayLengthMinutes,
            dayLengthFormatted = dayLengthFormatted,
            sunProgress = sunProgress,
            isDaytime = isDaytime,
            nightLengthFormatted = nightLengthFormatted,
            nightProgress = nightProgress,
            moonPhase = moonPhase,
            moonIllumination = moonIlluminationFraction,
            sunriseCountdownFormatted = sunriseCountdownFormatted
        )
    }

    private fun calculateSunProgress(sunrise: LocalTime?, sunset: LocalTime?, now: LocalTime): Float {
        if (sunrise == null || sunset == null) {
            return 0f
        }
        // Equal times return 0 instead of dividing. A sunset earlier on the clock than sunrise
        // falls on the next day.
        val totalDaySeconds = Math.floorMod(Duration.between(sunrise, sunset).seconds, 86_400L).toFloat()
        if (totalDaySeconds <= 0) {
            return 0f
        }
        // Before sunrise the elapsed time is negative and clamps to 0. After sunset it clamps to
        // 1. Before a sunset after midnight, the day began at yesterday's sunrise.
        val elapsedSeconds = Duration.between(sunrise, now).seconds
            .let { if (sunset.isBefore(sunrise) && now.isBefore(sunset)) it + 86_400 else it }.toFloat()
        return (elapsedSeconds / totalDaySeconds).coerceIn(0f, 1f)
    }
}
