/*
 * Injects each newly created activity whose class carries the Injectable annotation. For
 * activities that are both FragmentActivity and HasAndroidInjector, it also registers fragment
 * injection callbacks, and the true flag extends them to nested child fragment managers.
 */
package ua.com.wl.core.di.dagger

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector

import ua.com.wl.core.ActivityLifecycleDelegate

class InjectorLifecycleCallbacks : ActivityLifecycleDelegate() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity::class.java.getAnnotation(Injectable::class.java) != null) {
            AndroidInjection.inject(activity)
        }
        // An activity that fails either check still gets activity injection above but no fragment
        // callbacks.
        if (activity !is FragmentActivity || activity !is HasAndroidInjector) {
            return
        }
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            FragmentInjectionCallbacks(), true
        )
    }
}
