/*
 * Edits a promotions filter on its own screen. It copies the filter passed as a navigation
 * argument, shows its overall type on a radio group and its sort order on a two-tab layout, and
 * updates the copy as the user changes them. Pressing apply returns the current filter under the
 * key "promotion_filter" and pops the screen, while the toolbar close button pops without a
 * result.
 */
package ua.com.wl.presentation.screens.promotions_retail.filter_retail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.extensions.android.inflateBinding
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.setNavigationResult
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentPromotionsFilterRetailBinding
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.onTabSelected

class PromotionsFilterRetailFragment : BaseFragment(), Toolbared, Navigabless {

    private val navArgs: PromotionsFilterRetailFragmentArgs by navArgs()
    private lateinit var binding: FragmentPromotionsFilterRetailBinding
    /**
     * Not private, so objects handed this fragment can read or replace it; each change here swaps
     * in a new copy rather than mutating the old one.
     */
    lateinit var filter: PromotionsRetailFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreate runs before onViewCreated, where the lateinit filter is first
        // read.
        filter = navArgs.filter.copy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(R.layout.fragment_promotions_filter_retail, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null type stands for all types; any other value leaves every button unchecked.
        when (filter.overallType) {
            PromoOverallType.DISCOUNT -> binding.discountRadioButton.isChecked = true
            PromoOverallType.CASH_BACK -> binding.cashBackRadioButton.isChecked = true
            null -> binding.allTypesRadioButton.isChecked = true
            else -> {}
        }

        when (filter.promoOrderBy) {
            // Tab indices must match the positions handled in the tab listener below: 0 is percent
            // descending and 1 is active date.
            PromoOrderBy.PERCENT_DESC -> binding.promotionTabLayout.getTabAt(0)?.select()
            PromoOrderBy.ACTIVE_DATE -> binding.promotionTabLayout.getTabAt(1)?.select()
            else -> {}
        }

        binding.promotionTabLayout.onTabSelected {
            when (it?.position) {
                0 -> filter = filter.copy(promoOrderBy = PromoOrderBy.PERCENT_DESC)
                1 -> filter = filter.copy(promoOrderBy = PromoOrderBy.ACTIVE_DATE)
            }
        }

        binding.overallTypeGroup.setOnCheckedChangeListener(PromotionsRetailFilterTypeListener(this))

        binding.applyButton.clicks(scope = lifecycleOwnerScope()) {
            // The key must match the one the receiving screen reads; the filter sent is whatever
            // the tabs and type group last set.
            setNavigationResult("promotion_filter", filter)
            findNavController().popBackStack()
        }
    }

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon = { R.drawable.ic_nav_close }
            // Closing never calls setNavigationResult, so no filter is returned.
            navigationClickListener = { View.OnClickListener { findNavController().popBackStack() } }
        }

}
