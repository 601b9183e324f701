/*
 * Shows Jetpack Compose content inside a bottom sheet dialog. onCreateView returns an empty
 * ComposeView, and onViewCreated creates the view model, adds it as a lifecycle observer and sets
 * the subclass's Content as the view's content. The view model gets resume after the superclass
 * resumes and pause before it pauses. It is removed as an observer in onDestroyView.
 * onCreateDialog removes the window title, and order-rate sheets are held expanded while dragged.
 */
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
    protected var viewModel: VM? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        composeView = ComposeView(requireContext())
        return composeView
    }

    final override fun onDestroyView() {
        viewModel?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onResume() {
        super.onResume()
        viewModel?.resume()
    }

    final override fun onPause() {
        viewModel?.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The dialog already exists here, because a DialogFragment creates its dialog before its
        // view is created.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
        @Suppress("UNCHECKED_CAST")
        viewModel = createViewModel()
            .also { lifecycle.addObserver(it) } as VM?
        composeView?.apply {
            // The qualified this makes the call resolve to the fragment's composable Content.
            setContent { this@ComposeBottomSheetDialogFragment.Content() }
        }
        (dialog as? BottomSheetDialog)?.let { dialog ->
            if (isOrderRateScreen()) {
                // Only sheets for which isOrderRateScreen returns true get this callback. Other
                // sheets keep the default drag behavior.
                dialog.behavior.apply {
                    // Keeps the sheet expanded while the user drags it
                    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                // Setting the state here triggers onStateChanged again with
                                // STATE_EXPANDED. That is not STATE_DRAGGING, so the callback does
                                // not repeat.
                                this@apply.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    }
                    addBottomSheetCallback(callback)
                }
            }
        }
    }

    /**
     * This is called each time the view is created. The result is cast to VM, so it must be an
     * instance of VM.
     */
    abstract fun createViewModel(): FragmentViewModelCallbacks

    @Composable
    abstract fun Content()

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return super.onCreateDialog(bundle).apply {
            // requestFeature must run before the dialog's content is set, which is why it happens
            // here rather than in onViewCreated.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * By default this checks the type against OrderRateFragment. Subclasses can override it to opt
     * in or out of being held expanded.
     */
    open fun isOrderRateScreen(): Boolean = this is OrderRateFragment
}
