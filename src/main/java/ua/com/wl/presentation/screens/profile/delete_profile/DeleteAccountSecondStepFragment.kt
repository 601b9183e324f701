/*
 * Runs the second step of account deletion, where the user enters a verification code whose length
 * comes from the navigation args. The code arrives either typed into the multi-field input or
 * delivered by the auth-code broadcast receiver, and the continue button confirms it. Both the
 * code and the button tap become DeleteProfileUiEvent values pushed into the view model's uiEvent,
 * while its uiState drives a progress dialog and error toasts. The receiver is registered in
 * onCreate and unregistered in onDestroy. The activity window is switched to resize mode in
 * onViewCreated and back to pan mode in onDestroyView.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.core.extensions.widgets.textChanges
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.databinding.FragmentDeleteAccountSecondStepBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.rememberKeyboardOpen
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showShortToast
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver

@Injectable
class DeleteAccountSecondStepFragment :
    BindingFragment<FragmentDeleteAccountSecondStepBinding, DeleteAccountSecondStepFragmentVM>(),
    Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories
    /**
     * Kept between failures so showShortToast receives the previous toast each time it shows a new
     * one.
     */
    private var toast: Toast? = null
    /**
     * At most one progress dialog is held here, and every state change dismisses it before doing
     * anything else.
     */
    private var loadingDialog: AlertDialog? = null

    private val argsLazy by navArgs<DeleteAccountSecondStepFragmentArgs>()
    private val authCodeReceiver = AuthCodeBroadcastReceiver()
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started; results go to ActivityResultHandler.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this),
    )

    private val args: DeleteAccountSecondStepFragmentArgs
        get() = argsLazy

    override fun getToolbarContent(): ToolbarContent =
        ua.com.wl.presentation.toolbarContent {
            title = getString(R.string.DELETE_ACCOUNT_PROFILE_TEXT)
            navigationIcon = { R.drawable.ic_nav_back }
            navigationClickListener { ToolbarClickListener(this@DeleteAccountSecondStepFragment, 1) }
        }

    override fun getLayoutId(): Int = R.layout.fragment_delete_account_second_step

    override fun createViewModelCallbacks(binding: FragmentDeleteAccountSecondStepBinding): FragmentViewModelCallbacks {
        binding as FragmentDeleteAccountSecondStepBinding
        // The view model gets the verification type and digit count through this bundle, passed to
        // the assisted factory, rather than reading the navigation args itself.
        val bundle = Bundle().apply {
            putString("verification_type", args.verificationType)
            putInt("digit_number", args.digitNumber)
        }
        return ViewModelProvider(
            owner = this,
            factory = viewModelFactories.extraAssistedStatelessFactory(bundle),
        )[DeleteAccountSecondStepFragmentVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback may deliver an intent, which is started through activityLauncher, and a
        // code, either or both. The code is cut to args.digitNumber characters, so with
        // digitNumber 4 a six-character code keeps only its first four.
        registerAuthCodeBroadcastReceiver(requireContext(), authCodeReceiver) { intent, code ->
            if (intent != null) {
                activityLauncher.launch(intent)
            }
            if (code != null) {
                (viewModelCallbacks as DeleteAccountSecondStepFragmentVM?)?.uiEvent?.value =
                    DeleteProfileUiEvent.Code(code.take(args.digitNumber))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        // Any exception from unregistering, such as the IllegalArgumentException thrown for a
        // receiver that is not registered, is swallowed.
        try {
            context.unregisterReceiver(authCodeReceiver)
        } catch (_: Exception) {
        }
    }

    override fun onDestroyView() {
        // Restore the pan mode once the view is gone
        setWindowSoftInputMode(true)
        super.onDestroyView()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Let the window resize for the keyboard while this screen is shown
        setWindowSoftInputMode(false)
        super.onViewCreated(view, savedInstanceState)

        lifecycleOwnerScope().launch {
            // Each text the code field emits is sent as a Code event, so typed input and broadcast
            // codes reach the view model the same way.
            binding?.passwordField?.textChanges()?.collect { code ->
                (viewModelCallbacks as DeleteAccountSecondStepFragmentVM?)?.uiEvent?.value =
                    DeleteProfileUiEvent.Code(code)
            }
        }

        // Each tap sends Submit; the view model decides what to do with the current code.
        binding?.continueButton?.clicks(scope = lifecycleOwnerScope()) {
            (viewModelCallbacks as DeleteAccountSecondStepFragmentVM?)?.uiEvent?.value =
                DeleteProfileUiEvent.Submit
        }

        (viewModelCallbacks as DeleteAccountSecondStepFragmentVM?)?.let { viewModel ->
            viewModel.uiState.asLiveData(viewModel.viewModelCoroutineContext())
                .observe(viewLifecycleOwner) { state ->
                    when (state) {
                        is UiState.Failure -> {
                            // On failure the dialog closes and the error text from errorMessage is
                            // shown as a short toast, replacing any earlier one.
                            loadingDialog?.dismiss()
                            val message = errorMessage(requireContext(), state.error)
                            toast = showShortToast(
                                toast,
                                requireContext(),
                                message,
                            )
                        }

                        is UiState.Loading -> {
                            // A repeated Loading state replaces the dialog instead of stacking a
                            // second one.
                            loadingDialog?.dismiss()
                            loadingDialog = showProgressDialog(requireContext())
                        }

                        else -> {
                            // Every other state only closes the dialog.
                            loadingDialog?.dismiss()
                        }
                    }
                }
        }

        // The number of input fields matches the length that broadcast codes are cut to in
        // onCreate.
        binding?.passwordField?.setNumberOfFields(args.digitNumber)

        binding?.composeView?.apply {
            // Ties the composition to the view tree's lifecycle, so it is disposed with this
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val isKeyboardOpen = rememberKeyboardOpen()
                // Keyed on the keyboard state, so the effect reruns on every open or close; when
                // the keyboard closes, focus leaves the code field.
                LaunchedEffect(isKeyboardOpen.value) {
                    if (!isKeyboardOpen.value) {
                        binding?.passwordField?.clearFocus()
                    }
                }

                Text(
                    text = if (args.verificationType == VerificationTypeEnum.CALL_LAST_NUMBER.value) {
                        // For CALL_LAST_NUMBER, a digit count of 3 or 4 picks the FEW wording and
                        // any other count, such as 5 or 6, picks MANY. The result is inserted into
                        // the call-code description, while other verification types get the
                        // generic code description.
                        val digit = if (args.digitNumber == 3 || args.digitNumber == 4) {
                            stringResource(
                                id = R.string.CALL_NUMBER_DIGITS_FEW,
                                args.digitNumber
                            )
                        } else {
                            stringResource(
                                id = R.string.CALL_NUMBER_DIGITS_MANY,
                                args.digitNumber
                            )
                        }
                        stringResource(
                            id = R.string.CONFIRM_DELETING_ACCOUNT_CALL_CODE_DESCRIPTION,
                            digit,
                        )
                    } else {
                        stringResource(id = R.string.CONFIRM_DELETING_ACCOUNT_CODE_DESCRIPTION)
                    },
                    style = textStyle(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * true selects ADJUST_PAN and false selects ADJUST_RESIZE. The mode is set on the hosting
     * activity's window, so it stays in effect until it is set again, and nothing happens when the
     * fragment has no activity.
     */
    private fun setWindowSoftInputMode(adjustPan: Boolean) {
        if (!adjustPan) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }
}
