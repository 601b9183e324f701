package ua.com.wl.presentation

/**
 * A screen shown without the host's bottom navigation. It may keep the host to navigate through.
 */
interface Navigabless {

    var navigable: Navigable?
        get() = null
        set(@Suppress("UNUSED_PARAMETER") value) {}
}
