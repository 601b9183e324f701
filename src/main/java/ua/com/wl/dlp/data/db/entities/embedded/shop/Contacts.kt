/*
 * A shop's contact details, stored as JSON in its contacts column.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop

data class Contacts(
    val phone: String?,
    val email: String?,
    val site: String?,
    val address: String?,
)
