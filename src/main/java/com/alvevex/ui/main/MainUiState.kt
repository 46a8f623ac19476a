/*
 * Main screen state: saved locations, monthly daylight keyed by location id, and a loading flag.
 */
package com.alvevex.ui.main

import com.alvevex.domain.model.MonthDaylight
import com.alvevex.domain.model.SunLocation

data class MainUiState(
    val locations: List<SunLocation> = emptyList(),
    val yearlyDaylight: Map<Long, List<MonthDaylight>> = emptyMap(),
    val isLoading: Boolean = true
)
