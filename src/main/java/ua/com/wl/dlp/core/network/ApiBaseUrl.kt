package ua.com.wl.dlp.core.network

import ua.com.wl.data.properties.Configurator

/**
 * The server's address is a setting: DLP_API_BASE_URL in assets/configurations.properties. A
 * missing setting gives http://localhost/. Retrofit needs the address to end with "/".
 */
object ApiBaseUrl {
    const val PROPERTY = "DLP_API_BASE_URL"
    const val DEFAULT = "http://localhost/"

    fun from(configurator: Configurator): String {
        val url = configurator.getProperty(PROPERTY, DEFAULT).trim().ifEmpty { DEFAULT }
        return if (url.endsWith("/")) url else "$url/"
    }
}
