package ua.com.wl.core.di.dagger

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import dagger.android.support.AndroidSupportInjection

/**
 * Injects fragments annotated with Injectable before they attach, so injected members are ready in
 * onAttach and later.
 */
class FragmentInjectionCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f::class.java.getAnnotation(Injectable::class.java) != null) {
            AndroidSupportInjection.inject(f)
        }
    }
}
