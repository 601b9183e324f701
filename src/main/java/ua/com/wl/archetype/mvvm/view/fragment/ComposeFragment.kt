package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

/**
 * Fragment whose view is drawn with Compose. The view model is created once per fragment in
 * onViewCreated, before the first composition, and follows the fragment's lifecycle like the one of
 * a BindingFragment.
 */
abstract class ComposeFragment<VM : FragmentViewModelCallbacks> : BaseFragment() {

    /**
     * The view model that createViewModel returned, as its screen's type.
     */
    var viewModel: VM? = null
        private set

    protected var composeView: ComposeView? = null

    protected abstract fun createViewModel(): FragmentViewModelCallbacks?

    @Composable
    abstract fun SetComposeView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The composition is dropped with the view, so a new view composes afresh.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SetComposeView() }
        }.also { composeView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel == null) {
            @Suppress("UNCHECKED_CAST")
            viewModel = createViewModel() as VM?
            (viewModel as? StatelessFragmentViewModel)?.collectUiEvents(this)
        }
        // Added on every view creation and removed in onDestroyView, so at most one registration
        // is active.
        viewModel?.let { lifecycle.addObserver(it) }
    }

    override fun onDestroyView() {
        viewModel?.let { lifecycle.removeObserver(it) }
        composeView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.resume()
    }

    override fun onPause() {
        viewModel?.pause()
        super.onPause()
    }

    override fun onStop() {
        (viewModel as? StatelessFragmentViewModel)?.onStop()
        super.onStop()
    }
}
