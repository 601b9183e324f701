/*
 * Runs the sign-up screen: it builds its view model from the navigation arguments and feeds
 * outside inputs into the view model's uiEvents. Those inputs are SMS codes from the broadcast
 * receiver or the consent launcher, invite codes from the launch link or the Play Market lookup,
 * and cities picked on another screen. The view model's uiState flows back through handleState.
 * That path shows or replaces a progress dialog, shows toasts and error dialogs, navigates to
 * loyalty-card sign-up, or enqueues ConsumerSyncWorker, which restarts into MainActivity when it
 * succeeds. The receiver is registered in onCreate and unregistered in onDestroy, and the SMS
 * retriever starts with each new view.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.WorkInfo
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSuccessful
import ua.com.wl.core.extensions.work.workInfoLiveData
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.delikat.R
import ua.com.wl.dlp.core.navigation_models.User
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.exceptions.api.getApiExceptionTitle
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.SignUiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showLongToast
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.consentedSmsMessage
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.startSmsRetriever

@Injectable
class SignUpFragment : ComposeFragment<SignUpFragmentVM>() {

    /**
     * The arguments are read lazily, so they are only touched from lifecycle callbacks, after the
     * fragment has its arguments.
     */
    private val navArgsLazy by navArgs<SignUpFragmentArgs>()

    @Inject lateinit var viewModelFactories: ViewModelFactories

    override fun createViewModel(): FragmentViewModelCallbacks {
        // These four keys carry the navigation arguments into the factory's extra bundle, where
        // the view model can read them.
        val extraBundle = bundleOf(
            "phone_number" to navArgsLazy.phoneNumber,
            "registration_way" to navArgsLazy.registrationWay,
            "verification_type" to navArgsLazy.verificationType,
            "digit_number" to navArgsLazy.digitNumber,
        )
        val factory = viewModelFactories.extraAssistedStatelessFactory(extraBundle)
        // ViewModelProvider scopes the view model to this fragment, so the factory only runs when
        // no instance exists yet; recreated fragments get the same instance.
        return ViewModelProvider(this, factory).get(SignUpFragmentVM::class.java)
    }

    /**
     * Holds the last dialog shown, so a later state or worker update can dismiss it before showing
     * another.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so each new message passes the previous toast to showLongToast, and so onDestroyView
     * can cancel it.
     */
    private var toast: Toast? = null
    private val authCodeReceiver = AuthCodeBroadcastReceiver()

    /**
     * This is registered as a field initializer because activity result launchers must be
     * registered before the fragment reaches STARTED. The SMS the user consents to gives the code.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            consentedSmsMessage(result)?.let { viewModel?.uiEvents?.value = SignUpUiEvent.SmsCode(it.takeLast(navArgsLazy.digitNumber)) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback gets either a consent intent, which is launched to ask the user, or a code
        // read directly. takeLast keeps only the last digitNumber characters; for example, "code
        // 4821" with digitNumber 4 gives "4821".
        registerAuthCodeBroadcastReceiver(requireContext(), authCodeReceiver) { intent, code ->
            intent?.let(activityResultLauncher::launch)
            code?.let { viewModel?.uiEvents?.value = SignUpUiEvent.SmsCode(it.takeLast(navArgsLazy.digitNumber)) }
        }
    }

    /**
     * Pairs with the registration in onCreate; a failed unregister is swallowed so destruction
     * still completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        try {
            context.unregisterReceiver(authCodeReceiver)
        } catch (e: Exception) {
            // the receiver may already be unregistered
        }
    }

    override fun onDestroyView() {
        // Cancelling here keeps a pending toast from outliving the view.
        toast?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only searches for an invite code while the view model has none, so returning to the
        // screen doesn't read it again.
        if (viewModel?.inviteCode?.value == null) {
            val inviteCodeReceiver = InviteCodeReceiver(requireContext())
            val dataString = activity?.intent?.dataString
            // Besides sending the code, this clears the activity intent's data, so later reads of
            // dataString no longer see the invite link.
            val onInviteCode: (String) -> Unit = { inviteCode ->
                viewModel?.uiEvents?.value = SignUpUiEvent.InviteCode(inviteCode)
                activity?.intent?.data = null
            }
            // invite links look like .../i/<code>
            val inviteCode = if (!dataString.isNullOrBlank()) {
                // Takes the alphanumeric run after "/i/"; ".../i/AB12?x=1" yields "AB12", and a
                // link without "/i/" yields null.
                Regex("/i/([a-zA-Z0-9]+)").find(dataString)?.groupValues?.get(1)
            } else {
                null
            }
            // With no code in the link, it falls back to InviteCodeReceiver's Play Market lookup,
            // which reports through the same callback.
            if (inviteCode.isNullOrBlank()) {
                inviteCodeReceiver.receiveInviteCodeFromPlayMarket(onInviteCode)
            } else {
                onInviteCode(inviteCode)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the launch link in the view model every time the view is created.
        viewModel?.deepLink?.value = activity?.intent?.dataString
        // The city-picking screen returns its choice under "city" in this entry's saved state. The
        // id goes to the view model as an event and the name is kept for display.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<City>("city")
            ?.observe(viewLifecycleOwner) {
                viewModel?.uiEvents?.value = SignUpUiEvent.City(it.id)
                viewModel?.cityName?.value = it.name
            }
        viewModel?.apply {
            // Converting the flow to LiveData ties collection to viewLifecycleOwner, so updates
            // stop when the view is destroyed.
            uiState.asLiveData(viewModelCoroutineContext()).observe(viewLifecycleOwner) { handleState(it) }
        }
        startSmsRetriever(requireActivity())
    }

    /**
     * IDLE, Loading and Failure each dismiss the current dialog first; Loading then replaces it
     * with a fresh progress dialog.
     */
    private fun handleState(state: UiState<SignUiState>) {
        when {
            state is UiState.IDLE -> {
                dismissDialog()
            }
            state is UiState.Loading -> {
                dismissDialog()
                dialog = showProgressDialog(requireContext())
            }
            state is UiState.Success -> {
                when (val data = state.data) {
                    is SignUiState.SmsSent -> {
                        toast = showLongToast(
                            toast, requireContext(), if (viewModel?.verificationType == VerificationTypeEnum.CALL_LAST_NUMBER) {
                                getString(R.string.AUTH_CALL_ALERT)
                            } else {
                                getString(R.string.PASSWORD_SENT_ALERT)
                            }
                        )
                    }
                    is SignUpUiState.SignUpByLoyaltyCard -> {
                        // The User is built from the view model's current field values, with the
                        // invite code passed as barcode.
                        findNavController().navigate(
                            SignUpFragmentDirections.actionSignUpFragmentToSignUpByLoyaltyCardFragment(
                                User(
                                    phoneNumber = viewModel?.phoneNumber?.value,
                                    smsCode = viewModel?.smsCode?.value,
                                    cityId = viewModel?.cityId?.value,
                                    name = viewModel?.name?.value,
                                    email = viewModel?.email?.value,
                                    barcode = viewModel?.inviteCode?.value,
                                )
                            )
                        )
                    }
                    is SignUpUiState.SignedUp -> {
                        // Sign-up itself is done; the screen now waits for the consumer sync
                        // before leaving.
                        observeWorker()
                    }
                }
            }
            state is UiState.Failure -> {
                dismissDialog()
                // Only the exact message "WRONG_PASSWORD" gets a toast. Any other message,
                // including a null one, opens a dialog titled from that message.
                when (state.error?.message) {
                    "WRONG_PASSWORD" -> {
                        viewModel?.isLoading?.value = true
                        toast = showLongToast(toast, requireContext(), context?.getString(R.string.WRONG_CODE))
                    }
                    else -> {
                        requireContext().showMaterialDialog(
                            title = getApiExceptionTitle(requireContext(), state.error?.message),
                            message = errorMessage(requireContext(), state.error),
                            positiveButtonTitle = context?.resources?.getString(R.string.CLOSE),
                            onPositiveButtonClick = { }
                        )
                    }
                }
            }
        }
    }

    @Composable
    override fun SetComposeView() {
        viewModel?.apply {
            // Composes only while a view model exists; the nav controller is looked up for the
            // signUpFragment destination.
            SignUpScreen(viewModel = this, navController = navControllerOrNull(R.id.signUpFragment))
        }
    }

    /**
     * Each call enqueues a new sync and observes that work's info, so the Refresh button on
     * failure starts another run.
     */
    private fun observeWorker() {
        ConsumerSyncWorker.enqueue(context = context)
            .let { requireContext().workInfoLiveData(it) }
            .observe(viewLifecycleOwner) {
                // Null updates are ignored; any finished state clears the progress dialog before
                // its branch runs.
                if (it == null) {
                    return@observe
                } else if (it.state.isFinished) {
                    dismissDialog()
                }

                when {
                    it.state == WorkInfo.State.RUNNING -> {
                        dismissDialog()
                        dialog = showProgressDialog(requireContext())
                    }
                    it.isSuccessful -> {
                        // finishAffinity closes this task's activities before MainActivity starts.
                        // The new intent copies the current intent's extras and adds data_string
                        // only when the link contains "shops".
                        activity?.finishAffinity()
                        val intent = context?.let { ctx -> Intent().setClass(ctx, MainActivity::class.java) }
                        val dataString = activity?.intent?.dataString
                        val extras = bundleOf()
                        extras.putAll(activity?.intent?.extras ?: bundleOf())
                        if (dataString != null && dataString.contains("shops")) {
                            extras.putString("data_string", dataString)
                        }
                        intent?.putExtras(extras)
                        if (intent != null) {
                            startActivity(intent)
                        }
                    }
                    it.isFailed -> {
                        // A failure without an error message shows no dialog.
                        it.errorMessage?.let { error ->
                            dismissDialog()
                            dialog = requireContext().showMaterialDialog(
                                message = error,
                                positiveButtonTitle = getString(R.string.REFRESH),
                                negativeButtonTitle = getString(R.string.CLOSE),
                                onNegativeButtonClick = { },
                                onPositiveButtonClick = { observeWorker() }
                            )
                        }
                    }
                }
            }
    }

    /**
     * The field isn't cleared, so repeated dismiss calls act on the same dialog.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }
}
