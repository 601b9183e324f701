/*
 * Provides shop display helpers: a distance formatter, a launcher for turn-by-turn navigation in
 * the Google Maps app, and a font picker for text tied to a chain.
 */
package ua.com.wl.presentation.views.binding

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.utils.formatNumber
import androidx.core.content.res.ResourcesCompat

object AttrsShop {

    @JvmStatic
    fun formatDistance(context: Context, distance: Float): String {
        // Distance is taken in kilometres: 0.5 becomes "500" with the meters string, and 2.34
        // becomes "2.3" with the kilometres string, both passed through formatNumber first.
        return if (distance < 1) {
            context.getString(
                R.string.METERS,
                formatNumber(null, "${(distance * 1000).toInt()}")
            )
        } else {
            context.getString(
                R.string.KILOMETERS,
                formatNumber(null, String.format(Locale.US, "%.1f", distance))
            )
        }
    }

    @JvmStatic
    fun openNavigation(context: Context, location: ShopLocation?) {
        val longitude = location?.longitude
        val latitude = location?.latitude

        // A null location or a missing coordinate returns without launching anything.
        if (longitude == null || latitude == null) {
            return
        }

        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Setting the package makes only the Google Maps app receive the google.navigation URI.
        mapIntent.setPackage("com.google.android.apps.maps")
        context.startActivity(mapIntent, null)
    }

    @JvmStatic
    fun applyChainFont(view: MaterialTextView, chain: Chain?) {
        // Text tied to a chain uses the regular weight; without a chain it is medium.
        val font = if (chain != null) R.font.font_roboto_regular else R.font.font_roboto_medium

        view.typeface = ResourcesCompat.getFont(view.context, font)
    }
}
