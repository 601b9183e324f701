package ua.com.wl.presentation.screens.profile.delete_profile

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ua.com.wl.utils.auth_code_utils.consentedSmsMessage

/**
 * The SMS the user lets the app read gives the deletion code: its last digits, as many as the code
 * has.
 */
class ActivityResultHandler(private val fragment: DeleteAccountSecondStepFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val viewModel = fragment.viewModelCallbacks ?: return
        consentedSmsMessage(result)?.let {
            viewModel.uiEvent.value = DeleteProfileUiEvent.Code(it.takeLast(viewModel.passwordLength))
        }
    }
}
