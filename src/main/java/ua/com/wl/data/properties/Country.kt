package ua.com.wl.data.properties

/**
 * A country the app works in (the setting DLP_COUNTRY), with the pattern of its mobile phone
 * numbers in international form.
 */
enum class Country(val regex: Regex) {
    UKRAINE(Regex("^\\+380\\d{9}$")),
}
