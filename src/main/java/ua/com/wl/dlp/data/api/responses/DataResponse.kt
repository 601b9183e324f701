package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A successful answer carrying data: {"success": true, "payload": {...}}.
 */
class DataResponse<T> : BaseResponse() {
    @SerializedName("payload")
    var payload: T? = null
        private set
}
