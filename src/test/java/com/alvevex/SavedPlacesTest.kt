/*
 * Checks that places stored before launch each show as a page with its own dot, and that removing
 * one works through a long-press dialog: Cancel keeps the place, Delete removes only that one.
 * AppScreen seeds the database with store, launches with start and reads it back with stored, so
 * the deletion is checked both on screen and in storage.
 */
package com.alvevex

import com.alvevex.data.local.LocationEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedPlacesTest {
    @Test
    fun storedPlacesShowAsPagesAndDeleteKeepsTheRest() {
        AppScreen.store(
            LocationEntity(name = "Oslo", latitude = 59.91, longitude = 10.75, timezoneId = "Europe/Oslo"),
            LocationEntity(name = "Lima", latitude = -12.05, longitude = -77.04, timezoneId = "America/Lima"),
        )
        val screen = AppScreen.start()
        screen.waitForText("Oslo")
        assertEquals(2, screen.pageDots().size)

        // Cancel keeps the place.
        screen.longClick("Oslo")
        screen.waitForText("Remove Oslo from your places?")
        screen.click("Cancel")
        assertEquals(2, screen.pageDots().size)

        screen.longClick("Oslo")
        screen.click("Delete")
        // Polls until Lima shows and only one page dot is left, both at the same time, instead of
        // asserting once right after the click.
        screen.waitFor("Lima alone") { "Lima" in screen.texts() && screen.pageDots().size == 1 }

        // The activity and the database rebuilt from the same file still hold Lima.
        screen.controller.pause().stop().destroy()
        assertEquals(listOf("Lima"), AppScreen.stored().map { it.name })
        AppScreen.start().waitForText("Lima")
    }
}
