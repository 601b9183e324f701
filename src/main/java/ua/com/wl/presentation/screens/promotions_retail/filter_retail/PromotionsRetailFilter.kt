/*
 * Carries the promotion filter between screens as a Parcelable; the defaults mean a null shop id,
 * all overall types and ordering by percent descending.
 */
package ua.com.wl.presentation.screens.promotions_retail.filter_retail

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType

@Keep
@Parcelize
data class PromotionsRetailFilter(
    val shopId: Int? = null,
    val overallType: PromoOverallType? = null,
    val promoOrderBy: PromoOrderBy? = PromoOrderBy.PERCENT_DESC
) : Parcelable
