package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The bare answer of calls that return no data: {"success": true}.
 */
open class BaseResponse {
    @SerializedName("success")
    var isSuccess: Boolean = false
        private set
}
