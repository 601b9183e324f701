/*
 * Runs the sign-in code entry screen: it builds SignInFragmentVM from the navigation arguments and
 * shows SignInScreen. Codes arriving by SMS, through either the broadcast receiver or the consent
 * screen, are cut to their last digitNumber characters and pushed into the view model's uiEvents.
 * Observed uiState drives a single progress dialog, toasts and error dialogs. A signed-in state
 * enqueues ConsumerSyncWorker, and a successful sync finishes the task and opens MainActivity. A
 * sync failure with a message offers a retry.
 */
package ua.com.wl.presentation.screens.auth.sign_in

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
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.workInfoLiveData
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSuccessful
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.domain.exceptions.api.getApiExceptionTitle
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.auth.SignUiState
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showLongToast
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.consentedSmsMessage
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.startSmsRetriever

@Injectable
class SignInFragment : ComposeFragment<SignInFragmentVM>() {

  @Inject
  lateinit var viewModelFactories: ViewModelFactories

  private val navArgs: SignInFragmentArgs by navArgs()

  /**
   * Keeps the last toast so showLongToast can replace it and onDestroyView can cancel it.
   */
  private var toast: Toast? = null
  private var progressDialog: AlertDialog? = null

  /**
   * Registered in onCreate and unregistered in onDestroy, so it follows the fragment's lifecycle
   * rather than the view's and survives view recreation.
   */
  private val authCodeReceiver = AuthCodeBroadcastReceiver()

  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the fragment reaches STARTED. The SMS the user consents to gives the code.
   */
  private val smsConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    consentedSmsMessage(result)?.let { viewModel?.uiEvents?.value = SignInUiEvent.SmsCode(it.takeLast(navArgs.digitNumber)) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The callback gets either a consent intent, which is launched so the user can approve the
    // SMS, or the message text itself. For example, with digitNumber 4 the message "Code 482913"
    // becomes the code "2913".
    registerAuthCodeBroadcastReceiver(requireContext(), authCodeReceiver) { intent, message ->
      intent?.let { smsConsentLauncher.launch(it) }
      message
        ?.let { viewModel?.uiEvents?.value = SignInUiEvent.SmsCode(it.takeLast(navArgs.digitNumber)) }
    }
  }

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
    // Cancelled here so a pending toast does not outlive the view that showed it.
    toast?.cancel()
    super.onDestroyView()
  }

  /**
   * The bundle keys match the ones SignInFragmentArgs.fromBundle reads, so the same argument names
   * reach the view model.
   */
  override fun createViewModel(): FragmentViewModelCallbacks {
    return ViewModelProvider(
      this,
      viewModelFactories
        .extraAssistedStatelessFactory(
          navArgs.run {
            bundleOf("phone_number" to phoneNumber).apply {
              putString("registration_way", registrationWay)
              putString("verification_type", verificationType)
              putInt("digit_number", digitNumber)
            }
          }
        )
    ).get(SignInFragmentVM::class.java)
  }

  @Composable
  override fun SetComposeView() {
    viewModel?.let {
      SignInScreen(it, findNavController())
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The launch intent's data string is handed to the view model before uiState is observed.
    viewModel?.deepLink?.value = activity?.intent?.dataString

    viewModel?.let { viewModel ->
      viewModel.uiState.asLiveData(viewModel.viewModelCoroutineContext()).observe(viewLifecycleOwner) { result ->
        when(result){
          is UiState.IDLE -> progressDialog?.dismiss()
          is UiState.Loading ->{
            // Any existing dialog is dismissed first, so the field only ever holds the one dialog
            // on screen and an older one is not left showing without a reference.
            progressDialog?.dismiss()
            progressDialog = showProgressDialog(requireContext())
          }
          is UiState.Success -> when (result.data) {
            is SignUiState.SmsSent ->{
              // The call-based verification type gets the call hint; every other type gets the
              // password-sent text.
              val message = if (viewModel.verificationType == VerificationTypeEnum.CALL_LAST_NUMBER) {
                getString(R.string.AUTH_CALL_ALERT)
              } else {
                getString(R.string.PASSWORD_SENT_ALERT)
              }
              toast = showLongToast(toast, requireContext(), message)
            }
            is SignInUiState.SignedIn -> {
              enqueueSyncWorker()
            }
            else -> {}
          }
          is UiState.Failure -> {
            // A wrong code gets a short toast instead of the error dialog and sets loadingState to
            // true.
            if (result.error?.message == "CONSUMER_INVALID_CREDENTIAL") {
              viewModel.loadingState.value = true
              val message = context?.getString(R.string.WRONG_CODE)
              toast = showLongToast(toast, requireContext(), message)
            } else {
              val title = getApiExceptionTitle(requireContext(), result.error?.message)
              val message = errorMessage(requireContext(), result.error)
              val okButton = context?.resources?.getString(R.string.CLOSE)
              requireContext().showMaterialDialog(title, message, okButton, onPositiveButtonClick = { it.dismiss() })
            }
          }
          else -> {}
        }
      }
    }
    // Runs on every view creation, after the observers are attached.
    startSmsRetriever(requireActivity())
  }

  private fun enqueueSyncWorker() {
    // Work is tracked by the UUID returned from enqueue, and its state is observed only while the
    // view lifecycle is alive.
    val workerUUID = ConsumerSyncWorker.enqueue(context)
    context?.workInfoLiveData(workerUUID)?.observe(viewLifecycleOwner) { workInfo ->
      if (workInfo == null) return@observe
      // Any finished state (succeeded, failed or cancelled) removes the progress dialog, so a
      // failure without a message simply ends with no dialog.
      if(workInfo.state.isFinished) progressDialog?.dismiss()
      if (workInfo.state == WorkInfo.State.RUNNING) {
        progressDialog?.dismiss()
        progressDialog = showProgressDialog(requireContext())
      } else if (workInfo.isSuccessful) {
        // All activities in the task are finished before MainActivity is started from the
        // fragment's context.
        activity?.finishAffinity()
        val screen = MainActivity.DEFAULT_TAB_INDEX
        val intent = context?.let {
          Intent().setClass(it, MainActivity::class.java)
        }
        val dataString = activity?.intent?.dataString
        // forward the launch extras, and a shops deep link if there is one
        val extras = Bundle().apply {
          // Every launch extra is copied, and the data string is added as "data_string" only when
          // it contains "shops".
          putAll((activity?.intent?.extras ?: Bundle()))
          if (dataString?.contains("shops") == true) putString("data_string", dataString)
        }
        intent?.putExtras(extras)
        intent?.let { startActivity(it) }
      } else if (workInfo.isFailed) {
        val message = workInfo.errorMessage
        if (message != null) {
          progressDialog?.dismiss()
          // The retry button calls enqueueSyncWorker again, which enqueues new work and attaches
          // another observer for its UUID.
          progressDialog = requireContext().showMaterialDialog(
            message = message,
            negativeButtonTitle = getString(R.string.CLOSE),
            positiveButtonTitle = getString(R.string.REFRESH),
            onNegativeButtonClick = { it.dismiss() },
            onPositiveButtonClick = { enqueueSyncWorker() }
          )
        }
      }
    }
  }
}
