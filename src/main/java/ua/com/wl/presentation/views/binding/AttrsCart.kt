/*
 * Builds the cart summary text in three parts: a pluralised offers count, a dash, and the amount.
 * The amount is formatted to two decimals with a dot separator inside the currency template, then
 * made bold and 10% larger. The result is frozen into an immutable SpannedString before it is
 * assigned.
 */
package ua.com.wl.presentation.views.binding

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import ua.com.wl.delikat.R
import ua.com.wl.utils.applySpan

fun MaterialTextView.setCart(amount: Float?, count: Int) {
    // Picks the plural form of the offers count
    val cartOffersTemplate = when {
        // The teens check must come first. For 12, 12 % 100 = 12 picks the many form, though 12 %
        // 10 = 2 would otherwise pick the few form. 21 gives singular and 23 gives few.
        count % 100 in 11..14 -> context.getString(R.string.OFFERS_COUNT_MANY_TEMPLATE, count)
        count % 10 == 1       -> context.getString(R.string.OFFERS_COUNT_SINGULAR_TEMPLATE, count)
        count % 10 in 2..4    -> context.getString(R.string.OFFERS_COUNT_FEW_TEMPLATE, count)
        else                  -> context.getString(R.string.OFFERS_COUNT_MANY_TEMPLATE, count)
    }

    val builder = SpannableStringBuilder().apply {
        append(cartOffersTemplate)
        append(" - ")
        append(
            context
                .getString(
                    R.string.currency_symbols,
                    String.format(Locale.US, "%.2f", amount)
                )
                .applySpan(StyleSpan(Typeface.BOLD))
                .applySpan(RelativeSizeSpan(1.1F))
        )
    }

    text = SpannedString(builder)
}
