/*
 * Carries a phone number and password that Gson writes into a JSON body under the SerializedName
 * keys, and equality and hashing compare both fields by value.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

class CardsStatusRequest(
    @SerializedName("mobile_phone") private val phone: String,
    @SerializedName("password") private val password: String
) {

    override fun toString(): String {
        return "CardsStatusRequest(phone=$phone, password=$password)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardsStatusRequest) return false
        if (phone != other.phone) return false
        if (password != other.password) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two fields as 31 * phone hash + password hash, and the sum wraps on Int
        // overflow.
        var result = phone.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    class Builder {
        lateinit var phone: String
        lateinit var password: String
    }
}
