package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum

/**
 * Answer of the registration check and of a code request: whether the phone is registered, how
 * an unregistered one signs up, and how the code is delivered.
 */
data class AuthResponse(
    @SerializedName("is_registered")
    val isRegistered: Boolean,

    @SerializedName("registration_way")
    val registrationWay: RegistrationWayEnum,

    @SerializedName("identification_way")
    val identificationWay: IdentificationWayResponse,
)
