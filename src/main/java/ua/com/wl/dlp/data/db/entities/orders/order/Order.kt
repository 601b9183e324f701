package ua.com.wl.dlp.data.db.entities.orders.order

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.RsOrder
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate

/**
 * A purchase of the consumer. [position] is its place in the list of purchases (from 0), -1 for
 * one stored only by its detail; the receipt is there once the detail was loaded.
 */
@Entity(tableName = "orders")
data class Order(
    val id: Int,
    val number: String?,
    val date: String?,
    val shop: OrderShop?,
    @ColumnInfo(name = "total_price")
    val totalPrice: String?,
    @ColumnInfo(name = "bonuses_earned")
    val bonusesEarned: String?,
    @ColumnInfo(name = "bonuses_spent")
    val bonusesSpent: String?,
    val rate: OrderRate?,
    val receipt: List<PreOrderReceiptDto>?,
    val position: Int,
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    var localId: Long = 0

    val createdAt: String? get() = date

    /** The receipt as the row shows it; the server lists closed receipts only (status 1). */
    val rsOrder: RsOrder
        get() = RsOrder(
            number = number,
            status = 1,
            sum = totalPrice,
            totalSum = totalPrice,
            bonuses = (bonusesEarned.toFloatOrZero() - bonusesSpent.toFloatOrZero()).toLong(),
            changeInMoney = null,
            bonusesSpent = bonusesSpent.toFloatOrZero().toLong(),
        )
}
