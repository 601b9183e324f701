/*
 * Binds one PromotionResponse to a promotion card: a color stripe, a description, a type title, a
 * badge, a percent, and a countdown of the days or hours left. setVariable stores the response and
 * sets bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears both under the lock,
 * then redraws when either is set. The countdown comes from the end date of the response's dates
 * range passed through remainingTime.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.promotion.PromotionCriteriaDto
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.presentation.views.binding.AttrsPromotion
import ua.com.wl.utils.formatDaysCount
import ua.com.wl.utils.formatHoursCount
import ua.com.wl.utils.remainingTime

open class ItemPromotionBindingImpl public constructor(component: DataBindingComponent?, view: View,
        cardView1: MaterialCardView?,
        datesText1: MaterialTextView?,
        colorView1: View?,
        descriptionText1: MaterialTextView?,
        typeText1: MaterialTextView?,
        badgeView1: LinearLayoutCompat?,
        percentText1: MaterialTextView?,
        thumbImageView1: AppCompatImageView?) : ItemPromotionBinding(component, view, cardView1, datesText1, colorView1, descriptionText1, typeText1, badgeView1, percentText1, thumbImageView1) {

    /**
     * mapBindings fills 8 slots; the thumbnail image, found by id through sViewsWithIds, ends up
     * in slot 7.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 8, null, sViewsWithIds))

    /**
     * Slots go to the views in order 0 to 7, and the casts are to non-null types, so every slot
     * must hold a view of the expected type or construction throws.
     */
    private constructor(component: DataBindingComponent?, view: View, b: Array<Any?>) : this(component, view,
        b[0] as MaterialCardView, b[1] as MaterialTextView, b[2] as View, b[3] as MaterialTextView,
        b[4] as MaterialTextView, b[5] as LinearLayoutCompat, b[6] as MaterialTextView, b[7] as AppCompatImageView) {
        // Clears tags only for slots 0 to 6, leaving the thumbnail in slot 7 as it is.
        for (i in 0..6) (b[i] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Initialized to 0 before the constructor body runs, then set to 0x2 by invalidateAll so the
     * first bind redraws everything.
     */
    @JvmField
    var dirtyFlags: Long = 0

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.thumb_image_view, 7)
        }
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
     * Field changes are ignored, so only setVariable and invalidateAll lead to a redraw.
     */
    final override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean
        // 10 is the id of the bound response variable
        if (10 == variableId) {
            response = variable as PromotionResponse?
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
     * Flags are copied and zeroed under the lock, so a response set while binding runs keeps its
     * bit for the next pass.
     */
    final override fun executeBindings() {
        var dirtyFlags: Long = 0
        var visibilityDates: Int = 0
        var description: String? = null
        var percent: String? = null
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val response: PromotionResponse? = this.response

        // With a null response, percent and description stay null and the dates text is made
        // invisible.
        if ((dirtyFlags and 0x3) != 0L) {
            var criteriaResponse: PromotionCriteriaDto? = null
            if (response != null) {
                percent = response.percent
                description = response.description
                criteriaResponse = response.criteria
            }
            // Visibility and the countdown text below both follow the dates range.
            val criteriaExist: Boolean = response?.datesRange != null
            // without a time range the text keeps its place but is hidden
            if (!criteriaExist) {
                visibilityDates = View.INVISIBLE
            }
        }
        if ((dirtyFlags and 0x3) != 0L) {
            datesText.setVisibility(visibilityDates)
            // A null response skips this block, leaving datesText's previous text in place while
            // it is hidden.
            if (response != null) {
                val datesRangeResponse: DatesRangeDto? = response.datesRange
                val (days, hours) = remainingTime(datesRangeResponse?.endDate)
                // Example: 3 days left shows the days text, 0 days and 5 hours shows the hours
                // text, and 0 days with 0 hours, or negative days, gives an empty string.
                val count: String? = if (days > 0) {
                    formatDaysCount(datesText.context, days)
                } else if (days == 0 && hours > 0) {
                    formatHoursCount(datesText.context, hours)
                } else {
                    null
                }
                datesText.text = if (count != null) datesText.context.getString(R.string.COUNT_DAYS_OF_PROMOTION, count) else ""
            }
            AttrsPromotion.setPromotionColor(colorView, response)
            TextViewBindingAdapter.setText(descriptionText, description)
            AttrsPromotion.setPromotionTitle(typeText, response)
            AttrsPromotion.applyPromotionColor(typeText, response)
            AttrsPromotion.setPromotionBadgeColor(badgeView, response)
            // A null percent skips setText, so percentText keeps whatever it showed before, while
            // its color is still reapplied on the next line.
            percent?.let { percentText.setText(AttrsPromotion.formatPercent(it)) }
            AttrsPromotion.applyPromotionColor(percentText, response)
        }
    }

}
