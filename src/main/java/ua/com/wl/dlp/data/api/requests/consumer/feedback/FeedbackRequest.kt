/*
 * Models a feedback submission that Gson writes as JSON, each private field under its
 * @SerializedName key, with a Builder holding the four caller-set values.
 */
package ua.com.wl.dlp.data.api.requests.consumer.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackRequest private constructor(
	@SerializedName("email") private val email: String?,
	@SerializedName("mobile_phone") private val phone: String?,
	@SerializedName("message") private val message: String?,
	@SerializedName("mobile_app_version") private val appVersion: String?,
	@SerializedName("mobile_phone_info") private val deviceInfo: String?,
) {
	/**
	 * Passes null for deviceInfo, so mobile_phone_info is never set through this constructor.
	 */
	constructor(email: String?, phone: String?, message: String?, appVersion: String?) :
		this(email, phone, message, appVersion, null)

	class Builder {
		@JvmField var email: String? = null
		@JvmField var phone: String? = null
		@JvmField var message: String? = null
		@JvmField var appVersion: String? = null
	}
}
