/*
 * Bottom-sheet dialog for taking part in a charity project, whose view model is built with the
 * charity id from the navigation arguments. One coroutine checks the amount held by the view model
 * against the profile's bonus balance and sets the insufficient-funds flag. An observer of uiState
 * shows a progress dialog while loading and a toast on failure. On success it passes the result
 * back to the previous screen and closes. Dismissal is also forwarded to a parent fragment that
 * listens for it.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.dialog.BindingBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.databinding.FragmentToParticipateInSocialProjectBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showShortToast
import androidx.lifecycle.ViewModelProvider

@Injectable
class ToParticipateInSocialProjectFragment : BindingBottomSheetDialogFragment<FragmentToParticipateInSocialProjectBinding, ToParticipateInSocialProjectFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories
    private val navArgs by navArgs<ToParticipateInSocialProjectFragmentArgs>()
    var toast: Toast? = null
    var loadingDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleOwnerScope().launch {
            // Debouncing by 600 ms means the check runs only after the amount has stopped changing
            // for that long, and collectLatest drops an unfinished check when a newer amount
            // arrives. For example, an amount of 150 against a balance of 100 sets the flag to
            // true, while 100 against 100 sets it to false because only a strictly greater amount
            // counts.
            viewModel?.socialProjectAmount?.debounce(600)?.collectLatest {
                val availableCards = (viewModel?.profile?.value as Profile?)?.bonusBalance?.toLong()
                // If the profile or its balance is null, the insufficient-funds flag keeps its
                // previous value.
                availableCards?.let { it1: Long ->
                    if (it > it1) {
                        viewModel?.insufficientFunds?.value = true
                    } else {
                        viewModel?.insufficientFunds?.value = false
                    }
                }
            }
        }

        viewModel?.let { vm ->
            vm.uiState.asLiveData(vm.viewModelCoroutineContext()).observe(viewLifecycleOwner, Observer { uiState ->
                when (uiState) {
                    is UiState.Loading -> {
                        // The existing dialog is dismissed first so that repeated Loading states
                        // never stack progress dialogs.
                        loadingDialog?.dismiss()
                        loadingDialog = showProgressDialog(requireContext())
                    }
                    is UiState.Failure -> {
                        loadingDialog?.dismiss()
                        val errorMessage = errorMessage(requireContext(), uiState.error)
                        // The returned toast is stored so that the next call receives it.
                        toast = showShortToast(toast, requireContext(), errorMessage)
                    }
                    is UiState.Success -> {
                        loadingDialog?.dismiss()
                        uiState.data?.let {
                            // The result is written to the previous back stack entry under
                            // "donation_sum" before popping, so the screen below can read it. If
                            // the data is null, the sheet stays open.
                            findNavController().previousBackStackEntry?.savedStateHandle?.set("donation_sum", it)
                            findNavController().popBackStack()
                        }
                    }
                    else -> {
                        loadingDialog?.dismiss()
                    }
                }
            })
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnShowListener(BottomSheetShowListener())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The parent fragment is told about the dismissal only if it implements OnDismissListener.
        val parent = parentFragment
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
        }
    }

    /**
     * The charity id goes to the factory in a Bundle under "charity_id". The injected factories
     * must already be set when this runs.
     */
    override fun createViewModel(binding: FragmentToParticipateInSocialProjectBinding) =
            ViewModelProvider(
                    this,
                    viewModelFactories.extraAssistedStatelessFactory(Bundle().apply { putInt("charity_id", navArgs.charityId) })
            )[ToParticipateInSocialProjectFragmentVM::class.java]

    companion object
}
