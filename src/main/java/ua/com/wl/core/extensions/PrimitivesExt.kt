/*
 * Lenient conversions that turn null or unparsable input into zero or null instead of throwing,
 * plus a Gson serializer for a payment DTO.
 */
package ua.com.wl.core.extensions

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull

import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto

fun Double?.toFloatOrZero(): Float = this?.toFloat() ?: 0f

fun String?.toFloatOrZero(): Float =
    try {
        this?.trim()?.toFloat() ?: 0f
    } catch (e: Exception) {
        0f
    }

/**
 * Parsing goes through Float and then truncates, so "3.9" gives 3, "-2.7" gives -2, and blank or
 * non-numeric text gives 0.
 */
fun String.toIntOrZero(): Int =
    try {
        trim().toFloat().toInt()
    } catch (e: Exception) {
        0
    }

fun String.emptyToNull(): String? = if (this.isEmpty()) null else this

/**
 * serializeNulls keeps null fields in the output, and a null argument produces the JSON literal
 * null.
 */
fun toJson2(obj: PreOrderPaymentDto?): String {
    val gson = GsonBuilder()
        .serializeNulls()
        .create()
    return if (obj == null) {
        gson.toJson(JsonNull.INSTANCE)
    } else {
        gson.toJson(obj, PreOrderPaymentDto::class.java)
    }
}
