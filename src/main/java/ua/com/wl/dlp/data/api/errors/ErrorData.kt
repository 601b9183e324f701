package ua.com.wl.dlp.data.api.errors

import com.google.gson.annotations.SerializedName

/**
 * The error an unsuccessful answer carries: {"success": false, "error": {"code": "...",
 * "message": "..."}}. code is the value the app compares (WRONG_PASSWORD, ERROR_JWT_INVALID...).
 */
data class ErrorData(
    @SerializedName("code")
    val code: String?,

    @SerializedName("message")
    val message: String?,
)

internal class ErrorBody(
    @SerializedName("success")
    val isSuccess: Boolean?,

    @SerializedName("error")
    val error: ErrorData?,
)
