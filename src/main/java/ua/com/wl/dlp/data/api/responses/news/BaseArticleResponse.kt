/*
 * Base article model that Gson fills by reflection from snake_case JSON keys, while the private
 * setters keep it read-only to other code. Equality and hashing use the id, name, short
 * description, image, publication start and end, but ignore the thumbnail and shops. Both methods
 * are final, so every subclass shares this identity.
 */
package ua.com.wl.dlp.data.api.responses.news

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

open class BaseArticleResponse {
    @SerializedName("id")
    var id = 0
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("short_description")
    lateinit var about: String
        private set

    @SerializedName("image")
    var imageUrl: String? = null
        private set

    @SerializedName("thumb_image")
    private var thumbImageUrl: String? = null

    @SerializedName("publication_start_datetime")
    lateinit var publicationStartDate: String
        private set

    @SerializedName("publication_end_date")
    private lateinit var publicationFinalDate: String

    @SerializedName("shops")
    private lateinit var relatedShops: List<SimpleShopDto>

    /**
     * Reading a lateinit field that Gson never set throws, so comparing an object whose JSON
     * lacked name, short_description or either publication date fails.
     */
    final override fun equals(other: Any?): Boolean {
        return other is BaseArticleResponse && id == other.id && name == other.name && about == other.about && imageUrl == other.imageUrl && publicationStartDate == other.publicationStartDate && publicationFinalDate == other.publicationFinalDate
    }

    final override fun hashCode(): Int {
        // Mixes the same fields as equals, in the same order, using the multiply-by-31 step, and a
        // null image adds 0.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + about.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + publicationStartDate.hashCode()
        result = 31 * result + publicationFinalDate.hashCode()
        return result
    }
}
