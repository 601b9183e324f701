/*
 * Pushes the typed bonus amount into the view model as a Long on each edit and clears its amount
 * error flag; only onTextChanged does any work.
 */
package ua.com.wl.presentation.views.binding

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM

class AmountBonusesTextWatcher(
    private val editText: AppCompatEditText,
    private val viewModel: ToParticipateInSocialProjectFragmentVM?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        viewModel?.isAmountError?.value = false

        // Text "0" leaves the stored amount as it was, while "150" stores 150.
        if (!s.isNullOrBlank() && s.toString() != "0") {
            viewModel?.socialProjectAmount?.value = s.toString().toLong()
        }

        // Blank text resets the amount to zero only while the field has focus.
        if (s?.isBlank() == true && editText.hasFocus()) {
            viewModel?.socialProjectAmount?.value = 0
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
