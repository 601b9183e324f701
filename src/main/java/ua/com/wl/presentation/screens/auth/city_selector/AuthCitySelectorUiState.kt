package ua.com.wl.presentation.screens.auth.city_selector

import ua.com.wl.dlp.data.db.entities.shop.City

/**
 * What the city selector shows: the cities found, the one chosen so far, and whether they are
 * loading or failed to load.
 */
data class AuthCitySelectorUiState(
    val cities: List<City> = emptyList(),
    val selectedCityId: Int = 0,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
)

/**
 * Whether the search field is open, and the text searched for (null for all cities).
 */
data class SearchState(
    val isActive: Boolean = false,
    val query: String? = null,
)
