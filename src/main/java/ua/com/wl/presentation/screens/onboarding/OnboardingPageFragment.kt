package ua.com.wl.presentation.screens.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

/**
 * One onboarding page: the binding of its layout (loyalty, menu, map, promotions, referral system
 * or push), whose views are static.
 */
class OnboardingPageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        DataBindingUtil.inflate<ViewDataBinding>(inflater, requireArguments().getInt(LAYOUT_ID), container, false).root

    companion object {
        private const val LAYOUT_ID = "layout_id"

        fun newInstance(@LayoutRes layoutId: Int) = OnboardingPageFragment().apply {
            arguments = bundleOf(LAYOUT_ID to layoutId)
        }
    }
}
