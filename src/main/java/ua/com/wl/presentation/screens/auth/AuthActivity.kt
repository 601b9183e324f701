/*
 * Shows the auth layout through data binding and acts as the Dagger Android injector for what it
 * hosts.
 */
package ua.com.wl.presentation.screens.auth

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.ActivityAuthBinding

/**
 * The launcher: hosts the auth navigation graph, from the splash to sign in or sign up.
 */
@Injectable
class AuthActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Dagger fills this dispatching injector, and androidInjector returns it so fragments hosted
     * here can be injected.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned binding is not kept, so the layout carries the screen by itself.
        DataBindingUtil.setContentView<ActivityAuthBinding>(this, R.layout.activity_auth)
    }
}
