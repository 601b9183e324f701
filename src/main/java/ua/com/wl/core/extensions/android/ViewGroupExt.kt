package ua.com.wl.core.extensions.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates layoutId with this group as parent, not attached to it: the usual way to build a list
 * item view.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * Inflates a data binding layout for a fragment's view.
 */
fun <T : ViewDataBinding> inflateBinding(
    @LayoutRes layoutId: Int,
    inflater: LayoutInflater,
    container: ViewGroup?
): T = DataBindingUtil.inflate(inflater, layoutId, container, false)
