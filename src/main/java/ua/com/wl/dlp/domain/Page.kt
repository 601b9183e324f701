package ua.com.wl.dlp.domain

/**
 * One page of a list the server sent: its [items], its number (from 1), the number of pages and
 * the total count.
 */
data class Page<out T>(
    val items: List<T>,
    val page: Int,
    val pages: Int,
    val count: Int,
) {
    val hasNext: Boolean get() = page < pages
}
