/*
 * Colours and labels promotion views: discount promotions get the discount colour and cash-back
 * ones the cash-back colour. There are two parallel paths, one for network PromotionResponse
 * objects (using isDiscount or PromotionTypeEnum) and one for stored OrderPromotion entities
 * (using PromotionType). The text-colour helpers fall back to grey for a null or unlisted type,
 * while the background helpers fall back to the cash-back colour. formatPercent appends a percent
 * sign and drops a whole-number ".00" fraction.
 */
package ua.com.wl.presentation.views.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat
import java.util.Locale
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.promotion.PromotionTypeEnum
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType

object AttrsPromotion {

    /**
     * In this Compose variant, a null response counts as cash-back.
     */
    @Composable
    @JvmStatic
    fun promotionColor(response: PromotionResponse?) = colorResource(
        id = if (response?.isDiscount == true) R.color.color_discount else R.color.color_cash_back
    )

    @JvmStatic
    fun applyPromotionColor(view: AppCompatTextView, response: PromotionResponse?) {
        // A null response or null type falls through to the grey else branch.
        val color = when (response?.type) {
            PromotionTypeEnum.OFFER_DISCOUNT,
            PromotionTypeEnum.PRODUCT_DISCOUNT,
            PromotionTypeEnum.RECEIPT_DISCOUNT,
            PromotionTypeEnum.CATEGORY_DISCOUNT,
            PromotionTypeEnum.CATEGORY_TREE_DISCOUNT -> ContextCompat.getColor(view.context, R.color.color_discount)
            PromotionTypeEnum.OFFER_CASH_BACK,
            PromotionTypeEnum.PRODUCT_CASH_BACK,
            PromotionTypeEnum.RECEIPT_CASH_BACK,
            PromotionTypeEnum.CATEGORY_CASH_BACK,
            PromotionTypeEnum.CATEGORY_TREE_CASH_BACK -> ContextCompat.getColor(view.context, R.color.color_cash_back)
            else -> ContextCompat.getColor(view.context, R.color.color_text_grey)
        }

        view.setTextColor(color)
    }

    @JvmStatic
    fun applyOrderPromotionColor(view: AppCompatTextView, promotion: OrderPromotion?) {
        // Uses the same mapping as applyPromotionColor, over the stored PromotionType enum.
        val color = when (promotion?.type) {
            PromotionType.OFFER_DISCOUNT,
            PromotionType.PRODUCT_DISCOUNT,
            PromotionType.RECEIPT_DISCOUNT,
            PromotionType.CATEGORY_DISCOUNT,
            PromotionType.CATEGORY_TREE_DISCOUNT -> ContextCompat.getColor(view.context, R.color.color_discount)
            PromotionType.OFFER_CASH_BACK,
            PromotionType.PRODUCT_CASH_BACK,
            PromotionType.RECEIPT_CASH_BACK,
            PromotionType.CATEGORY_CASH_BACK,
            PromotionType.CATEGORY_TREE_CASH_BACK -> ContextCompat.getColor(view.context, R.color.color_cash_back)
            else -> ContextCompat.getColor(view.context, R.color.color_text_grey)
        }

        view.setTextColor(color)
    }

    /**
     * Sets the background rather than the text colour; a null response gets the cash-back colour.
     */
    @JvmStatic
    fun setPromotionColor(view: View, response: PromotionResponse?) =
        view.setBackgroundColor(ContextCompat.getColor(view.context, if (response?.isDiscount == true) R.color.color_discount else R.color.color_cash_back))

    /**
     * Badges share the stripe colour by delegating to setPromotionColor.
     */
    @JvmStatic
    fun setPromotionBadgeColor(view: View, response: PromotionResponse?) = setPromotionColor(view, response)

    @JvmStatic
    fun setPromotionTitle(view: TextView, response: PromotionResponse?) {
        // A null response leaves the view with empty text.
        view.text = response?.name
    }

    @JvmStatic
    fun setPromotionTitle(view: TextView, promotion: OrderPromotion?) {
        // Order promotions show their description rather than a name.
        view.text = promotion?.description
    }

    /** The order promotion's stripe: the discount colour for discount types, else cash-back's. */
    @JvmStatic
    fun setOrderPromoBackgroundColor(view: View, promotion: OrderPromotion?) = view.setBackgroundColor(ContextCompat.getColor(view.context,
        if (promotion?.type?.name?.endsWith("DISCOUNT") == true) R.color.color_discount else R.color.color_cash_back))

    @JvmStatic
    fun formatPercent(percent: String): String {
        // For example, "15.00" is parsed as a Float and printed with %.0f, giving "15%", while
        // "12.50" stays as "12.50%"; Locale.US fixes the number format regardless of the device
        // locale.
        return if (percent.endsWith(".00")) {
            String.format(Locale.US, "%.0f", percent.toFloat()).plus("%")
        } else {
            percent.plus("%")
        }
    }
}
