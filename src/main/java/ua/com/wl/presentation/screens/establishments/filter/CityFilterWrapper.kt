package ua.com.wl.presentation.screens.establishments.filter

/** A row of the cities filter: a city (-1: all cities) and whether it is the chosen one. */
data class CityFilterWrapper(val id: Int, val name: String?, val isSelected: Boolean)
