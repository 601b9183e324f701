package ua.com.wl.dlp.data.api.responses.booking

import com.google.gson.annotations.SerializedName

/**
 * One reservation in full: the list fields plus what the request asked for.
 */
open class BookingDetailResponse : BookingItemResponse() {
    @SerializedName("child_guests_count")
    var childGuestsCount: Int? = null
        private set

    @SerializedName("reserve_one_table")
    var isSingleTable: Boolean = false
        private set

    @SerializedName("pre_order_flag")
    var isPreOrderedExists: Boolean? = null
        private set

    @SerializedName("smoking_place_flag")
    var isSmokingPlaceNeeds: Boolean? = null
        private set
}
