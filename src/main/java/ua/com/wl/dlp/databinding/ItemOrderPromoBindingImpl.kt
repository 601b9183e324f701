/*
 * Binds one OrderPromotion to a card showing its title, a description, a percent value, a colored
 * stripe and an optional dates range. setVariable stores the promotion and sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings takes and clears both under the lock and redraws
 * every view when either is set.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionCriteria
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionDatesRange
import ua.com.wl.presentation.views.binding.AttrsPromotion

open class ItemOrderPromoBindingImpl public constructor(component: DataBindingComponent?, view: View,
        cardView1: MaterialCardView?,
        dateText1: MaterialTextView?,
        divider1: View?,
        titleText1: MaterialTextView?,
        descriptionText1: MaterialTextView?,
        valueText1: MaterialTextView?) : ItemOrderPromoBinding(component, view, cardView1, dateText1, divider1, titleText1, descriptionText1, valueText1) {

    /**
     * Starts at 0 and is set to 0x2 by the private constructor's invalidateAll, so a full bind is
     * pending right after construction.
     */
    @JvmField
    var dirtyFlags: Long = 0

    /** Slots: the card at 0, texts at 1 to 4 (description, title, dates, percent), the stripe at 5. */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, mapBindings(component, view, 7, null, sViewsWithIds))

    /**
     * Slot order from mapBindings: 0 card, 1 titleText, 2 dateText, 3 valueText, 4
     * descriptionText, 5 divider; slot 6, the percent_layout view, is not kept. The casts allow
     * null, so an absent view passes through as null.
     */
    private constructor(component: DataBindingComponent?, view: View, b: Array<Any?>) : this(component, view,
        b[0] as MaterialCardView?, b[2] as MaterialTextView?, b[5] as View?, b[1] as MaterialTextView?,
        b[4] as MaterialTextView?, b[3] as MaterialTextView?) {
        setRootTag(view)
        invalidateAll()
    }

    final override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Nothing observable is watched, so only setVariable and invalidateAll trigger a redraw.
     */
    final override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Returns false for any id other than 10, so callers can tell the variable is not bound here.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean
        // 10 is the id of the bound promotion variable
        if (10 == variableId) {
            promotion = variable as OrderPromotion?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            notifyPropertyChanged(10)
            requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Snapshotting and zeroing the flags under the lock means a promotion set during this pass
     * re-marks the binding for the next one.
     */
    final override fun executeBindings() {
        var dirtyFlags: Long = 0
        var percent: String? = null
        var code: String? = null
        var datesRangeText: String? = null
        var visibilityDates: Int = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val promotion: OrderPromotion? = this.promotion

        // A null promotion leaves percent, code and criteria null, which makes the dates text
        // invisible and clears the title and value texts.
        if ((dirtyFlags and 0x3) != 0L) {
            var criteria: PromotionCriteria? = null
            if (promotion != null) {
                percent = promotion.percent
                code = promotion.title
                criteria = promotion.criteria
            }
            val range: PromotionDatesRange? = criteria?.datesRange
            // Only the presence of the range counts: a range whose dates are null still leaves the
            // text visible.
            val fromAndTo: Boolean = range != null
            val from: String? = range?.dateFrom
            val toDate: String? = range?.dateTo
            // without a dates range the text keeps its place but is hidden
            if (!fromAndTo) {
                visibilityDates = View.INVISIBLE
            }
            // The string is formatted even when the range is absent, passing null dates, since the
            // view is only made invisible and not emptied.
            datesRangeText = dateText.resources.getString(R.string.format_string_dates_range, from, toDate)
        }

        if ((dirtyFlags and 0x3) != 0L) {
            TextViewBindingAdapter.setText(dateText, datesRangeText)
            dateText.setVisibility(visibilityDates)
            AttrsPromotion.setOrderPromoBackgroundColor(divider, promotion)
            TextViewBindingAdapter.setText(titleText, code)
            AttrsPromotion.setPromotionTitle(descriptionText, promotion)
            AttrsPromotion.applyOrderPromotionColor(descriptionText, promotion)
            // A null percent sets null text, which clears valueText, instead of calling
            // formatPercent.
            valueText.setText(percent?.let { AttrsPromotion.formatPercent(it) })
            AttrsPromotion.applyOrderPromotionColor(valueText, promotion)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.percent_layout, 6)
        }
    }

}
