/*
 * Room entity for the shops table, with one row per shop id. The constructor values and the
 * mutable body properties are all persisted, with the booking and pre-order parameters flattened
 * into prefixed columns. The extension below replaces the pre-order parameters in place.
 */
package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.Embedded
import androidx.room.Entity
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions

@Entity(tableName = "shops", primaryKeys = ["id"])
data class Shop(
    val id: Int,
    val name: String?,
    val about: String? = null,
    val address: String?,
    val location: ShopLocation?,
    val schedule: String?,
    val contacts: Contacts? = null,
    val isPending: Boolean?,
    val permissions: ShopPermissions?,
    val thumbLogoUrl: String?,
    val thumbPhotoUrl: String?,
    val thumbPhotoUrls: List<String>? = null,
    val availableServices: List<Service?>? = null,
    val distance: Float?,
    val tags: List<String>? = null,
    val rating: Float? = null,
) {
    /**
     * Data class equals, hashCode and copy ignore properties declared in the body, so two shops
     * that differ only here compare equal.
     */
    var isActive: Boolean = false

    var position = -1

    @Embedded(prefix = "booking_")
    var bookingParams: BookingParams? = null

    @Embedded(prefix = "preorder_")
    var preOrderParams: ShopPreOrderParams? = null

    companion object
}

/**
 * Replaces preOrderParams on the same instance, and passing null clears it.
 */
fun Shop.setPreOrderParams(params: ShopPreOrderParams?) {
    preOrderParams = params
}
