/*
 * Styles one bonus-amount option button in the social project sheet and wires its click to that
 * amount.
 */
package ua.com.wl.presentation.views.binding

import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment

fun MaterialButton.setupParticipateButton(
    fragment: ToParticipateInSocialProjectFragment?,
    selectedAmount: Long,
    amountOfBonuses: Long,
    balanceWoReserved: Long,
) {
    val button = this
    fragment ?: return

    // The button is enabled only when the unreserved balance covers the amount; for example, a
    // balance of 300 with an amount of 500 disables it.
    val isEnabled = balanceWoReserved.toInt() >= selectedAmount
    button.isEnabled = isEnabled

    button.setTextColor(
        if (isEnabled) {
            // An option whose amount equals amountOfBonuses gets the brand colour and, below, a 6f
            // elevation; other enabled options use the primary text colour.
            if (amountOfBonuses == selectedAmount) {
                ContextCompat.getColor(button.context, R.color.color_branded)
            } else {
                ContextCompat.getColor(button.context, R.color.color_text_primary)
            }
        } else {
            ContextCompat.getColor(button.context, R.color.color_text_grey)
        }
    )

    button.elevation = if (amountOfBonuses == selectedAmount) 6f else 0f

    button.setOnClickListener(
        SocialProjectAmountClickListener(
            fragment,
            selectedAmount,
        )
    )
}
