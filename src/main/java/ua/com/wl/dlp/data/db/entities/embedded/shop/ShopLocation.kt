/*
 * A shop's coordinates, stored as JSON text in its location column.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop

data class ShopLocation(
    val latitude: Double,
    val longitude: Double,
)
