package ua.com.wl.dlp.utils

import android.net.Uri

/**
 * A link that opens the app on a place of its own.
 */
sealed class DeepLink {
    /**
     * The code of a table in a shop: ordering from that table goes to that shop.
     */
    data class TableCode(val shopId: Int, val id: Int?, val code: String?) : DeepLink()
}

object DeepLinksUtil {

    private val SHOP_KEYS = listOf("shop_id", "shop")
    private val TABLE_KEYS = listOf("table_id", "table")
    private val CODE_KEYS = listOf("table_code", "code")

    /**
     * Reads a table link: its shop id, table id and table code come from the query
     * (shop_id, table_id, table_code). A link without a numeric shop id gives null.
     */
    fun parseTableCode(link: String?): DeepLink.TableCode? {
        if (link.isNullOrBlank()) return null
        val uri = try {
            Uri.parse(link)
        } catch (e: Exception) {
            return null
        }
        if (uri.isOpaque) return null
        val shopId = SHOP_KEYS.firstNotNullOfOrNull { uri.getQueryParameter(it)?.trim()?.toIntOrNull() } ?: return null
        val tableId = TABLE_KEYS.firstNotNullOfOrNull { uri.getQueryParameter(it)?.trim()?.toIntOrNull() }
        val code = CODE_KEYS.firstNotNullOfOrNull { uri.getQueryParameter(it) }
        return DeepLink.TableCode(shopId, tableId, code)
    }
}
