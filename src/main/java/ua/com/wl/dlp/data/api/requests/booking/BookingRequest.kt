/*
 * Describes a table booking sent as JSON, with Gson reading the private fields by reflection and
 * writing each under its SerializedName key. The constructor takes the eight caller-supplied
 * values, while dateTimeTo and countOfTables are fixed to null in the class body. equals, hashCode
 * and toString all cover the same ten fields, so two requests compare equal only when every value
 * matches, the always-null pair included. The nested Builder mirrors the eight constructor values
 * as mutable fields.
 */
package ua.com.wl.dlp.data.api.requests.booking

import com.google.gson.annotations.SerializedName

class BookingRequest(
    @SerializedName("shop")
    private val shopId: Int,

    @SerializedName("datetime_from")
    private val dateTimeFrom: String,

    @SerializedName("guests_count")
    private val guestsCount: Int,

    @SerializedName("child_guests_count")
    private val childGuestsCount: Int?,

    @SerializedName("reserve_one_table")
    private val isSingleTable: Boolean,

    @SerializedName("pre_order_flag")
    private val isPreOrderedExists: Boolean?,

    @SerializedName("smoking_place_flag")
    private val isSmokingPlaceNeeds: Boolean?,

    @SerializedName("comment")
    private val comment: String?,
) {
    // Always sent as null; not set through the constructor
    @SerializedName("datetime_to")
    private val dateTimeTo: String? = null

    /**
     * Fixed to null like dateTimeTo, so it never makes two instances differ in equality.
     */
    @SerializedName("count_of_tables")
    private val countOfTables: Int? = null

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain, where a nullable field contributes 0 when null and
        // Int overflow wraps silently.
        var result = shopId.hashCode()
        result = 31 * result + dateTimeFrom.hashCode()
        // An Int's hash is its own value, so guestsCount is added directly: for 3 guests, the
        // running result is multiplied by 31 and then 3 is added.
        result = 31 * result + guestsCount
        result = 31 * result + (dateTimeTo?.hashCode() ?: 0)
        result = 31 * result + (childGuestsCount?.hashCode() ?: 0)
        result = 31 * result + (isSingleTable.hashCode())
        result = 31 * result + (countOfTables?.hashCode() ?: 0)
        result = 31 * result + (isPreOrderedExists?.hashCode() ?: 0)
        result = 31 * result + (isSmokingPlaceNeeds?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BookingRequest(shopId=$shopId, dateTimeFrom=$dateTimeFrom, guestsCount=$guestsCount, dateTimeTo=$dateTimeTo, childGuestsCount=$childGuestsCount, isSingleTable=$isSingleTable, countOfTables=$countOfTables, isPreOrderedExists=$isPreOrderedExists, isSmokingPlaceNeeds=$isSmokingPlaceNeeds, comment=$comment)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check accepts only BookingRequest instances
        // themselves.
        if (other !is BookingRequest) return false
        if (shopId != other.shopId) return false
        if (dateTimeFrom != other.dateTimeFrom) return false
        if (guestsCount != other.guestsCount) return false
        if (dateTimeTo != other.dateTimeTo) return false
        if (childGuestsCount != other.childGuestsCount) return false
        if (isSingleTable != other.isSingleTable) return false
        if (countOfTables != other.countOfTables) return false
        if (isPreOrderedExists != other.isPreOrderedExists) return false
        if (isSmokingPlaceNeeds != other.isSmokingPlaceNeeds) return false
        if (comment != other.comment) return false
        return true
    }

    class Builder {
        var shopId: Int = 0
        /**
         * Being lateinit, this throws if it is read before being assigned.
         */
        lateinit var dateTimeFrom: String
        var guestsCount: Int = 0
        var childGuestsCount: Int? = null
        var isSingleTable: Boolean = false
        var isPreOrderedExists: Boolean? = null
        var isSmokingPlaceNeeds: Boolean? = null
        var comment: String? = null
    }
}
