/*
 * Room entity linking a shop to its city and optional chain, plus pending and current flags; it is
 * keyed on shop_id, so each shop has one row.
 */
package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "cities_chains_shops", primaryKeys = ["shop_id"])
data class ShopChain(
    @ColumnInfo(name = "shop_id")
    val shopId: Int,
    val cityId: Int,
    val chainId: Int?,
    val isPendingShop: Boolean,
    val isCurrentShop: Boolean = false,
    val isCurrentChain: Boolean? = null,
) {
    companion object
}
