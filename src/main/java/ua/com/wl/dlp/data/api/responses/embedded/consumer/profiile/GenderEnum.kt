/*
 * Gson maps MALE and FEMALE to these constants; value repeats each annotation's string.
 */
package ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile

import com.google.gson.annotations.SerializedName

enum class GenderEnum(val value: String) {
    @SerializedName("MALE")
    MALE(value = "MALE"),
    @SerializedName("FEMALE")
    FEMALE(value = "FEMALE"),
}
