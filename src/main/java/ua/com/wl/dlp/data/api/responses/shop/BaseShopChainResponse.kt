/*
 * Gson fills the annotated fields after the no-arg constructor, so absent keys leave 0, null or
 * false; the private setters keep the fields read-only outside.
 */
package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.LocationDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto

/**
 * A shop as listed inside a chain. The rating arrives as a string.
 */
open class BaseShopChainResponse {
    @SerializedName("id")
    var shopId: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("address")
    var address: String? = null
        private set

    @SerializedName("location")
    var location: LocationDto? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("is_pending")
    var isPending: Boolean = false
        private set

    /**
     * The declared type is the base class, so only the base permissions are parsed; the delivery,
     * takeaway and schedule keys of ShopPermissionsDto are not read here.
     */
    @SerializedName("permissions")
    var permissions: BaseShopPermissionsDto? = null
        private set

    @SerializedName("thumb_logo")
    var logo: String? = null
        private set

    @SerializedName("thumb_image")
    var image: String? = null
        private set

    @SerializedName("rating")
    var rating: String? = null
        private set

    /**
     * If the city key is missing or null, the field stays unset, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("city")
    lateinit var city: ShopCityDto
        private set
}
