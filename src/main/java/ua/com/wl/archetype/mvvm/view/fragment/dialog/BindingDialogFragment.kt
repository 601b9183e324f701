/*
 * Inflates the subclass's data-binding layout, then in onViewCreated builds the view model from
 * that binding, registers it as a lifecycle observer and passes it to the binding. onDestroyView
 * unregisters that same instance. No resume or pause calls reach the view model.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseDialogFragment

abstract class BindingDialogFragment<B: ViewDataBinding, VM: DialogFragmentViewModelCallbacks>: BaseDialogFragment() {

    var binding: B? = null
    protected var viewModel: VM? = null

    /**
     * This layout is inflated in onCreateView, so it must be a data-binding layout whose generated
     * class is B.
     */
    protected abstract fun getLayoutId(): Int

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), group, false, null)
        return binding?.root
    }

    final override fun onDestroyView() {
        // Pairs with addObserver in onViewCreated and runs before the superclass step.
        viewModel?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // createViewModel returns the callbacks type, so the result is cast to VM. A null binding
        // leaves viewModel null, and the apply block below is then skipped.
        @Suppress("UNCHECKED_CAST")
        viewModel = binding?.let { createViewModel(it) }?.also { lifecycle.addObserver(it) } as VM?
        binding?.apply {
            // With the view's lifecycle owner, LiveData bound in the layout stops updating once
            // the dialog's view is destroyed, even while the fragment still exists.
            setLifecycleOwner(viewLifecycleOwner)
            // The !! holds, since createViewModel returns a non-null view model.
            setVariable(23, viewModel!!)
            // Applies the variables at once, so the first frame shows bound values instead of
            // waiting for the next scheduled rebinding.
            executePendingBindings()
        }
    }

    abstract fun createViewModel(binding: B): DialogFragmentViewModelCallbacks
}
