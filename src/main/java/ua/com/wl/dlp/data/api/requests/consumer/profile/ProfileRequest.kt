/*
 * Describes the JSON body for a consumer profile update, which Gson writes from private fields
 * under their snake_case keys. Callers fill a ProfileRequest.Builder inside buildProfileRequest,
 * which copies its eleven values into the public secondary constructor. That constructor fixes
 * phone, address, marital status and comment to null, so those keys are never filled along this
 * path.
 */
package ua.com.wl.dlp.data.api.requests.consumer.profile

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

/**
 * The private primary constructor hides all fifteen fields, so outside code can only build one
 * through the secondary constructor.
 */
data class ProfileRequest private constructor(
	@SerializedName("first_name") private val firstName: String?,
	@SerializedName("patronymic") private val patronymic: String?,
	@SerializedName("last_name") private val familyName: String?,
	@SerializedName("email") private val email: String?,
	@SerializedName("mobile_phone") private val phone: String?,
	@SerializedName("city") private val cityId: Int?,
	@SerializedName("address") private val address: String?,
	@SerializedName("birth_date") private val birthDate: String?,
	@SerializedName("gender") private val gender: GenderEnum?,
	@SerializedName("is_married") private val isMarried: Boolean?,
	@SerializedName("comment") private val comment: String?,
	@SerializedName("language") private val language: String?,
	@SerializedName("timezone") private val timezone: String?,
	@SerializedName("notification_token") private val notificationToken: String?,
	@SerializedName("agreed_policy_version") private val agreedPolicyVersion: String?,
) {
	/**
	 * Arguments map by position: null fills slots 5, 7, 10 and 11 (phone, address, isMarried,
	 * comment), so reordering either list would shift values under the wrong JSON keys.
	 */
	constructor(
		firstName: String?,
		patronymic: String?,
		familyName: String?,
		email: String?,
		cityId: Int?,
		birthDate: String?,
		gender: GenderEnum?,
		language: String?,
		timezone: String?,
		notificationToken: String?,
		agreedPolicyVersion: String?,
	) : this(
		firstName,
		patronymic,
		familyName,
		email,
		null,
		cityId,
		null,
		birthDate,
		gender,
		null,
		null,
		language,
		timezone,
		notificationToken,
		agreedPolicyVersion,
	)

	class Builder {
		@JvmField var firstName: String? = null
		@JvmField var patronymic: String? = null
		@JvmField var familyName: String? = null
		@JvmField var email: String? = null
		@JvmField var cityId: Int? = null
		@JvmField var birthDate: String? = null
		@JvmField var gender: GenderEnum? = null
		@JvmField var language: String? = null
		@JvmField var timezone: String? = null
		// Sent as notification_token; buildProfileRequest maps this name onto the constructor's
		// notificationToken.
		@JvmField var fcmToken: String? = null
		@JvmField var agreedPolicyVersion: String? = null

		// Takes the timezone from the given provider.
		fun setTimezone(value: () -> String?) {
			// The provider runs once, right away, so the timezone is fixed now rather than at
			// build time, and a null result clears any earlier value.
			timezone = value()
		}
	}
}

/**
 * Unset builder fields stay null and reach the request as null; the block only mutates the fresh
 * builder, which is discarded after copying.
 */
inline fun buildProfileRequest(block: ProfileRequest.Builder.() -> Unit): ProfileRequest {
	val builder = ProfileRequest.Builder().apply(block)
	return ProfileRequest(
		firstName = builder.firstName,
		patronymic = builder.patronymic,
		familyName = builder.familyName,
		email = builder.email,
		cityId = builder.cityId,
		birthDate = builder.birthDate,
		gender = builder.gender,
		language = builder.language,
		timezone = builder.timezone,
		notificationToken = builder.fcmToken,
		agreedPolicyVersion = builder.agreedPolicyVersion,
	)
}
