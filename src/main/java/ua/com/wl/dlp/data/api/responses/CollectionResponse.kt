package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A whole list in one answer, without paging: {"count": n, "results": [...]}.
 */
class CollectionResponse<T> {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("results")
    var items: List<T> = emptyList()
        private set
}
