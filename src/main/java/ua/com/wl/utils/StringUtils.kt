/*
 * Parses numeric text and reprints it with French digit grouping but a dot as the decimal
 * separator.
 */
package ua.com.wl.utils

import java.text.NumberFormat
import java.util.Locale

fun formatNumber(fractionDigits: Int?, text: String): String {
    val numberFormat = NumberFormat.getNumberInstance(Locale.FRANCE)

    fractionDigits?.let {
        numberFormat.minimumFractionDigits = fractionDigits
        numberFormat.maximumFractionDigits = fractionDigits
    }

    // E.g. digits 2 and "3,5" give "3.50"; non-numeric text throws.
    return numberFormat.format(text.replace(',', '.').toDouble()).replace(',', '.')
}

fun removeDotZeros(text: String): String {
    return if (text.endsWith(".00")) {
         text.removeSuffix(".00")
    }
    else {
        text
    }
}
