package com.alvevex

import android.content.Intent
import android.graphics.Color
import java.io.File
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceCardTest {
    private val time = Regex("\\d\\d:\\d\\d")

    @Test
    fun dayCardThenSwipeToNightCard() {
        AppScreen.store(AppScreen.placeAt("Noon", 12), AppScreen.placeAt("Midnight", 0))
        val screen = AppScreen.start()
        screen.waitForText("Noon")
        var texts = screen.texts()
        assertTrue(texts.toString(), "Day length" in texts && "Night length" !in texts)
        assertEquals(2, texts.count { it.matches(time) })
        assertEquals(listOf(true, false), screen.pageDots())

        screen.swipe(0.9f, 0.5f, 0.1f, 0.5f)
        screen.waitForText("Midnight")
        texts = screen.texts()
        assertTrue(texts.toString(), "Night length" in texts && texts.any { it.startsWith("Sunrise in ") })
        assertTrue(texts.toString(), texts.any { it in "🌑🌒🌓🌔🌕🌖🌗🌘" && it.isNotEmpty() } && texts.any { it.endsWith("%") })
        assertEquals(listOf(false, true), screen.pageDots())
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun yearlyChartAndAbout() {
        AppScreen.store(AppScreen.placeAt("Noon", 12))
        val screen = AppScreen.start()
        screen.waitForText("Daylight through the year")
        val months = Month.entries.map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase() }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(months))
        repeat(2) { screen.swipe(0.5f, 0.9f, 0.5f, 0.1f) }
        // The current month's row is drawn on a lighter band than the rows around it.
        val shot = screen.screenshot(File("target/chart.png"))
        val light = months.map { month ->
            val bounds = screen.node(month).boundsInRoot
            shot.getPixel(bounds.left.toInt() + 2, bounds.center.y.toInt()).let { Color.red(it) + Color.green(it) + Color.blue(it) }
        }
        // Each row against the rows beside it: the highlighted one stands out.
        val contrast = light.indices.map { light[it] - listOfNotNull(light.getOrNull(it - 1), light.getOrNull(it + 1)).average() }
        assertEquals(light.toString(), LocalDate.now().month.ordinal, contrast.indexOf(contrast.max()))

        screen.click("About AlveVex")
        screen.click("hello@example.com")
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:hello@example.com", intent.dataString)
    }

    @Test
    fun everyMinuteThePlacesAreReadAgain() {
        AppScreen.store(AppScreen.placeAt("Noon", 12))
        val screen = AppScreen.start()
        screen.waitForText("Noon")
        // Stored beside the app's own database, so only the minute refresh shows them.
        for (count in 2..3) {
            AppScreen.store(AppScreen.placeAt("Place $count", 12))
            screen.idle(60_000)
            screen.waitFor("$count pages") { screen.pageDots().size == count }
        }
    }
}
