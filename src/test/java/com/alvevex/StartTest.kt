package com.alvevex

import com.alvevex.data.local.LocationEntity
import com.alvevex.ui.theme.nightTop
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start. `start` is also the README's way to run the app: it prints the texts on the
 * screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun start() {
        val screen = AppScreen.start()
        screen.waitForText("No places yet. Tap + to add one.")
        println("On screen: ${screen.texts()}")
        val shot = screen.screenshot(File("target/start.png"))
        println("Screenshot: target/start.png")

        assertTrue("Add location" in screen.texts())
        // The empty state is drawn on the night sky.
        assertEquals(nightTop.toArgbInt(), shot.getPixel(shot.width / 2, 2))
    }

    @Test
    fun placeStoredBeforeTheStartShowsAsItsCard() {
        AppScreen.store(LocationEntity(name = "Oslo", latitude = 59.91, longitude = 10.75, timezoneId = "Europe/Oslo"))
        val screen = AppScreen.start()
        screen.waitForText("Oslo")
        assertTrue("No places yet. Tap + to add one." !in screen.texts())
    }

    private fun androidx.compose.ui.graphics.Color.toArgbInt() = android.graphics.Color.argb(
        (alpha * 255).toInt(), (red * 255).toInt(), (green * 255).toInt(), (blue * 255).toInt()
    )
}
