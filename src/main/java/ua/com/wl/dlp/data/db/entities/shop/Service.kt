package ua.com.wl.dlp.data.db.entities.shop

/**
 * A service a shop offers (delivery, parking...), by its name.
 */
data class Service(val name: String?)
