/*
 * Exposes stored locations as a Flow of SunLocation lists, with sun times computed from each
 * repository entity.
 */
package com.alvevex.domain.usecase

import com.alvevex.data.repository.LocationRepository
import com.alvevex.domain.model.SunLocation
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLocationsUseCase @Inject constructor(
    private val repository: LocationRepository,
    private val calculateSunTimes: CalculateSunTimesUseCase
) {
    /**
     * Every emitted entity list is mapped whole, so one emission recomputes sun times for all
     * locations.
     */
    operator fun invoke(): Flow<List<SunLocation>> =
        repository.getAllLocations().map { entities ->
            entities.map { calculateSunTimes(it) }
        }
}
