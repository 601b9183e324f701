package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseBottomSheetDialogFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.order.rate.OrderRateFragment

abstract class ComposeBottomSheetDialogFragment<VM: FragmentViewModelCallbacks>: BaseBottomSheetDialogFragment() {

    var composeView: ComposeView? = null
    protected var viewModel: FragmentViewModelCallbacks? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Content is set later in onViewCreated, once the view model exists, so Content() can read
        // it.
        composeView = ComposeView(c0())
        return composeView
    }

    final override fun L() {
        viewModel?.let { h0.c(it) }
        super.L()
    }

    final override fun R() {
        super.R()
    }

    final override fun S() {
        super.S()
        viewModel?.i()
    }

    final override fun V() {
        viewModel?.f()
        super.V()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        B0?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
        viewModel = createViewModel()
            .also { h0.a(it) }
        composeView?.apply {
            setContent { Content() }
        }
        (B0 as? BottomSheetDialog)?.let { dialog ->
            if (isOrderRateScreen()) {
                // Ensures s is set before the apply block below uses it.
                if (dialog.s == null) dialog.h()
                dialog.s.apply {
                    // Keeps the sheet expanded while the user drags it
                    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                this@apply.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    }
                    if (k0.contains(callback).not()) this.k0.add(callback)
                }
            }
        }
    }

    abstract fun createViewModel(): VM

    @Composable
    abstract fun Content()

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return super.onCreateDialog(bundle).apply {
            // Window.requestFeature must be called before the window's content is set, so this is
            // done while the dialog is being created.
            B0?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Subclasses may override this. By default only OrderRateFragment gets the drag-to-expanded
     * callback.
     */
    open fun isOrderRateScreen(): Boolean = this is OrderRateFragment
}
