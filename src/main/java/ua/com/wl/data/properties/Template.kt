package ua.com.wl.data.properties

/**
 * The kind of business the app is built for (DLP_TEMPLATE in the configuration).
 */
enum class Template {
    UNKNOWN, HORECA, RETAIL
}
