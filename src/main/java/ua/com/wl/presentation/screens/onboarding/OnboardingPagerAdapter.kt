/*
 * Feeds ViewPager2 one OnboardingPageFragment per layout id in pages, in list order.
 */
package ua.com.wl.presentation.screens.onboarding

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per layout, in order.
 */
class OnboardingPagerAdapter(
    fragment: Fragment,
    @LayoutRes private val pages: List<Int>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pages.size

    /**
     * The position indexes pages directly, so it stays below getItemCount.
     */
    override fun createFragment(position: Int): Fragment = OnboardingPageFragment.newInstance(pages[position])
}
