/*
 * Builds its view model from the fragment arguments, sends the typed card number to signUp, and
 * follows uiState. Loading shows a progress dialog, Failure shows an error dialog, and SignedUp
 * starts the consumer sync. The sync's WorkInfo then decides between opening MainActivity and
 * showing a retry dialog. Only one dialog is held at a time in dialog, and each state dismisses it
 * before showing the next.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController

import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSuccessful
import ua.com.wl.core.extensions.work.workInfoLiveData
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentSignUpByLoyaltyCardBinding
import ua.com.wl.dlp.domain.exceptions.api.getApiExceptionTitle
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

/**
 * The loyalty-card step of sign-up: the consumer enters the number of their card and signs up with
 * it; after the consumer sync the main screen opens.
 */
@Injectable
class SignUpByLoyaltyCardFragment :
    BindingFragment<FragmentSignUpByLoyaltyCardBinding, SignUpByLoyaltyCardFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * The one dialog on screen. Every new dialog first dismisses the one held here, and
     * onDestroyView dismisses it so none outlives the view.
     */
    private var dialog: AlertDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_sign_up_by_loyalty_card

    /**
     * requireArguments throws when the fragment was opened without arguments; the view model reads
     * "user" from them.
     */
    override fun createViewModelCallbacks(binding: FragmentSignUpByLoyaltyCardBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))
            .get(SignUpByLoyaltyCardFragmentVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.apply {
            setNavigationIcon(R.drawable.ic_nav_back)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        // An empty field is sent as "", and the view model trims whatever else is typed.
        binding?.signUpButton?.setOnClickListener {
            viewModel?.signUp(binding?.barcodeEditText?.text?.toString() ?: "")
        }
        viewModel?.let { vm ->
            vm.uiState.asLiveData(vm.viewModelCoroutineContext()).observe(viewLifecycleOwner) { state ->
                when (state) {
                    is UiState.Loading -> {
                        // This progress dialog is not dismissed on success; it stays up through
                        // the sync until observeSyncWorker dismisses or replaces it.
                        dialog?.dismiss()
                        dialog = showProgressDialog(requireContext())
                    }
                    is UiState.Failure -> {
                        dialog?.dismiss()
                        dialog = requireContext().showMaterialDialog(
                            title = getApiExceptionTitle(requireContext(), state.error?.message),
                            message = errorMessage(requireContext(), state.error),
                            positiveButtonTitle = getString(R.string.CLOSE)
                        )
                    }
                    is UiState.Success -> if (state.data is SignUpUiState.SignedUp) observeSyncWorker()
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * The consumer's data is synced before the main screen opens; a failed sync may be retried.
     */
    private fun observeSyncWorker() {
        // Each call enqueues a new sync request and observes its own id, so a retry starts a fresh
        // request rather than rerunning the failed one.
        val requestId = ConsumerSyncWorker.enqueue(context)
        requireContext().workInfoLiveData(requestId).observe(viewLifecycleOwner) { workInfo ->
            when {
                // A null WorkInfo is skipped; only a finished success or failure leads to any
                // action.
                workInfo == null -> Unit
                workInfo.isSuccessful -> {
                    dialog?.dismiss()
                    openMainActivity()
                }
                workInfo.isFailed -> {
                    dialog?.dismiss()
                    // Refresh calls observeSyncWorker again, which enqueues a new sync request.
                    dialog = requireContext().showMaterialDialog(
                        message = workInfo.errorMessage,
                        positiveButtonTitle = getString(R.string.REFRESH),
                        negativeButtonTitle = getString(R.string.CLOSE),
                        onPositiveButtonClick = { observeSyncWorker() }
                    )
                }
            }
        }
    }

    private fun openMainActivity() {
        // When there is no activity, as after the fragment is detached, nothing opens.
        val activity = activity ?: return
        // finishAffinity closes this activity and those beneath it in the task, so pressing back
        // from the main screen does not return to sign-up.
        activity.finishAffinity()
        // Extras of the intent that opened this activity are passed on to MainActivity; when there
        // are none, an empty bundle is added.
        val extras = bundleOf().apply { putAll(activity.intent?.extras ?: bundleOf()) }
        startActivity(Intent(activity, MainActivity::class.java).putExtras(extras))
    }
}
