/*
 * Checks the place pages as shown to a user: a day card and a night card chosen by local time, the
 * yearly chart with the current month highlighted, the about screen's mail link, and edge cases
 * such as a sunset after midnight and polar day. One test builds MainViewModel directly on a fake
 * DAO. Most tests store places through AppScreen before start, as if they had been saved earlier.
 */
package com.alvevex

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import com.alvevex.data.local.LocationDao
import com.alvevex.data.local.LocationEntity
import com.alvevex.data.repository.LocationRepository
import com.alvevex.domain.usecase.CalculateSunTimesUseCase
import com.alvevex.domain.usecase.CalculateYearlyDaylightUseCase
import com.alvevex.domain.usecase.GetLocationsUseCase
import com.alvevex.ui.main.MainViewModel
import java.io.File
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.shredzone.commons.suncalc.SunTimes

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceCardTest {
    /**
     * Matches a clock time such as "06:42".
     */
    private val time = Regex("\\d\\d:\\d\\d")

    @Test
    fun dayCardThenSwipeToNightCard() {
        // placeAt picks zones where the clock now reads about noon and about midnight, so the
        // first page is a day card and the second a night card.
        AppScreen.store(AppScreen.placeAt("Noon", 12), AppScreen.placeAt("Midnight", 0))
        val screen = AppScreen.start()
        screen.waitForText("Noon")
        var texts = screen.texts()
        assertTrue(texts.toString(), "Day length" in texts && "Night length" !in texts)
        // The day card shows exactly two HH:mm times.
        assertEquals(2, texts.count { it.matches(time) })
        // One dot for each page, with the first page current.
        assertEquals(listOf(true, false), screen.pageDots())

        // A right-to-left swipe moves to the next page.
        screen.swipe(0.9f, 0.5f, 0.1f, 0.5f)
        screen.waitForText("Midnight")
        texts = screen.texts()
        assertTrue(texts.toString(), "Night length" in texts && texts.any { it.startsWith("Sunrise in ") })
        // The `in` check is a substring test on the moon emoji string. isNotEmpty keeps an empty
        // text from matching, since the empty string is inside any string.
        assertTrue(texts.toString(), texts.any { it in "🌑🌒🌓🌔🌕🌖🌗🌘" && it.isNotEmpty() } && texts.any { it.endsWith("%") })
        assertEquals(listOf(false, true), screen.pageDots())
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun yearlyChartAndAbout() {
        AppScreen.store(AppScreen.placeAt("Noon", 12))
        val screen = AppScreen.start()
        screen.waitForText("Daylight through the year")
        // The chart's month labels are upper-cased short names in the default locale.
        val months = Month.entries.map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase() }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(months))
        repeat(2) { screen.swipe(0.5f, 0.9f, 0.5f, 0.1f) }
        // The current month's row is drawn on a lighter band than the rows around it.
        val shot = screen.screenshot(File("target/chart.png"))
        val light = months.map { month ->
            val bounds = screen.node(month).boundsInRoot
            // Brightness is the sum of red, green and blue at a pixel 2px inside each label's left
            // edge, at mid-height.
            shot.getPixel(bounds.left.toInt() + 2, bounds.center.y.toInt()).let { Color.red(it) + Color.green(it) + Color.blue(it) }
        }
        // Each row against the rows beside it: the highlighted one stands out.
        val contrast = light.indices.map { light[it] - listOfNotNull(light.getOrNull(it - 1), light.getOrNull(it + 1)).average() }
        // Contrast is a row's brightness minus the mean of its neighbours; the end rows have one
        // neighbour each. For brightness [300, 500, 310], the middle row scores 500 - 305 = 195
        // and wins. The winning index must equal the current month's ordinal, where January is 0.
        assertEquals(light.toString(), LocalDate.now().month.ordinal, contrast.indexOf(contrast.max()))

        screen.click("About AlveVex")
        screen.click("hello@example.com")
        // Robolectric records the started intent without any app handling it.
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:hello@example.com", intent.dataString)
        // With no mail app, the tap leaves the address on screen.
        shadowOf(screen.activity.application).checkActivities(true)
        // checkActivities(true) makes a start with no matching activity fail instead of being
        // recorded, so this tap takes the no-mail-app path.
        screen.click("hello@example.com")
        assertTrue(screen.texts().toString(), "hello@example.com" in screen.texts())
    }

    @Test
    fun sunsetAfterMidnightAndMidnightSun() {
        // Clocks nine hours ahead of the sun: sunset at about 03:00, sunrise at about 15:00.
        val lateDay = AppScreen.placeAt("Late day", 12).copy(timezoneId = AppScreen.placeAt("", 21).timezoneId)
        // The sun's position is that of a place at noon or midnight, but the clock is read from a
        // zone nine hours ahead. The equator keeps day and night near 12 hours, as the regexes
        // below expect.
        val lateNight = AppScreen.placeAt("Late night", 0).copy(timezoneId = AppScreen.placeAt("", 9).timezoneId)
        // The pole where the sun stays up all day today.
        val pole = listOf(89.9, -89.9).first { SunTimes.compute().today().at(it, 0.0).oneDay().execute().isAlwaysUp }
        // A pole whose sun is up all day today, in the Etc/GMT zone.
        AppScreen.store(lateDay, lateNight, LocationEntity(name = "Pole", latitude = pole, longitude = 0.0, timezoneId = "Etc/GMT"))
        val screen = AppScreen.start()
        screen.waitForText("Late day")
        var texts = screen.texts()
        assertTrue(texts.toString(), "Day length" in texts && texts.any { it.matches(Regex("12h \\d+m")) })

        screen.swipe(0.9f, 0.5f, 0.1f, 0.5f)
        screen.waitForText("Late night")
        texts = screen.texts()
        assertTrue(texts.toString(), "Night length" in texts && texts.any { it.matches(Regex("11h \\d+m")) })
        // The countdown to sunrise on the night card has a single-digit hour.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("Sunrise in \\dh \\d+m")) })

        screen.swipe(0.9f, 0.5f, 0.1f, 0.5f)
        screen.waitForText("Pole")
        texts = screen.texts()
        // A day with the sun always up shows as 24h 0m.
        assertTrue(texts.toString(), "Day length" in texts && "24h 0m" in texts)
    }

    @Test
    fun yearlyDataAlsoWhenTheSameListArrivesTwice() {
        // Room emits the list again on any write to the table; the second list cancels the first computation.
        val place = AppScreen.placeAt("Noon", 12).copy(id = 1)
        // A fake DAO, so the view model runs without the database or the UI.
        val repository = LocationRepository(object : LocationDao {
            // The same list twice, as Room would emit after a write to the table.
            override fun getAll() = flowOf(listOf(place), listOf(place))
            override suspend fun insert(location: LocationEntity) = 0L
            override suspend fun deleteById(id: Long) {}
        })
        val viewModel = MainViewModel(GetLocationsUseCase(repository, CalculateSunTimesUseCase()), CalculateYearlyDaylightUseCase(), repository)
        val end = System.currentTimeMillis() + 30_000
        // Runs main-looper work until yearly data appears, for at most 30 seconds.
        while (viewModel.uiState.value.yearlyDaylight.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Yearly data is keyed by place id, and the one place with id 1 must be there.
        assertEquals(setOf(1L), viewModel.uiState.value.yearlyDaylight.keys)
    }

    @Test
    fun everyMinuteThePlacesAreReadAgain() {
        AppScreen.store(AppScreen.placeAt("Noon", 12))
        val screen = AppScreen.start()
        screen.waitForText("Noon")
        // Stored beside the app's own database, so only the minute refresh shows them.
        for (count in 2..3) {
            AppScreen.store(AppScreen.placeAt("Place $count", 12))
            // A full minute of frames lets the refresh fire; the dot count then follows the stored
            // rows, 2 and then 3.
            screen.idle(60_000)
            screen.waitFor("$count pages") { screen.pageDots().size == count }
        }
    }
}
