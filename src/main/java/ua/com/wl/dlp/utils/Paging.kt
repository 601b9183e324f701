package ua.com.wl.dlp.utils

private const val PAGE_SPAN = 10_000

/**
 * The place of an item in the whole list: item [index] of page [page] (from 1) of pages of
 * [pageSize] items.
 */
fun calculatePosition(page: Int, pageSize: Int, index: Int): Int = (page - 1) * pageSize + index

fun calculateOffset(page: Int, pageSize: Int, index: Int): Int = calculatePosition(page, pageSize, index)

/**
 * A priority that keeps the server's order when sorted from high to low: every item of an
 * earlier page is above every item of a later one, and within a page the first is highest.
 */
fun calculatePriority(page: Int, pages: Int, index: Int): Int = (pages - page + 1) * PAGE_SPAN - index

fun Int.pagingPosition(totalPages: Int, index: Int): Int = calculatePriority(this, totalPages, index)
