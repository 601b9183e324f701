package ua.com.wl.archetype.core.android.view.activity

import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.MutableStateFlow

import ua.com.wl.archetype.mvvm.livebus.LiveBus

/**
 * Base of the app's activities. Screens hosted in it share a few UI signals through it: whether
 * the bottom bar, the scroll header, the cart view and the banner transition are shown, and when
 * the cart was cleared. A null value means no request yet.
 */
abstract class BaseActivity : AppCompatActivity() {

    val liveBus = LiveBus()

    val bottomBarVisibility = MutableStateFlow<Boolean?>(null)

    val scrollHeaderVisibility = MutableStateFlow<Boolean?>(null)

    val showViewCart = MutableStateFlow<Boolean?>(null)

    val bannerTransition = MutableStateFlow<Boolean?>(null)

    val cartCleared = MutableStateFlow<Boolean?>(null)

    /**
     * Whether the cart button has content to show, as last reported by the cart status.
     */
    val cartVisibleLiveData = MutableLiveData<Boolean>()

    /**
     * Makes toolbar the action bar and sets its title, logo and navigation (back) button.
     */
    fun setupToolbar(
        toolbar: Toolbar,
        title: String? = null,
        isBackAvailable: Boolean = false,
        @DrawableRes backIcon: Int? = null,
        @DrawableRes logo: Int? = null,
        backListener: (() -> Unit)? = null
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(title != null)
            this.title = title
            setDisplayHomeAsUpEnabled(isBackAvailable)
            setHomeButtonEnabled(isBackAvailable)
        }
        if (logo != null) toolbar.setLogo(logo) else toolbar.logo = null
        if (isBackAvailable) {
            backIcon?.let { toolbar.setNavigationIcon(it) }
            toolbar.setNavigationOnClickListener(
                backListener?.let { listener -> View.OnClickListener { listener() } }
                    ?: View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
            )
        } else {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        }
    }
}
