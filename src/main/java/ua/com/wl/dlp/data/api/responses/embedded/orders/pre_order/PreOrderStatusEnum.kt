/*
 * Gson maps the five status strings to these constants; each value repeats its annotation, so
 * constant name, value and JSON text all agree.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order

import com.google.gson.annotations.SerializedName

enum class PreOrderStatusEnum(val value: String) {
    @SerializedName("NEW")
    NEW(value = "NEW"),
    @SerializedName("ACCEPTED")
    ACCEPTED(value = "ACCEPTED"),
    @SerializedName("READY")
    READY(value = "READY"),
    @SerializedName("CLOSED")
    CLOSED(value = "CLOSED"),
    @SerializedName("REJECTED")
    REJECTED(value = "REJECTED"),
}
