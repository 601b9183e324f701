package ua.com.wl.dlp.data.db.entities.pre_orders

import androidx.room.ColumnInfo
import androidx.room.Entity
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto

/**
 * The last pre-order the consumer made: [code] is its id, [orderInfo] its payment. [isSent] tells
 * whether the consumer was told of it already.
 */
@Entity(tableName = "last_pre_order", primaryKeys = ["id"])
data class LastPreOrder(
    val id: Int,
    val code: Int,
    @ColumnInfo(name = "order_info")
    val orderInfo: PreOrderPaymentDto,
    @ColumnInfo(name = "is_local_pay_required")
    val isLocalPayRequired: Boolean,
    @ColumnInfo(name = "is_active")
    val isActive: Boolean,
    @ColumnInfo(name = "is_need_cache")
    val isNeedCache: Boolean,
    @ColumnInfo(name = "is_sent")
    val isSent: Boolean = false,
)
