/*
 * Immutable state for adding a location; the defaults describe an empty, idle screen with no
 * error.
 */
package com.alvevex.ui.addlocation

data class AddLocationUiState(
    val query: String = "",
    val searchResults: List<SearchResult> = emptyList(),
    val isSearching: Boolean = false,
    val isLocating: Boolean = false,
    val isSaved: Boolean = false,
    val error: String? = null
)
