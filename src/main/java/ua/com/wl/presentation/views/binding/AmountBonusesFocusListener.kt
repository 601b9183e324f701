/*
 * Resets the view model's social project amount to zero when the amount field gains focus while
 * its text is blank; losing focus changes nothing.
 */
package ua.com.wl.presentation.views.binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM

class AmountBonusesFocusListener(
    private val editText: AppCompatEditText,
    private val viewModel: ToParticipateInSocialProjectFragmentVM?
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (editText.text?.isBlank() == true) {
                // A null view model or a null amount holder skips the write.
                viewModel?.socialProjectAmount?.value = 0
            }
        }
    }
}
