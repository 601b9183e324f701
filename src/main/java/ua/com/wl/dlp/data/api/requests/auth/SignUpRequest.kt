/*
 * Builds the sign-up JSON body: buildSignUpRequest creates a Builder, lets the caller's block fill
 * it, then copies each Builder field into the constructor. Gson writes the private fields under
 * their SerializedName keys, and equals and hashCode cover all five fields.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

class SignUpRequest(
    @SerializedName("city") private val city: Int,
    @SerializedName("mobile_phone") private val phone: String,
    @SerializedName("password") private val password: String,
    @SerializedName("invite_code") private val inviteCode: String?,
    @SerializedName("barcode") private val loyaltyBarcode: String?
) {
    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + password.hashCode()
        // A null optional field adds 0, so a request without an invite code hashes as though that
        // field's hash were 0.
        result = 31 * result + (inviteCode?.hashCode() ?: 0)
        result = 31 * result + (loyaltyBarcode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SignUpRequest(city=$city, phone=$phone, password=$password, inviteCode=$inviteCode, loyaltyBarcode=$loyaltyBarcode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpRequest) return false
        if (city != other.city) return false
        if (phone != other.phone) return false
        if (password != other.password) return false
        if (inviteCode != other.inviteCode) return false
        if (loyaltyBarcode != other.loyaltyBarcode) return false
        return true
    }

    class Builder {
        /**
         * Stays 0 when the block never assigns a city.
         */
        var city: Int = 0
        lateinit var phone: String
        lateinit var password: String
        var inviteCode: String? = null
        var loyaltyBarcode: String? = null
    }
}

inline fun buildSignUpRequest(block: SignUpRequest.Builder.() -> Unit): SignUpRequest {
// Presets the lateinit fields so that reading builder.phone or builder.password below cannot throw
// when the block leaves them unset.
val builder = SignUpRequest.Builder().apply {
    this.phone = ""
    this.password = ""
}
    block(builder)
    return SignUpRequest(
        city = builder.city,
        phone = builder.phone,
        password = builder.password,
        inviteCode = builder.inviteCode,
        loyaltyBarcode = builder.loyaltyBarcode
    )
}
