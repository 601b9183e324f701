package ua.com.wl.dlp.data.api.responses.embedded.another

import com.google.gson.annotations.SerializedName

/**
 * A period given by its first and last dates (yyyy-MM-dd); an open end is null.
 */
data class DatesRangeDto(
    @SerializedName("start_date")
    val startDate: String?,

    @SerializedName("end_date")
    val endDate: String?,
)
