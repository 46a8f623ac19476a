/*
 * Keeps the main screen's state flow in step with the location stream. Each emitted list replaces
 * the locations and clears loading. When the set of ids changes, each emitted list also recomputes
 * yearly daylight for every location. A separate loop re-reads the list once a minute. Deletion
 * only calls the repository and leaves the state alone.
 */
package com.alvevex.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvevex.data.repository.LocationRepository
import com.alvevex.domain.model.SunLocation
import com.alvevex.domain.usecase.CalculateYearlyDaylightUseCase
import com.alvevex.domain.usecase.GetLocationsUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel @Inject constructor(
    private val getLocationsUseCase: GetLocationsUseCase,
    private val calculateYearlyDaylight: CalculateYearlyDaylightUseCase,
    private val repository: LocationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    /**
     * Ids that the current yearly data was built for. Because they are compared as a set, a
     * reordered or re-emitted list with the same ids skips the recomputation.
     */
    private var cachedLocationKeys: Set<Long> = emptySet()

    init {
        observeLocations()
        startPeriodicRefresh()
    }

    private fun observeLocations() {
        viewModelScope.launch {
            // collectLatest cancels an unfinished daylight computation as soon as a newer list
            // arrives.
            getLocationsUseCase().collectLatest { locations ->
                _uiState.value = _uiState.value.copy(locations = locations, isLoading = false)

                computeYearlyIfNeeded(locations)
            }
        }
    }

    private suspend fun computeYearlyIfNeeded(locations: List<SunLocation>) {
        val currentKeys = locations.map { it.id }.toSet()
        // For example, going from ids {1, 2} to {2, 1} returns here, while adding id 3 recomputes
        // all three locations.
        if (currentKeys == cachedLocationKeys) return

        val yearlyData = withContext(Dispatchers.Default) {
            // If ids repeat, the last location with that id wins the map entry.
            locations.associate { location ->
                location.id to calculateYearlyDaylight(
                    location.latitude,
                    location.longitude,
                    location.timezoneId.id
                )
            }
        }
        // Set only once the data is in: a computation cancelled by a newer list leaves them unset.
        cachedLocationKeys = currentKeys
        _uiState.value = _uiState.value.copy(yearlyDaylight = yearlyData)
    }

    private fun startPeriodicRefresh() {
        viewModelScope.launch {
            while (isActive) {
                // This refresh replaces only the locations and never recomputes daylight.
                delay(60_000)
                val locations = getLocationsUseCase().first()
                _uiState.value = _uiState.value.copy(locations = locations)
            }
        }
    }

    fun deleteLocation(id: Long) {
        viewModelScope.launch {
            repository.deleteLocation(id)
        }
    }
}
