/*
 * Wraps a single code string that Gson serializes under the "code" key, and equality and hash
 * follow that string alone, so two requests with the same code are equal.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

class DeleteProfileRequest(
    @SerializedName("code")
    private val code: String
) {

    override fun toString(): String {
        return "DeleteProfileRequest(code=$code)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteProfileRequest) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
