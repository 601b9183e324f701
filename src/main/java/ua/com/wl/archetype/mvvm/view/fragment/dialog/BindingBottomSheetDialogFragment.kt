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

    var binding: B? = null
    var viewModel: VM? = null

    /**
     * The social project participation sheet unless a subclass names its own layout.
     */
    protected open fun getLayoutId(): Int = R.layout.fragment_to_participate_in_social_project

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates with attachToParent false, so the layout is not added to group here and the
        // returned root is attached by the fragment.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), group, false, null)
        return binding?.root
    }

    /**
     * The observer is removed before the superclass step, while viewModel is still set.
     */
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
        // Runs before super.onPause(), mirroring onResume, where super.onResume() runs first.
        viewModel?.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        dialog?.window?.attributes?.windowAnimations = R.style.Style_BottomSheetDialog
        // The view model is created only after the view exists, so createViewModel receives the
        // inflated binding; onDestroyView later removes this same instance from the lifecycle.
        @Suppress("UNCHECKED_CAST")
        viewModel = binding?.let { createViewModel(it) }?.also { lifecycle.addObserver(it) } as VM?
        binding?.apply {
            setLifecycleOwner(viewLifecycleOwner)
            // The !! cannot fail, because viewModel was set just above from a non-null VM.
            setVariable(23, viewModel!!)
            setVariable(4, this@BindingBottomSheetDialogFragment)
            executePendingBindings()
        }
    }

    abstract fun createViewModel(binding: B): FragmentViewModelCallbacks
}
