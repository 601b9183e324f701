/*
 * Binds one Order to an order card: shop logo, name and address, order number, status, the money
 * sum, bonuses spent and earned, a details row and a rating. setVariable stores the order and sets
 * dirty bit 0x1, invalidateAll sets 0x2, and both call requestRebind. executeBindings later takes
 * and clears those bits under the lock and, if either is set, recomputes every shown value from
 * the order and writes it to the views. Views arrive from mapBindings as one array of slots; some
 * go to the base binding and the rest to fields here.
 */
package ua.com.wl.dlp.databinding

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.TableRow
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.RsOrder
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.views.binding.AttrsImageView
import ua.com.wl.presentation.views.binding.AttrsOrder
import ua.com.wl.presentation.views.custom.RatingView

/**
 * The private constructor receives the slot array and passes slots 0, 11, 1 and 2 to the base
 * binding.
 */
open class ItemOrderBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemOrderBinding(
    component,
    view,
    bindings[0] as MaterialCardView,
    bindings[11] as MaterialTextView,
    bindings[1] as MaterialTextView,
    bindings[2] as RatingView
) {

    /**
     * Bit 0x1 marks a changed order and bit 0x2 a full redraw; starting at -1 sets every bit, and
     * init then replaces it with 0x2.
     */
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * Slots 3 to 10 hold the views bound only here; a slot holding another view type fails its
     * cast at construction.
     */
    @JvmField
    val statusTextView: MaterialTextView = bindings[10] as MaterialTextView

    @JvmField
    val logoImageView: AppCompatImageView = bindings[3] as AppCompatImageView

    @JvmField
    val shopNameTextView: MaterialTextView = bindings[4] as MaterialTextView

    @JvmField
    val shopAddressTextView: MaterialTextView = bindings[5] as MaterialTextView

    @JvmField
    val priceTextView: MaterialTextView = bindings[6] as MaterialTextView

    @JvmField
    val bonusesTextView: MaterialTextView = bindings[7] as MaterialTextView

    @JvmField
    val bonusesAddedTextView: MaterialTextView = bindings[8] as MaterialTextView

    @JvmField
    val tableRow: TableRow = bindings[9] as TableRow

    /**
     * mapBindings walks the inflated view tree into 13 slots, using sViewsWithIds to place views
     * found by id.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds))

    /**
     * Clears the tags of the mapped views, tags the root with this binding, then asks for a first
     * full bind.
     */
    init {
        cardView.setTag(null)
        statusTextView.setTag(null)
        logoImageView.setTag(null)
        shopNameTextView.setTag(null)
        shopAddressTextView.setTag(null)
        priceTextView.setTag(null)
        bonusesTextView.setTag(null)
        bonusesAddedTextView.setTag(null)
        tableRow.setTag(null)
        dateText.setTag(null)
        rating.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Replaces rather than adds to the flags, so only the full-redraw bit remains before the
     * rebind request.
     */
    final override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * Any set bit, from a new order or a full invalidation, counts as pending work.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind here.
     */
    final override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Other ids return false so the caller knows this binding has no such variable; for id 10 the
     * order is stored before the dirty bit is set, so the next executeBindings reads it.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean
        // 10 is the id of the bound order variable
        if (10 == variableId) {
            order = variable as Order?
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
     * Copies and zeroes the flags under the lock, so an order set while binding runs leaves its
     * bit for the next pass; mask 0x3 covers both bits, so invalidateAll (0x2) followed by
     * setVariable (0x3) is drawn in one pass.
     */
    final override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val order: Order? = this.order
        var orderRateRaiting: Int? = null
        var orderShopAddress: String? = null
        var orderShopTitle: String? = null
        var orderShopLogoUrl: String? = null
        var resourcesGetStringOrderNumber: String? = null
        var visibilityAddress: Int = 0
        var visibilityTableRow: Int = 0

        // With a null order every value below stays null, the order number string is still
        // formatted, and both the address and the row end up GONE.
        if ((dirtyFlags and 0x3) != 0L) {
            val orderRate: OrderRate? = order?.rate
            val orderShop: OrderShop? = order?.shop
            val rsOrder: RsOrder? = order?.rsOrder
            orderRateRaiting = orderRate?.rating
            orderShopAddress = orderShop?.address
            orderShopTitle = orderShop?.title
            orderShopLogoUrl = orderShop?.logoUrl
            val orderNumber: String? = rsOrder?.number
            val orderStatus: Int? = rsOrder?.status
            val addressEmpty = TextUtils.isEmpty(orderShopAddress)
            resourcesGetStringOrderNumber = dateText.resources.getString(R.string.ORDER_NUMBER, orderNumber)
            // TextUtils.isEmpty is true for null as well as "", so either hides the address view
            // entirely.
            visibilityAddress = if (!addressEmpty) View.VISIBLE else View.GONE
            // the row is shown only for a non-zero status with a total sum other than "0.00"
            val rsOrderSum: String? = rsOrder?.totalSum
            // Example: status 2 with total "15.00" shows the row, while status 0 or a total of
            // exactly "0.00" hides it; the test compares strings, so a total of "0" still shows
            // it.
            visibilityTableRow = if (orderStatus != null && ViewDataBinding.safeUnbox(orderStatus) != 0 &&
                rsOrderSum != null && rsOrderSum != "0.00"
            ) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 0x3) != 0L) {
            AttrsOrder.setOrderChangeInBonuses(statusTextView, order)
            AttrsImageView.loadImage(logoImageView, orderShopLogoUrl)
            TextViewBindingAdapter.setText(shopNameTextView, orderShopTitle)
            TextViewBindingAdapter.setText(shopAddressTextView, orderShopAddress)

            shopAddressTextView.setVisibility(visibilityAddress)

            val sum: String? = order?.rsOrder?.sum
            // "12.50" gives "-12.50" in the primary color; "0" stays "0" in grey, and a null sum
            // is shown as "0".
            val (price, colorPrice) = if (sum.toFloatOrZero() > 0f) {
                Pair("-$sum", ContextCompat.getColor(priceTextView.context, R.color.color_text_primary))
            } else {
                Pair(sum ?: "0", ContextCompat.getColor(priceTextView.context, R.color.color_text_grey))
            }
            // The span runs from 0 to the full length, so the currency text added by the format
            // string takes the same color as the amount.
            priceTextView.text = SpannableString(priceTextView.context.getString(R.string.currency_symbols, price)).apply {
                setSpan(ForegroundColorSpan(colorPrice), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Example: 30 spent gives "-30" in the primary color; null or 0 gives "0" in grey, as
            // does a negative count, which keeps its own sign.
            val bonusSpent: Long = order?.rsOrder?.bonusesSpent ?: 0L
            val (bonusSpentText, colorBonus) = if (bonusSpent > 0L) {
                Pair("-$bonusSpent", ContextCompat.getColor(bonusesTextView.context, R.color.color_text_primary))
            } else {
                Pair(bonusSpent.toString(), ContextCompat.getColor(bonusesTextView.context, R.color.color_text_grey))
            }
            bonusesTextView.text = SpannableString(bonusesTextView.context.getString(R.string.BONUSES, bonusSpentText)).apply {
                setSpan(ForegroundColorSpan(colorBonus), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The earned value goes through a float and is truncated to a whole number, so 12.9
            // shows as "+12" and 0.4 as "0" in grey.
            val bonusEarned: Long = order?.bonusesEarned.toFloatOrZero().toLong()
            val (bonusEarnedText, bonusEarnedColor) = if (bonusEarned > 0L) {
                Pair("+$bonusEarned", ContextCompat.getColor(bonusesAddedTextView.context, R.color.color_text_primary))
            } else {
                Pair(bonusEarned.toString(), ContextCompat.getColor(bonusesAddedTextView.context, R.color.color_text_grey))
            }
            bonusesAddedTextView.text = SpannableString(bonusesAddedTextView.context.getString(R.string.BONUSES, bonusEarnedText)).apply {
                setSpan(ForegroundColorSpan(bonusEarnedColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tableRow.setVisibility(visibilityTableRow)
            TextViewBindingAdapter.setText(dateText, resourcesGetStringOrderNumber)
            // With a null rating the view is reset to 0.
            if (orderRateRaiting != null) {
                rating.intRating = orderRateRaiting
            } else {
                rating.intRating = 0
            }
        }
    }
    /**
     * Tells mapBindings which slot gets each view found by id; the table_layout view lands in slot
     * 12, which no field here reads.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.date_text_view, 11)
            sViewsWithIds.put(R.id.table_layout, 12)
        }
    }

}
