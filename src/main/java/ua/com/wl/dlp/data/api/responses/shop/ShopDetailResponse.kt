/*
 * Gson resolves the inherited permissions field to ShopPermissionsDto from the type argument, so
 * its delivery, takeaway and schedule keys are parsed too. A key missing from the JSON keeps its
 * null or empty-list default.
 */
package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopPermissionsDto

/**
 * One shop in full: the list fields plus its description, contacts, photos and services.
 */
class ShopDetailResponse : ShopShortResponse<ShopPermissionsDto>() {
    @SerializedName("description")
    var about: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("email")
    var email: String? = null
        private set

    @SerializedName("site")
    var site: String? = null
        private set

    @SerializedName("images")
    var thumbPhotoUrls: List<String> = emptyList()
        private set

    @SerializedName("services")
    var availableServices: List<String> = emptyList()
        private set
}
