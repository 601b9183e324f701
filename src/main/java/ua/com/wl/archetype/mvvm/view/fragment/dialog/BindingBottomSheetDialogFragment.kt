package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseBottomSheetDialogFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.delikat.R

abstract class BindingBottomSheetDialogFragment<B: ViewDataBinding, VM: FragmentViewModelCallbacks>: BaseBottomSheetDialogFragment() {

    var binding: ViewDataBinding? = null
    protected var viewModel: FragmentViewModelCallbacks? = null

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates with attachToParent false, so the layout is not added to group here and the
        // returned root is attached by the fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_to_participate_in_social_project, group, false, null)
        return binding?.g
    }

    /**
     * h0.c runs before the superclass step, while viewModel is still set.
     */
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
        // Runs before super.V(), mirroring S, where super.S() runs first.
        viewModel?.f()
        super.V()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        B0?.window?.attributes?.windowAnimations = R.style.Style_BottomSheetDialog
        // The view model is created only after the view exists, so createViewModel receives the
        // inflated binding; L later passes this same instance to h0.c.
        viewModel = createViewModel(binding).also { h0.a(it) }
        binding?.apply {
            setLifecycleOwner(z())
            // The !! cannot fail, because viewModel was set just above from a non-null VM.
            setVariable(23, viewModel!!)
            setVariable(4, this@BindingBottomSheetDialogFragment)
            d()
        }
    }

    abstract fun createViewModel(binding: ViewDataBinding?): VM
}
