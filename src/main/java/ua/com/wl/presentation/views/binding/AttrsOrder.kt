/*
 * Formats an order's bonus change as coloured text. Positive bonuses get a plus sign and the
 * primary text colour; zero or negative values are grey. A non-blank money change is appended in
 * parentheses in the same colour.
 */
package ua.com.wl.presentation.views.binding

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.applySpan

object AttrsOrder {

    @JvmStatic
    fun setOrderChangeInBonuses(view: AppCompatTextView, order: Order?) {
        // A missing order, rsOrder or bonuses value returns early and leaves the view's text
        // unchanged.
        val bonuses = order?.rsOrder?.bonuses ?: return
        val changeInMoney = view.context.getString(R.string.currency_symbols, order.rsOrder?.changeInMoney)
        val color: Int
        val bonusesString: String
        when {
            bonuses > 0 -> {
                bonusesString = "+$bonuses"
                color = ContextCompat.getColor(view.context, R.color.color_text_primary)
            }
            else -> {
                bonusesString = bonuses.toString()
                color = ContextCompat.getColor(view.context, R.color.color_text_grey)
            }
        }

        val builder = SpannableStringBuilder().apply {
            append(
                view.context.getString(R.string.BONUSES, bonusesString)
                    .applySpan(ForegroundColorSpan(color))
            )
            // Example: bonuses 5 with change "10" gives the BONUSES template around "+5", a space,
            // then the currency template around "10" in parentheses. A null or blank change omits
            // the parenthesised part.
            if (!order.rsOrder?.changeInMoney.isNullOrBlank()) {
                append(" ")
                append("($changeInMoney)".applySpan(ForegroundColorSpan(color)))
            }
        }

        view.text = SpannedString(builder)
    }
}
