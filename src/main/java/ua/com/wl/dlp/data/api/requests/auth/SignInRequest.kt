/*
 * Carries the phone number and password that Gson writes under "mobile_phone" and "password", and
 * equality and hash compare both fields, matching CardsStatusRequest field for field.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

class SignInRequest(
    @SerializedName("mobile_phone") private val phone: String,
    @SerializedName("password") private val password: String
) {
    override fun toString(): String {
        return "SignInRequest(phone=$phone, password=$password)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInRequest) return false
        if (phone != other.phone) return false
        if (password != other.password) return false
        return true
    }

    override fun hashCode(): Int {
        var result = phone.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    /**
     * Holds lateinit fields, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    class Builder {
        lateinit var phone: String
        lateinit var password: String
    }
}
