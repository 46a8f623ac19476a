/*
 * Checks the moon phase emoji chosen for a suncalc phase angle, reached by reflection, and the
 * yearly daylight chart at polar latitudes where the sun never sets or never rises.
 */
package com.alvevex

import com.alvevex.domain.usecase.CalculateYearlyDaylightUseCase
import java.time.Month
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SunRulesTest {
    @Test
    fun eachMoonPhaseShowsItsOwnEmoji() {
        // suncalc's phase: ±180 new moon, -90 first quarter, 0 full moon, 90 last quarter.
        val emoji = Class.forName("com.alvevex.ui.main.components.SunCardKt")
            .getDeclaredMethod("moonPhaseEmoji", Double::class.java).apply { isAccessible = true }
        // The angles step by 45 degrees, so each of the eight phases gets its own emoji, and both
        // -180 and 180 give the new moon.
        assertEquals(
            listOf("🌑", "🌒", "🌓", "🌔", "🌕", "🌖", "🌗", "🌘", "🌑"),
            listOf(-180.0, -135.0, -90.0, -45.0, 0.0, 45.0, 90.0, 135.0, 180.0).map { emoji.invoke(null, it) },
        )
    }

    @Test
    fun polarDaysAndSunsetsAfterMidnightInTheYearlyChart() {
        val tromso = CalculateYearlyDaylightUseCase()(69.65, 18.96, "Europe/Oslo").associateBy { it.month }
        val june = tromso.getValue(Month.JUNE)
        // The midnight sun gives a full 24h day, with sunrise at minute 0 and sunset at minute
        // 1440.
        assertEquals(listOf("24h 0m", 0, 1440), listOf(june.dayLengthFormatted, june.sunriseMinuteOfDay, june.sunsetMinuteOfDay))
        assertEquals("0h 0m", tromso.getValue(Month.DECEMBER).dayLengthFormatted)
        // Nuuk in June: sunset near 01:00 comes before sunrise near 04:00 on the clock.
        val nuukJune = CalculateYearlyDaylightUseCase()(64.18, -51.72, "America/Nuuk")[Month.JUNE.ordinal]
        assertTrue(nuukJune.dayLengthFormatted, nuukJune.dayLengthFormatted.startsWith("21h "))
    }
}
