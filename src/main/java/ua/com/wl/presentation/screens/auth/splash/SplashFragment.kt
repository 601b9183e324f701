/*
 * Routes the user on launch to onboarding, authentication or the main activity. On start it
 * collects the view model's connectivity flow and, for each true or false value, cancels the
 * previous splash job and starts a new one: online schedules the splash, offline looks for a
 * stored profile. The view model's UI state then decides the next step: token failures go to the
 * next screen, and success enqueues a sync worker whose outcome opens the main activity or shows a
 * retry dialog. The no-limits window flag set in onViewCreated is cleared before either exit.
 */
package ua.com.wl.presentation.screens.auth.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSuccessful
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.workInfoLiveData
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentSplashBinding
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog

@Injectable
class SplashFragment : BindingFragment<FragmentSplashBinding, SplashFragmentVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var configurator: Configurator

    override fun getLayoutId(): Int = R.layout.fragment_splash

    /**
     * Only the job for the newest connectivity value is kept, so an earlier online or offline path
     * is cancelled first.
     */
    private var splashJob: Job? = null

    /**
     * Dismissed when the sync finishes or before a new error dialog replaces it.
     */
    private var progressDialog: AlertDialog? = null

    private val navArgs by navArgs<SplashFragmentArgs>()

    override fun createViewModelCallbacks(binding: FragmentSplashBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory).get(SplashFragmentVM::class.java)

    override fun onStart() {
        super.onStart()

        // With skipSplash set, no connectivity or profile checks run.
        if (navArgs.skipSplash) {
            navigateToNextScreen()
        } else {
            lifecycleOwnerScope().launch {
                // A null value matches neither branch, so nothing happens until true or false
                // arrives.
                viewModel?.internetConnection?.collectLatest { isConnected ->
                    when {
                        isConnected == true -> {
                            splashJob?.cancel()
                            splashJob = lifecycleOwnerScope().launch {
                                viewModel?.scheduleSplash()
                            }
                        }

                        isConnected == false -> {
                            splashJob?.cancel()
                            splashJob = lifecycleOwnerScope().launch {
                                // A null profile makes the Elvis fall through to
                                // navigateToNextScreen; a found profile opens the main activity.
                                viewModel?.findProfile()?.also {
                                    openMainActivity()
                                } ?: navigateToNextScreen()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the launching intent's data string to the view model before the UI state is
        // observed.
        viewModel?.deepLink?.let { it.value = activity?.intent?.dataString }

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        viewModel?.run { uiState.asLiveData(viewModelCoroutineContext()) }?.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Failure -> {
                    // Example: a Failure whose exception message is "TOKEN_REQUIRED" leads to
                    // onboarding or authentication, while one with any other message keeps the
                    // user here.
                    when (it.error?.message) {
                        "ERROR_JWT_EXPIRED",
                        "TOKEN_REQUIRED",
                        "ERROR_JWT_INVALID" -> {
                            navigateToNextScreen()
                        }
                        // A failure without an exception also leads to the next screen
                        else -> if (it.error == null) navigateToNextScreen()
                    }
                }

                is UiState.Success -> observeSyncWorker()

                else -> Unit
            }
        }
    }

    private fun observeSyncWorker() {
        // Each call enqueues a fresh request with a 3000 ms delay and observes only that request;
        // the dialog's refresh button calls this again.
        val requestId = ConsumerSyncWorker.enqueue(context, initialDelay = 3000L)

        requireContext().workInfoLiveData(requestId).observe(viewLifecycleOwner) { workInfo ->
            workInfo?.takeIf { it.state.isFinished }?.also {
                progressDialog?.dismiss()
            }

            // A failed result with an error message replaces any open dialog with a retry dialog.
            if (workInfo != null && !workInfo.isSuccessful) {
                workInfo.takeIf { it.isFailed }?.errorMessage?.also {
                    progressDialog?.dismiss()

                    progressDialog = requireContext().showMaterialDialog(
                        message = it,
                        positiveButtonTitle = getString(R.string.REFRESH),
                        negativeButtonTitle = getString(R.string.CLOSE),
                        onNegativeButtonClick = { dialog -> dialog.dismiss() },
                        onPositiveButtonClick = { observeSyncWorker() }
                    )
                }
            } else if (workInfo != null) {
                openMainActivity()
            }
        }
    }

    private fun openMainActivity() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The current task is finished before MainActivity is started from this fragment.
        activity?.finishAffinity()

        val deepLink = activity?.intent?.dataString

        val newActivityIntent = context?.run { Intent().setClass(this, MainActivity::class.java) }
        // The launching intent's extras are copied, and the deep link is forwarded under
        // "data_string" only when it contains "shops".
        val bundle = bundleOf().also {
            val intentExtras = activity?.intent?.extras ?: bundleOf()
            it.putAll(intentExtras)
            if (deepLink?.contains("shops") == true) {
                it.putString("data_string", deepLink)
            }
        }
        newActivityIntent?.putExtras(bundle)

        newActivityIntent?.also {
            startActivity(it)
        }
    }

    private fun navigateToNextScreen() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Onboarding is shown only when both the stored flag and the configuration value are true,
        // each defaulting to true when absent.
        if (appPreferences.sharedPreferences.getBoolean("show_onboarding", true) &&
            configurator.getBoolean("DLP_AUTH_SHOW_ONBOARDING", true)
        ) {
            navControllerOrNull(R.id.splashFragment)?.navigate(R.id.action_splashFragment_to_onboardingViewPagerFragment)
        } else {
            navControllerOrNull(R.id.splashFragment)?.navigate(R.id.authentication)
        }
    }
}
