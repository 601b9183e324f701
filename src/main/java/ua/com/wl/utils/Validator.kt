/*
 * Holds an email pattern and the configured country's regex.
 */
package ua.com.wl.utils

import javax.inject.Inject

import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Country

class Validator @Inject constructor(configurator: Configurator) {

    val emailPattern = "^(.+)@(.+)$"

    /**
     * DLP_COUNTRY, defaulting to UKRAINE, must name a Country constant or valueOf throws.
     */
    val countryRegex = Country.valueOf(configurator.getProperty("DLP_COUNTRY", "UKRAINE")).regex

    init {
        val emailPattern = Regex("[a-zA-Z\\d._%+-]+@[a-zA-Z\\d.-]+\\.[a-zA-Z]{2,}")
    }
}
