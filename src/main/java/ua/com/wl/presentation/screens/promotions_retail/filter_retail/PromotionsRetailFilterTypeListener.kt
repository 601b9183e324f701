/*
 * Maps a radio-button choice of promotion type onto the fragment's filter. Each check change
 * copies the current filter with overallType set to null, DISCOUNT or CASH_BACK, then assigns the
 * copy back to the fragment.
 */
package ua.com.wl.presentation.screens.promotions_retail.filter_retail

import android.widget.RadioGroup
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.PromoOverallType

//Listens to the promotion type choice and updates the fragment's filter
class PromotionsRetailFilterTypeListener(
    val fragment: PromotionsFilterRetailFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An unrecognised id yields an unchanged copy, so the fragment's filter is still
        // reassigned.
        val filter = when (checkedId) {
            R.id.all_types_radio_button -> fragment.filter.copy(overallType = null)
            R.id.discount_radio_button -> fragment.filter.copy(
                overallType = PromoOverallType.DISCOUNT
            )
            R.id.cash_back_radio_button -> fragment.filter.copy(
                overallType = PromoOverallType.CASH_BACK
            )
            else -> fragment.filter.copy()
        }
        fragment.filter = filter
    }
}
