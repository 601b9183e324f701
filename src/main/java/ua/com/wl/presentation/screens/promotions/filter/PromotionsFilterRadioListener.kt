/*
 * Maps the checked radio button id to a PromoType and stores a copied filter back into the
 * fragment's filter property; PromotionsFilterFragment.onViewCreated does the reverse mapping, so
 * both lists must change together.
 */
package ua.com.wl.presentation.screens.promotions.filter

import android.widget.RadioGroup
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.PromoType

@Suppress("MaxLineLength")
internal class PromotionsFilterRadioListener(private val fragment: PromotionsFilterFragment) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An id outside these branches, such as -1 when the group is cleared, leaves the filter
        // unchanged.
        when (checkedId) {
            // A null type means no type restriction, matching the all-types branch in the
            // fragment.
            R.id.all_types_radio_button -> fragment.filter = fragment.filter.copy(promoType = null)
            R.id.offer_discount_radio_button -> fragment.filter = fragment.filter.copy(promoType = PromoType.OFFER_DISCOUNT)
            R.id.offer_cash_back_radio_button -> fragment.filter =
                fragment.filter.copy(promoType = PromoType.OFFER_CASH_BACK)
            R.id.receipt_discount_radio_button -> fragment.filter = fragment.filter.copy(promoType = PromoType.RECEIPT_DISCOUNT)
            R.id.receipt_cash_back_radio_button -> fragment.filter =
                fragment.filter.copy(promoType = PromoType.RECEIPT_CASH_BACK)
            R.id.category_discount_radio_button -> fragment.filter =
                fragment.filter.copy(promoType = PromoType.CATEGORY_DISCOUNT)
            R.id.category_cashback_radio_button -> fragment.filter =
                fragment.filter.copy(promoType = PromoType.CATEGORY_CASH_BACK)
        }
    }
}
