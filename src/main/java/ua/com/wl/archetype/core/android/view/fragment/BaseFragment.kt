package ua.com.wl.archetype.core.android.view.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
abstract class BaseFragment : Fragment()
