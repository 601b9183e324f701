/*
 * Runs a feedback form screen where the user types an email, phone and message and sends them.
 * Each field's text changes stream into the view model as FeedbackUiEvent values on uiEvents. A
 * send can start from a button tap or from the keyboard action on the message field. The view
 * model's uiState then drives a single dialog slot, showing progress, an error, or closing the
 * screen and showing a confirmation.
 */
package ua.com.wl.presentation.screens.feedback

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.widgets.EditorActionListener
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.core.extensions.widgets.textChanges
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentFeedbackBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class FeedbackFragment : BindingFragment<FragmentFeedbackBinding, FeedbackFragmentVM>(),
    Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_feedback

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon = NavIconProvider
            navigationClickListener = BackClickListenerProvider(this@FeedbackFragment)
        }

    /**
     * Holds the dialog on screen now; every state branch dismisses it before assigning a new one,
     * so at most one of these dialogs is shown at a time.
     */
    private var dialog: AlertDialog? = null

    override fun createViewModelCallbacks(binding: FragmentFeedbackBinding): FeedbackFragmentVM {
        // The fragment is the ViewModelStore owner here, so the view model belongs to this
        // fragment and is built by the injected factory.
        return ViewModelProvider(
            this,
            viewModelFactory
        )[FeedbackFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each collector stores the latest text as the current uiEvents value; a null binding or
        // view model means nothing is collected or sent.
        lifecycleOwnerScope().launch {
            binding?.emailField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Email(text)
            }
        }
        lifecycleOwnerScope().launch {
            binding?.phoneField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Phone(text)
            }
        }
        lifecycleOwnerScope().launch {
            binding?.messageField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Message(text)
            }
        }
        binding?.messageField?.let { messageField ->
            messageField.setOnEditorActionListener(EditorActionListener({
                // The keyboard path locks the button through the prepare block before sending, and
                // performSend unlocks it when the job completes.
                binding?.sendButton?.apply {
                    // A keyboard send happens only while the button is enabled and not locked by a
                    // send in progress, so it obeys the same gate as a tap.
                    if (isEnabled && isClickable) {
                        performSend {
                            binding?.sendButton?.apply {
                                isClickable = false
                                isFocusable = false
                            }
                        }
                    }
                }
            }, messageField))
        }
        // A tap passes no prepare block, so this path does not clear the button's clickable and
        // focusable flags before sending.
        binding?.sendButton?.clicks(scope = lifecycleOwnerScope()) {
            performSend()
        }
        // State is observed only when bindingRestored is false; observe(this) ties the observer to
        // the fragment's lifecycle.
        if (!bindingRestored) {
            viewModelCallbacks?.let { vm ->
                vm.uiState.asLiveData(vm.viewModelCoroutineContext()).observe(this) { state ->
                    when (state) {
                        is UiState.IDLE -> dialog?.dismiss()
                        is UiState.Success -> {
                            dialog?.dismiss()
                            // The screen is left first, and the confirmation dialog is then built
                            // from the fragment's context, so it shows over the destination
                            // screen.
                            findNavController().navigateUp()
                            dialog = requireContext().showMaterialDialog(
                                layoutId = R.layout.dialog_view_custom_feedback_sent,
                                positiveButtonTitle = getString(R.string.CLOSE),
                                onPositiveButtonClick = { }
                            )
                        }
                        is UiState.Loading -> {
                            dialog?.dismiss()
                            // Loading swaps any result dialog for a progress dialog, which stays
                            // until the next state dismisses it.
                            dialog = showProgressDialog(requireContext())
                        }
                        is UiState.Failure -> {
                            dialog?.dismiss()
                            // The error text comes from errorMessage, which maps state.error using
                            // the fragment's context.
                            dialog = requireContext().showMaterialDialog(
                                title = getString(R.string.API_ERROR),
                                message = errorMessage(requireContext(), state.error),
                                positiveButtonTitle = getString(R.string.CLOSE),
                                onPositiveButtonClick = { }
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun performSend(
        prepareBlock: (() -> Unit)? = null
    ) {
        // The prepare block runs synchronously, before the send coroutine is launched.
        prepareBlock?.invoke()
        // send runs inside the fragment's lifecycle scope, and nothing happens if the view model
        // is null.
        val job = lifecycleOwnerScope().launch {
            viewModelCallbacks?.send()
        }
        // Make the send button usable again once sending has finished.
        job.invokeOnCompletion {
            // Once the view is gone, binding is null and the unlock is skipped.
            binding?.sendButton?.apply {
                isClickable = true
                isFocusable = true
            }
        }
    }
}
