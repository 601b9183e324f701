package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One offer in the cart of a shop: the cart of a shop is all rows with its shop id. quantity is
 * pieces, or kilograms for an offer sold by weight; price is the price of one piece (or kilogram).
 */
@Entity(tableName = "cart", primaryKeys = ["shop_id", "offer_id"])
data class Cart(
    @ColumnInfo(name = "shop_id")
    val shopId: Int,
    @ColumnInfo(name = "offer_id")
    val offerId: Int,
    val quantity: Float,
    val price: Double,
    @ColumnInfo(name = "is_weight")
    val isWeight: Boolean = false,
)
