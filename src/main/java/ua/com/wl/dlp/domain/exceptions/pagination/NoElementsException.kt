package ua.com.wl.dlp.domain.exceptions.pagination

/**
 * A page request that the server answered with no elements at all.
 */
class NoElementsException : Exception("NO_ELEMENTS")
