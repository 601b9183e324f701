package ua.com.wl.presentation.screens.promotions.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoType

/**
 * The shop, type and order of the promotions list; a null type means all types.
 */
@Parcelize
data class PromotionsFilter(
    val shopId: Int? = null,
    val promoType: PromoType? = null,
    val promoOrderBy: PromoOrderBy = PromoOrderBy.PERCENT_DESC
) : Parcelable
