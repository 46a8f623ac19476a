/*
 * Holds the add-location sheet's state in a StateFlow and drives its two ways of adding a place. A
 * name search runs through findAddresses and publishes results or an error. useMyLocation reads
 * the last known position, names it by reverse geocoding and saves it. Both paths end in save,
 * which finds the time zone off the main thread, inserts the row and sets isSaved for the sheet to
 * react to. searchJob is shared between onQueryChange and reset, so either one can cancel a
 * running search.
 */
package com.alvevex.ui.addlocation

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvevex.data.local.LocationEntity
import com.alvevex.data.repository.LocationRepository
import com.google.android.gms.location.FusedLocationProviderClient
import java.io.IOException
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import us.dustinj.timezonemap.TimeZoneMap

/**
 * Upper limit on the places the Geocoder returns for one query.
 */
private const val MAX_RESULTS = 5

class AddLocationViewModel @Inject constructor(
    private val geocoder: Geocoder,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val repository: LocationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddLocationUiState())
    val uiState: StateFlow<AddLocationUiState> = _uiState.asStateFlow()

    /**
     * The one search still allowed to publish results.
     */
    private var searchJob: Job? = null

    /**
     * Each change starts a new search and cancels the one before; a blank query clears the results.
     */
    fun onQueryChange(query: String) {
        searchJob?.cancel()
        // Old results are cleared at once, so a list never sits beside text it was not found for.
        // The busy flag is set only when there is something to search.
        _uiState.update { it.copy(query = query, searchResults = emptyList(), isSearching = query.isNotBlank(), error = null) }
        // For a blank query such as " ", the results stay empty and no error is shown.
        if (query.isBlank()) return
        searchJob = viewModelScope.launch {
            // A search cancelled by a newer query ends with a CancellationException, which this
            // catch does not take, so a superseded search never writes its results.
            val results = try {
                // Addresses without both coordinates are dropped. One with neither a locality nor
                // a feature name is listed under the typed query.
                findAddresses({ geocoder.getFromLocationName(query, MAX_RESULTS, it) }) {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(query, MAX_RESULTS)
                }.filter { it.hasLatitude() && it.hasLongitude() }
                    .map { SearchResult(it.placeName() ?: query, it.latitude, it.longitude, it.countryCode) }
            } catch (e: IOException) {
                // Both lookup paths report failure as IOException; a null message falls back to a
                // fixed text.
                _uiState.update { it.copy(isSearching = false, error = e.message ?: "Search failed") }
                return@launch
            }
            _uiState.update {
                // A search that finds nothing, or only places without coordinates, shows "No
                // places found".
                it.copy(searchResults = results, isSearching = false, error = if (results.isEmpty()) "No places found" else null)
            }
        }
    }

    fun onResultSelected(result: SearchResult) {
        viewModelScope.launch { save(result.name, result.latitude, result.longitude, isCurrentLocation = false) }
    }

    /**
     * Adds the device's last known position, named by reverse geocoding. The caller has asked for
     * the location permission.
     */
    fun useMyLocation() {
        _uiState.update { it.copy(isLocating = true, error = null) }
        viewModelScope.launch {
            // A failed task resumes with null, so the check below handles both a failed lookup and
            // a device with no known position.
            val location = suspendCancellableCoroutine { continuation ->
                fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result else null)
                }
            }
            if (location == null) {
                _uiState.update { it.copy(isLocating = false, error = "Your location is not available") }
                return@launch
            }
            // A failed reverse lookup is not shown to the user; the name falls back to coordinates
            // instead.
            val address = try {
                findAddresses({ geocoder.getFromLocation(location.latitude, location.longitude, 1, it) }) {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                }.firstOrNull()
            } catch (e: IOException) {
                null
            }
            // For example, 59.91 and 10.75 with no usable address give "59.91, 10.75"; Locale.US
            // keeps the dot as the decimal separator whatever the device locale.
            val name = address?.placeName()
                ?: String.format(Locale.US, "%.2f, %.2f", location.latitude, location.longitude)
            save(name, location.latitude, location.longitude, isCurrentLocation = true)
        }
    }

    /**
     * Back to an idle sheet, for the next time it opens.
     */
    fun reset() {
        searchJob?.cancel()
        // Replaces the whole state, so isSaved is back to false as well.
        _uiState.value = AddLocationUiState()
    }

    private suspend fun save(name: String, latitude: Double, longitude: Double, isCurrentLocation: Boolean) {
        // Runs on the Default dispatcher to keep map building off the main thread. For 59.91,
        // 10.75 the map covers latitudes 59.41 to 60.41 and longitudes 10.25 to 11.25; near a pole
        // or the antimeridian the box is clipped to the valid range.
        val timezoneId = withContext(Dispatchers.Default) { timezoneAt(latitude, longitude) }
        repository.addLocation(
            LocationEntity(
                name = name,
                latitude = latitude,
                longitude = longitude,
                timezoneId = timezoneId,
                isCurrentLocation = isCurrentLocation
            )
        )
        // Clears the locating flag for the position path, and the sheet closes on isSaved.
        _uiState.update { it.copy(isLocating = false, isSaved = true) }
    }

    /**
     * The zone at the point, from a map of only the degree around it (the whole world's is too
     * large for a phone). Open sea outside every zone gets the device's zone.
     */
    private fun timezoneAt(latitude: Double, longitude: Double): String =
        TimeZoneMap.forRegion(
            (latitude - 0.5).coerceAtLeast(-90.0), (longitude - 0.5).coerceAtLeast(-180.0),
            (latitude + 0.5).coerceAtMost(90.0), (longitude + 0.5).coerceAtMost(180.0)
        ).getOverlappingTimeZone(latitude, longitude)?.zoneId ?: ZoneId.systemDefault().id

    /**
     * The asynchronous Geocoder call from API 33, the blocking one off the main thread below it.
     */
    private suspend fun findAddresses(
        lookup: (Geocoder.GeocodeListener) -> Unit,
        blockingLookup: () -> List<Address>?
    ): List<Address> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Errors resume as IOException, so callers catch the asynchronous and blocking paths
            // alike.
            suspendCancellableCoroutine { continuation ->
                lookup(object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses)

                    override fun onError(errorMessage: String?) =
                        continuation.resumeWithException(IOException(errorMessage))
                })
            }
        } else {
            // Runs on the IO dispatcher because the call blocks; a null list becomes empty.
            withContext(Dispatchers.IO) { blockingLookup().orEmpty() }
        }

    /**
     * Locality first, then the feature name; null when both are missing.
     */
    private fun Address.placeName(): String? = locality ?: featureName
}
