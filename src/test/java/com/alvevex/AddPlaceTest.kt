/*
 * Drives the add-location flow end to end on the running app through AppScreen: searching and
 * picking a place, adding the current position, and the messages shown when lookups fail.
 * openSheet opens the sheet and pulls the Geocoder out of its view model, so that its Robolectric
 * shadow can be given fixed answers. Results are checked both on screen and in the rows read back
 * with AppScreen.stored.
 */
package com.alvevex

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import com.alvevex.data.local.LocationEntity
import com.alvevex.domain.usecase.CalculateSunTimesUseCase
import com.alvevex.ui.addlocation.AddLocationViewModel
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AddPlaceTest {
    private val oslo = address("Oslo", 59.91, 10.75, "NO")
    private val tokyo = address("Tokyo", 35.68, 139.69, "JP")

    @Test
    fun searchAndPickAPlace() {
        val screen = AppScreen.start()
        val geocoder = openSheet(screen)
        // The shadow gives this same list for any query, so typing "Tokyo" lists Oslo too.
        shadowOf(geocoder).setFromLocation(listOf(oslo, tokyo))

        screen.type("Tokyo")
        screen.waitFor("both places") { screen.texts().containsAll(listOf("Oslo", "NO", "Tokyo", "JP")) }
        // A blank query empties the list at once in onQueryChange, so both names are gone without
        // waiting.
        screen.type(" ")
        assertTrue(screen.texts().toString(), "Oslo" !in screen.texts() && "Tokyo" !in screen.texts())

        // The space replaced the text, so the search is typed again before picking.
        screen.type("Tokyo")
        screen.waitForText("Tokyo")
        screen.click("Tokyo")
        // The new page and the closing sheet reach the screen in either order.
        screen.waitFor("the Tokyo page, the sheet closed") {
            screen.texts().let { ("Day length" in it || "Night length" in it) && "Use my location" !in it }
        }
        // The zone comes from the time-zone map at the coordinates, not from the name.
        assertEquals("Asia/Tokyo", AppScreen.stored().single().timezoneId)
        // Sunrise is computed independently with the same use case, and the card must show it as
        // HH:mm.
        val sunrise = CalculateSunTimesUseCase()(LocationEntity(name = "Tokyo", latitude = 35.68, longitude = 139.69, timezoneId = "Asia/Tokyo")).sunrise
        assertTrue(screen.texts().toString(), sunrise!!.format(DateTimeFormatter.ofPattern("HH:mm")) in screen.texts())
    }

    @Test
    fun addTheCurrentLocation() {
        val screen = AppScreen.start()
        shadowOf(openSheet(screen)).setFromLocation(listOf(oslo))
        // Granted before the click, so the permission request resolves as granted and
        // useMyLocation runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(screen.activity.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.91; longitude = 10.75 })

        screen.click("Use my location")
        screen.waitForText("Oslo")
        val place = AppScreen.stored().single()
        // The name comes from reverse geocoding through the shadow, the zone from the map, and the
        // flag from the current-location path.
        assertEquals(listOf("Oslo", "Europe/Oslo", true), listOf(place.name, place.timezoneId, place.isCurrentLocation))
    }

    @Test
    fun errorsShowInTheSheet() {
        val screen = AppScreen.start()
        val geocoder = openSheet(screen)
        // No position is simulated here, so the location lookup finds nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        screen.click("Use my location")
        screen.waitForText("Your location is not available")

        // An empty answer takes the "No places found" branch.
        shadowOf(geocoder).setFromLocation(emptyList())
        screen.type("Atlantis")
        screen.waitForText("No places found")

        // The shadow's error message reaches the sheet as the search error text.
        shadowOf(geocoder).setErrorMessage("Geocoder unreachable")
        screen.type("Tokyo")
        screen.waitForText("Geocoder unreachable")
        // None of the failed attempts stored a row.
        assertTrue(AppScreen.stored().isEmpty())
    }

    /** Opens the add sheet and gives back the Geocoder that its view model was handed. */
    private fun openSheet(screen: AppScreen): Geocoder {
        screen.click("Add location")
        screen.waitForText("Use my location")
        val viewModel = ViewModelProvider(screen.activity)[AddLocationViewModel::class.java]
        // Read by the constructor property's name, so renaming that property breaks this lookup.
        return ReflectionHelpers.getField(viewModel, "geocoder")
    }

    private fun address(name: String, latitude: Double, longitude: Double, country: String) = Address(Locale.US).apply {
        // locality is what the view model reads first for the place name; countryCode becomes the
        // row's second line.
        locality = name
        this.latitude = latitude
        this.longitude = longitude
        countryCode = country
    }
}
