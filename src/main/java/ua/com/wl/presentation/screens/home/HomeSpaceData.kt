package ua.com.wl.presentation.screens.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import ua.com.wl.archetype.core.android.view.activity.BaseActivity

/**
 * Whether the host shows its cart button over the screen (so the screen leaves room for it); null
 * when the host is no BaseActivity.
 */
internal fun Fragment.spaceData(): LiveData<Boolean>? = (activity as? BaseActivity)?.cartVisibleLiveData
