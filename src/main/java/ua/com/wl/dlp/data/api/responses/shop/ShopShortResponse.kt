/*
 * Gson fills these fields after the no-arg constructor, so absent keys keep 0, null or false. The
 * type argument P decides which permissions class Gson builds, so a subclass that fixes P gets
 * that class's extra keys parsed.
 */
package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.LocationDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopChainDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto

/**
 * A shop as given in shop lists. distance (metres) is set only when the request gave a location.
 */
open class ShopShortResponse<P : BaseShopPermissionsDto> {
    @SerializedName("id")
    var id: Int = 0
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

    @SerializedName("schedule")
    var schedule: String? = null
        private set

    @SerializedName("is_pending")
    var isPendingShop: Boolean = false
        private set

    @SerializedName("permissions")
    var permissions: P? = null
        private set

    @SerializedName("thumb_logo")
    var thumbLogoUrl: String? = null
        private set

    @SerializedName("thumb_image")
    var thumbPhotoUrl: String? = null
        private set

    /**
     * Being nullable, it stays null, not 0, when the request gave no location.
     */
    @SerializedName("distance")
    var distance: Float? = null
        private set

    /**
     * A missing or null city key leaves this unset, and reading it then throws.
     */
    @SerializedName("city")
    lateinit var city: ShopCityDto
        private set

    @SerializedName("chain")
    var chain: ShopChainDto? = null
        private set
}
