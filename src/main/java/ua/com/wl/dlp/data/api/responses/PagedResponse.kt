package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * One page of a list: the total count, the page number (from 1), the number of pages, the page
 * size, links to the neighbour pages and the page's items.
 */
open class PagedResponse<T> {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("page")
    var page: Int? = null
        private set

    @SerializedName("pages")
    var pages: Int? = null
        private set

    @SerializedName("page_size")
    var limit: Int? = null
        private set

    @SerializedName("next")
    var next: String? = null
        private set

    @SerializedName("previous")
    var previous: String? = null
        private set

    @SerializedName("results")
    var items: List<T> = emptyList()
        private set

    /**
     * The number of the page after this one; null on the last page.
     */
    val nextPage: Int?
        get() = page?.let { page -> if (page < (pages ?: 0)) page + 1 else null }
}
