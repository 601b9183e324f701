/*
 * Variant of BindingFragment that always inflates R.layout.fragment_rubrics and does not reuse a
 * binding or view model. Each onCreateView makes a new binding, and each onViewCreated builds a
 * new view model from it. That view model is observed on the fragment lifecycle until
 * onDestroyView and gets resume() and pause() calls.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.delikat.R

abstract class BindingFragment2 <B: ViewDataBinding, out VM: FragmentViewModelCallbacks>  : BaseFragment() {

    protected var binding: ViewDataBinding? = null

    /**
     * Private here, so subclasses see only the value they returned from createViewModelCallbacks.
     */
    private var viewModelCallbacks: FragmentViewModelCallbacks? = null

    protected abstract fun createViewModelCallbacks(binding: ViewDataBinding?): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated afresh on every view creation, replacing the binding from any earlier view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rubrics, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModelCallbacks?.resume()
    }

    override fun onPause() {
        viewModelCallbacks?.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view model on every view creation. Any old one was already removed from the
        // lifecycle in onDestroyView.
        viewModelCallbacks = createViewModelCallbacks(binding)

        // The !! throws if this is null, which can happen only if the createViewModelCallbacks
        // override returns null despite its non-null type.
        lifecycle.addObserver(viewModelCallbacks!!)
        binding?.lifecycleOwner = viewLifecycleOwner

        // Generated binding variable ids of the view model and this fragment
        binding?.setVariable(23, viewModelCallbacks!!)
        binding?.setVariable(4, this)

        binding?.executePendingBindings()
    }

}
