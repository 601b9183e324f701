package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

/** Whether the operator is to call back about a pre-order; a new order starts as WAITING. */
enum class PreOrderOperatorCallback {
    WAITING,
    NOT_NEED
}
