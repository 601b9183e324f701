package ua.com.wl.dlp.domain.pagination.remote_mediators

/**
 * Whether a remote mediator first asks the local cache if a page is there already.
 */
data class CacheConfig(val enabled: Boolean)
