/*
 * Binding helpers for offer items: a promotion badge, a weight or pre-order count text, and a
 * faint tinted background. The badge compares the offer's overall promotion type with the
 * requested filter type. A DISCOUNT or CASH_BACK offer shows only the label matching that filter,
 * while an ALL offer shows whichever of the two labels the filter names. An UNDEFINED filter, or
 * an offer without a promotion, falls back to the novelty label. Each private label setter passes
 * one colour resource to both the text colour and setTintedBackground.
 */
package ua.com.wl.presentation.views.binding

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.core.extensions.widgets.hide
import ua.com.wl.core.extensions.widgets.show
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType
import ua.com.wl.dlp.data.db.entities.offer.Offer

object AttrsOffer {

    @JvmStatic
    fun setPromotionBadge(
        view: MaterialTextView, offer: Offer?, type: PromotionOverallType?, showNoveltyLabel: Boolean?
    ) {
        // A null offer hides the badge and nothing else is set.
        offer ?: return view.hide()
        when {
            // Example: an offer of overall type ALL with filter DISCOUNT shows the discount label,
            // while filter ALL hides the badge in every branch. A null promos or overall type
            // matches no branch and leaves visibility and text as they were.
            offer.hasPromotion() -> when (offer.promos?.overallType()) {
                PromotionOverallType.DISCOUNT -> when (type) {
                    PromotionOverallType.DISCOUNT -> {
                        view.setDiscountLabel()
                        view.show()
                    }
                    PromotionOverallType.ALL -> view.hide()
                    PromotionOverallType.CASH_BACK -> view.hide()
                    PromotionOverallType.UNDEFINED -> {
                        // With an UNDEFINED filter the novelty check decides visibility; it also
                        // sets the novelty text and colours when it returns true.
                        view.visibility = if (view.showNoveltyLabel(showNoveltyLabel, offer)) View.VISIBLE else View.GONE
                    }
                    else -> view.hide()
                }
                PromotionOverallType.CASH_BACK -> when (type) {
                    PromotionOverallType.CASH_BACK -> {
                        view.setCashBackLabel()
                        view.show()
                    }
                    PromotionOverallType.ALL -> view.hide()
                    PromotionOverallType.DISCOUNT -> view.hide()
                    PromotionOverallType.UNDEFINED -> {
                        view.visibility = if (view.showNoveltyLabel(showNoveltyLabel, offer)) View.VISIBLE else View.GONE
                    }
                    else -> view.hide()
                }
                PromotionOverallType.ALL -> when (type) {
                    PromotionOverallType.CASH_BACK -> {
                        view.setCashBackLabel()
                        view.show()
                    }
                    PromotionOverallType.ALL -> view.hide()
                    PromotionOverallType.DISCOUNT -> {
                        view.setDiscountLabel()
                        view.show()
                    }
                    PromotionOverallType.UNDEFINED -> {
                        view.visibility = if (view.showNoveltyLabel(showNoveltyLabel, offer)) View.VISIBLE else View.GONE
                    }
                    else -> view.hide()
                }
                PromotionOverallType.UNDEFINED -> {
                    view.visibility = if (view.showNoveltyLabel(showNoveltyLabel, offer)) View.VISIBLE else View.GONE
                }
                else -> {}
            }
            else -> {
                // An offer without a promotion still shows the novelty label when that check
                // passes, and is hidden otherwise.
                view.visibility = if (view.showNoveltyLabel(showNoveltyLabel, offer)) View.VISIBLE else View.GONE
            }
        }
    }

    @JvmStatic
    fun TextView.setWeightText(offer: Offer?) {
        // A null offer leaves the current text unchanged.
        offer ?: return
        text = if (offer.isWeight == true) {
            // A step of exactly 0.05f shows two decimals, so weight 1.25 reads 1.25; any other
            // step uses one decimal. Offers that are not sold by weight show the pre-order count
            // instead.
            if (offer.weightStep == 0.05f) {
            context.getString(
                R.string.WEIGHT_UNITS, String.format("%.2f", offer.weight)
            )} else context.getString(
                R.string.WEIGHT_UNITS, String.format("%.1f", offer.weight)
        )} else {
            "${offer.preOrderCount}"
        }
    }

    @JvmStatic
    fun View.setTintedBackground(color: Int) {
        background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(resources.getDimension(R.dimen.unit_dp_2))
                .build()
        ).apply {
            // An alpha of 20 out of 255 is about 8% opacity, so text drawn in the same full colour
            // stays readable on top.
            fillColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 20))
        }
    }

    private fun MaterialTextView.setCashBackLabel() {
        text = context.getString(R.string.CASH_BACK)
        setTextColor(ContextCompat.getColor(context, R.color.color_cash_back))
        setTintedBackground(ContextCompat.getColor(context, R.color.color_cash_back))
    }

    private fun MaterialTextView.setDiscountLabel() {
        text = context.getString(R.string.DISCOUNT)
        setTextColor(ContextCompat.getColor(context, R.color.color_discount))
        setTintedBackground(ContextCompat.getColor(context, R.color.color_discount))
    }

    private fun MaterialTextView.showNoveltyLabel(bool: Boolean?, offer: Offer): Boolean {
        // The label appears only when the caller enables it and the offer is a novelty; a null
        // flag counts as disabled. On false, the view's text and colours are left untouched.
        return if (bool == true && offer.isNovelty == true) {
            text = context.getString(R.string.NOVELTY)
            setTextColor(ContextCompat.getColor(context, R.color.color_novelty))
            setTintedBackground(ContextCompat.getColor(context, R.color.color_novelty))
            true
        } else false
    }
}
