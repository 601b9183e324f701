/*
 * Base fragment that inflates a data-binding layout and builds its view model once through
 * createViewModelCallbacks. It keeps both the binding and the view model across view destruction,
 * so a fragment that comes back reuses them. In each view cycle the view model is added to the
 * fragment's lifecycle as an observer and bound into the layout. On resume and pause it gets
 * resume() and pause() calls.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

abstract class BindingFragment <B: ViewDataBinding, VM: FragmentViewModelCallbacks>  : BaseFragment() {

    protected var binding: B? = null

    /**
     * The view model that createViewModelCallbacks returned, as its screen's type.
     */
    var viewModelCallbacks: VM? = null
        private set

    val viewModel: VM?
        get() = viewModelCallbacks

    /**
     * Set true on the second and later onCreateView, so subclasses can skip work the kept binding
     * already holds. It is never reset to false.
     */
    protected var bindingRestored = false

    protected abstract fun getLayoutId(): Int

    protected abstract fun createViewModelCallbacks(binding: B): FragmentViewModelCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is never cleared in onDestroyView, so a view created again returns the same root
        // view it had before.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        } else {
            // Binding instance already exists and is reused
            bindingRestored = true
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Paired with the addObserver in onViewCreated, so observers do not pile up when the view
        // is created many times.
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Called after super and, in onPause, before super, so the view model only sees
        // resume/pause while the fragment is itself resumed.
        viewModelCallbacks?.resume()
    }

    override fun onPause() {
        viewModelCallbacks?.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created only once per fragment instance. If binding is null here the cast gives null,
        // and the !! below throws.
        if (viewModelCallbacks == null) {
            @Suppress("UNCHECKED_CAST")
            viewModelCallbacks = binding?.let { createViewModelCallbacks(it) } as VM?
        }
        lifecycle.addObserver(viewModelCallbacks!!)
        // Uses the view's lifecycle, not the fragment's, so layout LiveData stops updating when
        // the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        // Generated binding variable ids of the view model and this fragment
        binding?.setVariable(23, viewModelCallbacks!!)
        binding?.setVariable(4, this)
        binding?.executePendingBindings()
    }

}
