package ua.com.wl.dlp.data.api.responses.consumer.profile

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

/**
 * The consumer's profile. Balances arrive as strings; inviteCode is the consumer's own code to
 * share, referrerCode the code of the consumer who invited this one.
 */
data class ProfileResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("patronymic")
    val patronymic: String?,

    @SerializedName("last_name")
    val lastName: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("mobile_phone")
    val phone: String,

    @SerializedName("city")
    val cityId: Int?,

    @SerializedName("birth_date")
    val birthDate: String?,

    @SerializedName("gender")
    val gender: GenderEnum?,

    @SerializedName("money_amount")
    val moneyBalance: String?,

    @SerializedName("bonuses_amount")
    val bonusBalance: String?,

    @SerializedName("barcode")
    val barcode: String?,

    @SerializedName("invite_code")
    val inviteCode: String?,

    @SerializedName("referrer_code")
    val referrerCode: String?,

    @SerializedName("unread_notifications_count")
    val unreadNotificationsCount: Int,

    @SerializedName("agreed_policy_version")
    val agreedPolicyVersion: String?,

    @SerializedName("language")
    val language: String?,

    @SerializedName("timezone")
    val timezone: String?,
)
