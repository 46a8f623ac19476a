/*
 * One location search hit with coordinates; the country code may be absent.
 */
package com.alvevex.ui.addlocation

data class SearchResult(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val countryCode: String?
)
