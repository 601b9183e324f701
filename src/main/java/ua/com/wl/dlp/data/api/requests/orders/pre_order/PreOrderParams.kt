/*
 * Defines the JSON settings of a pre-order: delivery type, address and table details, party size,
 * payment and whether an operator should call back. Gson writes the private fields under their
 * snake_case keys and the nested enums through their @SerializedName values. The Builder mirrors
 * each field as a mutable Java field, nullable except the party size.
 */
package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

data class PreOrderParams(
	@SerializedName("delivery_type") private val deliveryType: DeliveryType,
	@SerializedName("street") private val streetName: String?,
	@SerializedName("house_number") private val houseNumber: String?,
	@SerializedName("entrance") private val houseEntrance: String?,
	@SerializedName("intercom") private val intercomCode: String?,
	@SerializedName("floor") private val floorNumber: String?,
	@SerializedName("office_number") private val officeNumber: String?,
	@SerializedName("table_number") private val tableNumber: String?,
	@SerializedName("persons_quantity") private val personsCount: Int?,
	@SerializedName("payment_method") private val paymentMethod: PaymentMethod,
	@SerializedName("payment_banknote") private val paymentBanknote: String?,
	@SerializedName("operator_call") private val operatorCallback: OperatorCallback,
) {

	class Builder {
		@JvmField var deliveryType: DeliveryType? = null
		@JvmField var streetName: String? = null
		@JvmField var houseNumber: String? = null
		@JvmField var houseEntrance: String? = null
		@JvmField var intercomCode: String? = null
		@JvmField var floorNumber: String? = null
		@JvmField var officeNumber: String? = null
		@JvmField var tableNumber: String? = null
		/**
		 * Unlike the nullable personsCount in the request, this starts at 0, so an unset party
		 * size reads as 0 rather than absent.
		 */
		@JvmField var personsCount: Int = 0
		@JvmField var paymentMethod: PaymentMethod? = null
		@JvmField var paymentBanknote: String? = null
		@JvmField var operatorCallback: OperatorCallback? = null
	}


	enum class DeliveryType(val value: String) {
		@SerializedName("DELIVERY") DELIVERY("DELIVERY"),
		@SerializedName("TAKEAWAY") TAKEAWAY("TAKEAWAY"),
		@SerializedName("IN_PLACE") IN_PLACE("IN_PLACE")
	}

	enum class PaymentMethod(val value: String) {
		@SerializedName("CASH") CASH("CASH"),
		/**
		 * The constant CARD goes out as BY_CARD, so its Kotlin name does not match the sent
		 * string.
		 */
		@SerializedName("BY_CARD") CARD("BY_CARD"),
		@SerializedName("ONLINE") ONLINE("ONLINE")
	}

	enum class OperatorCallback(val value: String) {
		@SerializedName("WAITING") WAITING("WAITING"),
		@SerializedName("NOT_NEED") NOT_NEED("NOT_NEED")
	}
}
