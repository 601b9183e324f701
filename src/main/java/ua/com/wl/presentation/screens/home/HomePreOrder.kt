package ua.com.wl.presentation.screens.home

/**
 * The last pre-order as the home screen tells of it: [orId] opens its detail, [dateTime]
 * ("yyyy-MM-dd HH:mm") is shown in the dialogs. One that needs online payment and is not paid yet
 * offers the payment; one only just created is announced.
 */
data class HomePreOrder(
    val orId: Int,
    val dateTime: String?,
    val isPaymentRequired: Boolean,
    val isNotPaid: Boolean,
    val isCreated: Boolean,
)
