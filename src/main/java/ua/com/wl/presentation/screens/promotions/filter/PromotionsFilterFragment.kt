/*
 * Lets the user edit a promotions filter and hand it back to the list screen. The fragment works
 * on a copy of the filter from its navigation arguments. It shows the sort order as a selected tab
 * and the promotion type as a checked radio button. Whenever a tab or radio button changes, it
 * replaces its filter with an updated copy; radio changes arrive through
 * PromotionsFilterRadioListener, which writes the filter property directly. The apply button posts
 * the filter as a navigation result under KEY_FILTER and pops back, while the close icon pops back
 * without a result, discarding the edits.
 */
package ua.com.wl.presentation.screens.promotions.filter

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
import ua.com.wl.dlp.databinding.FragmentPromotionsFilterBinding
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.onTabSelected

class PromotionsFilterFragment : BaseFragment(), Toolbared, Navigabless {

    companion object {
        /**
         * Key the list screen must use to read the result posted by the apply button.
         */
        const val KEY_FILTER = "promotion_filter"
    }

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon = { R.drawable.ic_nav_close }
            navigationClickListener = {
                View.OnClickListener { findNavController().popBackStack() }
            }
        }

    private val args: PromotionsFilterFragmentArgs by navArgs()
    private lateinit var binding: FragmentPromotionsFilterBinding
    /**
     * Public so PromotionsFilterRadioListener can read and replace it; it is set in onCreate, so
     * reading it earlier throws.
     */
    lateinit var filter: PromotionsFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the views below read an initialized filter;
        // savedInstanceState is not consulted, so a recreated fragment starts again from the
        // argument.
        filter = args.filter.copy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(R.layout.fragment_promotions_filter, inflater, container)
        return binding.root
    }

    /**
     * Restores the tab and radio state from filter before attaching the listeners, so restoring
     * does not fire them; tab positions 0 and 1 must match the layout's tab order and the mapping
     * in the tab listener.
     */
    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // select tab
        when (filter.promoOrderBy) {
            PromoOrderBy.PERCENT_DESC -> binding.promotionTabLayout.getTabAt(0)?.select()
            PromoOrderBy.ACTIVE_DATE -> binding.promotionTabLayout.getTabAt(1)?.select()
            else -> {
            }
        }
        // check type
        when (filter.promoType) {
            null -> binding.allTypesRadioButton.isChecked = true
            PromoType.OFFER_DISCOUNT -> binding.offerDiscountRadioButton.isChecked = true
            PromoType.OFFER_CASH_BACK -> binding.offerCashBackRadioButton.isChecked = true
            PromoType.RECEIPT_DISCOUNT -> binding.receiptDiscountRadioButton.isChecked = true
            PromoType.RECEIPT_CASH_BACK -> binding.receiptCashBackRadioButton.isChecked = true
            PromoType.CATEGORY_DISCOUNT -> binding.categoryDiscountRadioButton.isChecked = true
            PromoType.CATEGORY_CASH_BACK -> binding.categoryCashbackRadioButton.isChecked = true
            else -> {
            }
        }
        // click for tabs
        binding.promotionTabLayout.onTabSelected {
            when (it?.position) {
                0 -> filter = filter.copy(promoOrderBy = PromoOrderBy.PERCENT_DESC)
                1 -> filter = filter.copy(promoOrderBy = PromoOrderBy.ACTIVE_DATE)
                else -> {
                }
            }
        }
        // click for radio buttons
        binding.radioGroup.setOnCheckedChangeListener(PromotionsFilterRadioListener(this))
        // click for button
        binding.applyButton.clicks(
            scope = lifecycleOwnerScope(),
            onClick = {
                setNavigationResult(key = KEY_FILTER, result = filter)
                findNavController().popBackStack()
            }
        )
    }
}
