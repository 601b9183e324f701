package ua.com.wl.presentation.screens.feedback

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleScopeOf
import ua.com.wl.core.extensions.lifecycle.viewModelScopeOf
import ua.com.wl.core.extensions.widgets.EditorActionListener
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.core.extensions.widgets.textChanges
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentFeedbackBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.createToolbarContent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showErrorDialog
import ua.com.wl.utils.showLoadingDialog
import ua.com.wl.utils.showSuccessDialog

@Injectable
class FeedbackFragment : BindingFragment<FragmentFeedbackBinding, FeedbackFragmentVM>(),
    Toolbared, Navigabless {

    /**
     * Must be set before createViewModelCallbacks runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val layoutId: Int
        get() = R.layout.fragment_feedback

    override val toolbarContent: ToolbarContent
        get() = createToolbarContent {
            navIcon = NavIconProvider
            navClickListener = BackClickListenerProvider(this@FeedbackFragment)
        }

    private var dialog: AlertDialog? = null

    override fun createViewModelCallbacks(binding: FragmentFeedbackBinding): FeedbackFragmentVM {
        // Scoped to this fragment, so the same view model returns while the fragment lives.
        return ViewModelProvider(
            this,
            viewModelFactory
        )[FeedbackFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // collect suspends until the flow ends, so each field needs its own coroutine.
        lifecycleScopeOf().launch {
            binding?.emailField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Email(text)
            }
        }
        lifecycleScopeOf().launch {
            binding?.phoneField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Phone(text)
            }
        }
        lifecycleScopeOf().launch {
            binding?.messageField?.textChanges()?.collect { text ->
                viewModelCallbacks?.uiEvents?.value = FeedbackUiEvent.Message(text)
            }
        }
        binding?.messageField?.let { messageField ->
            messageField.setOnEditorActionListener(EditorActionListener({
                binding?.sendButton?.apply {
                    // A keyboard send happens only while the button is enabled, so it obeys the
                    // same gate as a tap.
                    if (isEnabled) {
                        // Only the keyboard path locks the button here; performSend unlocks it
                        // when its job completes.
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
        binding?.sendButton?.clicks(lifecycleScope = lifecycleScopeOf()) {
            performSend()
        }
        // observe(this) binds the observer to the fragment, which outlives its view, so observing
        // again on a restored binding would add a duplicate observer.
        if (!bindingRestored) {
            viewModelCallbacks?.let { vm ->
                vm.uiState.asLiveData(vm.viewModelScopeOf()).observe(this) { state ->
                    when (state) {
                        is UiState.IDLE -> dialog?.dismiss()
                        is UiState.Success -> {
                            dialog?.dismiss()
                            // The screen is closed first, and the success dialog is then built on
                            // the context from requireContext rather than on this fragment's view.
                            findNavController().navigateUp()
                            dialog = showSuccessDialog(
                                context = requireContext(),
                                layout = R.layout.dialog_view_custom_feedback_sent,
                                btnText = getString(R.string.CLOSE),
                                listener = { }
                            )
                        }
                        is UiState.Loading -> {
                            // Dismiss before replacing so only one dialog is shown and tracked at
                            // a time.
                            dialog?.dismiss()
                            dialog = showLoadingDialog(context = requireContext())
                        }
                        is UiState.Failure -> {
                            dialog?.dismiss()
                            dialog = showErrorDialog(
                                context = requireContext(),
                                title = getString(R.string.API_ERROR),
                                description = errorMessage(requireContext(), state.exception),
                                btnText = getString(R.string.CLOSE),
                                listener = { }
                            )
                        }
                    }
                }
            }
        }
    }

    private fun performSend(
        prepareBlock: (() -> Unit)? = null
    ) {
        prepareBlock?.invoke()
        val job = lifecycleScopeOf().launch {
            viewModelCallbacks?.send()
        }
        // Make the send button usable again once sending has finished.
        job.invokeOnCompletion {
            binding?.sendButton?.apply {
                isClickable = true
                isFocusable = true
            }
        }
    }
}
