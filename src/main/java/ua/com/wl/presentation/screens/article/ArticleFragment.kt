/*
 * Hosts the article screen as a Compose view, builds its view model from the article id in the
 * navigation arguments, and turns bonus-collection side effects into dialogs. createViewModel
 * passes the id to the factory under the key "news_item_id", and SetComposeView hands the view
 * model, a nav controller and a login flag to ArticleScreen. onViewCreated observes the view
 * model's side effects and keeps at most one dialog open through the shared alertDialog field. The
 * toolbar gets its back icon and click handling from ToolbarBackIcon and ToolbarBackClick.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class ArticleFragment :
    ComposeFragment<ArticleFragmentVM>(),
    Toolbared,
    Navigabless {

    @Inject lateinit var viewModelFactories: ViewModelFactories

    private val navArgs by navArgs<ArticleFragmentArgs>()
    /**
     * This is the one dialog currently on screen. Each handled side effect dismisses it before
     * showing the next, so progress and error dialogs never stack.
     */
    private var alertDialog: AlertDialog? = null

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's. When viewModel is null, nothing is observed.
        viewModel?.sideEffects?.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.SideEffectState -> {
                    // Only BonusesCollecting and BonusesCollected are acted on, and any other side
                    // effect is ignored.
                    when (val effect = it.sideEffect) {
                        is ArticleUiState.BonusesCollecting -> {
                            alertDialog?.dismiss()
                            alertDialog = showProgressDialog(requireContext())
                        }

                        is ArticleUiState.BonusesCollected -> {
                            // On success the progress dialog is just closed. On failure it is
                            // replaced by an error dialog whose message comes from
                            // effect.errorCode, and its close button does nothing further.
                            if (effect.isSuccess) {
                                alertDialog?.dismiss()
                            } else {
                                val alertMessage = errorMessage(
                                    requireContext(),
                                    effect.errorCode
                                )
                                alertDialog?.dismiss()
                                alertDialog = requireContext().showMaterialDialog(
                                    getString(R.string.API_ERROR),
                                    alertMessage,
                                    getString(R.string.CLOSE),
                                    onPositiveButtonClick = {}
                                )
                            }
                        }
                    }

                }
                else -> Unit
            }
        }
    }

    /**
     * The "news_item_id" key matches the one ArticleFragmentArgs reads, so the article id reaches
     * the view model through the factory's bundle.
     */
    override fun createViewModel(): ArticleFragmentVM =
        ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(
                Bundle().apply { putInt("news_item_id", navArgs.newsItemId) }
            )
        ).get(ArticleFragmentVM::class.java)

    @Composable
    override fun SetComposeView() {
        viewModel?.let {
            // loginWithoutRegistration is false when there is no activity or its intent lacks the
            // extra.
            ArticleScreen(
                articleFragmentVM = it,
                articleFragmentNavController = navControllerOrNull(R.id.articleFragment),
                loginWithoutRegistration = activity?.intent
                    ?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false
            )
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon = ToolbarBackIcon
        navigationClickListener = ToolbarBackClick(this@ArticleFragment)
    }
}
