/*
 * Hosts the authentication Compose screen and turns its view model's UI-state stream into side
 * effects: a progress dialog while loading, an error dialog on failure, and navigation or an
 * activity restart on success. createViewModel builds the view model from the injected factory,
 * SetComposeView hands it to AuthenticationScreen, and onViewCreated observes the same view
 * model's uiState. The state flow is converted to LiveData and observed with viewLifecycleOwner,
 * so callbacks stop when the fragment's view is destroyed. Sign-up and sign-in results both
 * navigate with the same four values taken from the success data.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.api.getApiExceptionTitle
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showMaterialDialog

@Injectable
class AuthenticationFragment : ComposeFragment<AuthenticationFragmentVM>() {
    /**
     * Reads the lateinit viewModelFactory, so injection has to finish before this is called or the
     * property access throws.
     */
    override fun createViewModel() = ViewModelProvider(
        this,
        viewModelFactory
    )[AuthenticationFragmentVM::class.java]

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the one progress dialog currently shown, so a later state can dismiss it; it stays
     * null until the first Loading state.
     */
    private var loadingDialog: AlertDialog? = null

    @Composable
    override fun SetComposeView() {
        // With no view model nothing is rendered, and the nav controller passed along may be null.
        viewModel?.let { AuthenticationScreen(it, navControllerOrNull(R.id.authenticationFragment)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { vm ->
            vm.uiState.asLiveData(vm.viewModelCoroutineContext())
                .observe(viewLifecycleOwner) {
                    when (it) {
                        is UiState.IDLE -> {
                            loadingDialog?.dismiss()
                        }
                        is UiState.Loading -> {
                            // Dismissing the previous dialog first means two Loading states in a
                            // row leave one dialog on screen instead of an orphaned one that can
                            // no longer be dismissed.
                            loadingDialog?.dismiss()
                            loadingDialog = showProgressDialog(requireContext())
                        }
                        is UiState.Failure -> {
                            // For the button label, the error message "SMS_DELIVERY_FAILURE" gives
                            // TRY_AGAIN_LATER_TITLE, "NOT_ALLOWED_COUNTRY" gives TRY_MORE_TITLE,
                            // and a null error or any unlisted message falls through to CLOSE.
                            requireContext().showMaterialDialog(
                                getApiExceptionTitle(requireContext(), it.error?.message),
                                errorMessage(requireContext(), it.error),
                                // The button text depends on the error code returned by the API
                                requireContext().getString(
                                    when (it.error?.message) {
                                        "SMS_DELIVERY_FAILURE" -> R.string.TRY_AGAIN_LATER_TITLE
                                        "MOBILE_PHONE_INVALID",
                                        "SMS_SERVICE_UNAVAILABLE",
                                        "MOBILE_PHONE_REGISTERED",
                                        "NOT_ALLOWED_COUNTRY" -> R.string.TRY_MORE_TITLE
                                        else -> R.string.CLOSE
                                    }
                                ),
                                null,
                                null,
                                {}
                            )
                        }
                        is UiState.Success -> {
                            // Any success data other than the three handled cases is ignored.
                            when (val event = it.data) {
                                is AuthenticationUiState.SignUp -> {
                                    // The state's identificationWayType becomes the
                                    // verificationType argument, and if no nav controller is found
                                    // the navigation is skipped without error.
                                    navControllerOrNull(R.id.authenticationFragment)?.navigate(
                                        AuthenticationFragmentDirections.signUp(
                                            phoneNumber = event.phoneNumber,
                                            digitNumber = event.digitNumber,
                                            registrationWay = event.registrationWay,
                                            verificationType = event.identificationWayType,
                                        )
                                    )
                                }
                                is AuthenticationUiState.SignIn -> {
                                    navControllerOrNull(R.id.authenticationFragment)?.navigate(
                                        AuthenticationFragmentDirections.signIn(
                                            phoneNumber = event.phoneNumber,
                                            digitNumber = event.digitNumber,
                                            registrationWay = event.registrationWay,
                                            verificationType = event.identificationWayType,
                                        )
                                    )
                                }
                                is AuthenticationUiState.LoginWithoutRegistration -> {
                                    // Closes this activity and the ones below it in the task that
                                    // share its affinity, then launches MainActivity; if the
                                    // fragment has no context, nothing is started after the
                                    // finish.
                                    activity?.finishAffinity()
                                    // The new intent carries every extra from the intent that
                                    // started this activity, or none if that intent has no extras.
                                    context?.let { it1 ->
                                        Intent().setClass(
                                            it1,
                                            MainActivity::class.java
                                        )
                                    }
                                        ?.putExtras(
                                            bundleOf().also { bundle ->
                                                bundle.putAll(
                                                    activity?.intent?.extras
                                                        ?: bundleOf()
                                                )
                                                // Set after putAll so this flag overrides any value
                                                // under the same key copied from the old extras.
                                                bundle.putBoolean("LOGIN_WITHOUT_REGISTRATION", true)
                                            }
                                        )
                                        ?.let { intent -> startActivity(intent) }
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
        }
    }
}
