/*
 * Fragment view model whose resume/pause, UI-event collection and stop hooks all do nothing unless
 * a subclass overrides them.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import android.app.Application
import androidx.lifecycle.LifecycleOwner

import ua.com.wl.archetype.mvvm.BaseViewModel

open class StatelessFragmentViewModel(
    application: Application
): BaseViewModel(application), FragmentViewModelCallbacks {

    override fun resume() {}

    override fun pause() {}

    open fun collectUiEvents(owner: LifecycleOwner) {}

    open fun onStop() {}
}
