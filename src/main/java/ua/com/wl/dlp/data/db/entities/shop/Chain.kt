package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chain of shops. priority orders the chains as the server listed them, page by page.
 */
@Entity(tableName = "chains")
data class Chain(
    @PrimaryKey
    val id: Int,
    val name: String?,
    val code: String?,
    val logo: String?,
    val image: String?,
    val description: String?,
    val priority: Int,
) {
    /**
     * The chain's id under the name the shop-chain rows use.
     */
    val chainId: Int get() = id
}
