/*
 * Base activity that inflates a data-binding layout and builds its view model through
 * createViewModel. It subscribes that view model to liveBus and hands both the view model and the
 * activity to the layout. onDestroy removes the same subscription that onCreate made.
 */
package ua.com.wl.archetype.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.delikat.R

abstract class BindingActivity <B: ViewDataBinding, VM: ActivityViewModelCallbacks>  : BaseActivity(){

    protected var binding: B? = null
    var viewModelCallbacks: VM? = null
        private set

    protected abstract fun createViewModel(): VM

    /**
     * The main screen's layout unless a subclass names its own.
     */
    protected open fun getLayoutId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModelCallbacks = createViewModel()
        // onDestroy unsubscribes whatever viewModelCallbacks holds by then. Because the setter is
        // private, that is the instance subscribed here.
        liveBus.subscribe(viewModelCallbacks!!)
        // Lets LiveData used in the layout's expressions update the views while this activity is
        // active.
        binding?.lifecycleOwner = this
        // Generated binding variable ids of the view model and this activity
        binding?.setVariable(23, viewModelCallbacks!!)
        binding?.setVariable(1, this)

        // Applies the bindings now rather than at the next frame, so the first drawn frame already
        // shows the view model's values.
        binding?.executePendingBindings()
    }

    override fun onDestroy() {
        viewModelCallbacks?.let { liveBus.unsubscribe(it) }
        super.onDestroy()
    }

}
