/*
 * Extends PrivacyPolicyFragment by putting its WebView in a vertical layout with an agree button
 * below. Tapping the button reads the current policy version from the business record and saves it
 * as the consumer's agreed version through ConsumerInteractor on the IO dispatcher. Success goes
 * back; failure shows an error dialog.
 */
package ua.com.wl.presentation.screens.profile.privacy_policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showMaterialDialog

/**
 * A privacy policy newer than the one the consumer agreed to: the page, and the button that agrees
 * to it, which stores its version with the consumer on the server.
 */
@Injectable
class UpdatePrivacyPolicyFragment : PrivacyPolicyFragment() {

    @Inject
    lateinit var consumerInteractor: ConsumerInteractor

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The parent creates and stores the WebView; width MATCH_PARENT (-1), height 0 and
            // weight 1 let it fill all the height the button leaves.
            addView(super.onCreateView(inflater, container, savedInstanceState), LinearLayout.LayoutParams(-1, 0, 1f))
            addView(MaterialButton(context).apply {
                setText(R.string.PRIVACY_POLICY_AGREE)
                setOnClickListener { agree() }
            })
        }

    private fun agree() {
        lifecycleOwnerScope().launch {
            // The version is read on each tap, so the saved version is the one stored at that
            // moment, not when the page loaded.
            val version = businessDataStore.business().privacyPolicyVersion
            // Only agreedPolicyVersion is set in the builder block.
            withContext(ioDispatcher) { consumerInteractor.saveProfile(buildProfileRequest { agreedPolicyVersion = version }) }
                .onSuccess { findNavController().navigateUp() }
                .onFailure {
                    // The screen stays open after the dialog, so the user can tap agree again.
                    requireContext().showMaterialDialog(
                        title = getString(R.string.API_ERROR),
                        message = errorMessage(requireContext(), it),
                        positiveButtonTitle = getString(R.string.CLOSE)
                    )
                }
        }
    }
}
