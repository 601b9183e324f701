/*
 * Binds one booking to a list item card, showing its date, status icon and text, guest count,
 * chain name, shop address, shop name, shop image and a status-coloured action strip. setVariable
 * stores the booking and marks bit 0x1, and invalidateAll marks 0x2. executeBindings takes and
 * clears these bits under the lock and refreshes every view together when either bit is set.
 * Nothing is observed, so the views change only through setVariable or invalidateAll.
 */
package ua.com.wl.dlp.databinding

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingChain
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus
import ua.com.wl.presentation.views.binding.AttrsBooking
import ua.com.wl.presentation.views.binding.AttrsImageView
import ua.com.wl.presentation.views.binding.AttrsTextView
import ua.com.wl.utils.formatDateTime

/**
 * The superclass views and the four kept here are picked from the mapBindings array by fixed
 * index; the four local fields are filled in the init block at the end of the class.
 */
class ItemBookingBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : ItemBookingBinding(component, view, bindings[0] as MaterialCardView?, bindings[5] as LinearLayoutCompat?, bindings[11] as MaterialTextView?, bindings[10] as MaterialTextView?, bindings[8] as LinearLayoutCompat?, bindings[7] as MaterialTextView?, bindings[1] as LinearLayoutCompat?, bindings[4] as AppCompatImageView?, bindings[17] as MaterialTextView?) {
    /**
     * All bits are set until init calls invalidateAll, which leaves only 0x2.
     */
    var mDirtyFlags: Long = -1
    val firstTextView: MaterialTextView
    val imageView: AppCompatImageView
    val secondTextView: MaterialTextView
    val thirdTextView: MaterialTextView

    /**
     * mapBindings fills 18 slots, placing the views from sViewsWithIds at slots 12 to 17.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 18, null, sViewsWithIds)
    )

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 10 is accepted; it replaces the booking and triggers a rebind even when the
     * new value is null.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (10 == variableId) {
            this.booking = variable as Booking?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(10)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * No fields are registered for observation, so there is never a change to report.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * With a null booking every derived value stays null, so the chain and address rows are hidden
     * and the strip background is removed.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val booking = this.booking
        var shopAddress: String? = null
        var shopName: String? = null
        var shopImage: String? = null
        var bookingDate: String? = null
        var guestsCountText: String? = null
        var chainName: String? = null
        var addressVisibility = 0
        var chainVisibility = 0
        // Walks from the booking to the shop and then to the chain, stopping at the first null
        // link; for example, a shop with no chain gives a null chain name.
        if ((dirtyFlags and 0x3L) != 0L) {
            var shop: BookingShop? = null
            var guestsCount: Int? = null
            if (booking != null) {
                shop = booking.shop
                bookingDate = booking.date
                guestsCount = booking.guestsCount
            }
            var chain: BookingChain? = null
            if (shop != null) {
                chain = shop.chain
                shopAddress = shop.address
                shopName = shop.name
                shopImage = shop.imageUrl
            }
            // For example, 4 guests becomes "4", and a missing count stays null.
            guestsCountText = guestsCount?.toString()
            if (chain != null) {
                chainName = chain.name
            }
            // TextUtils.isEmpty treats null and zero-length text alike, so a missing address or
            // chain name hides its row with GONE.
            val addressEmpty = TextUtils.isEmpty(shopAddress)
            val chainNameEmpty = TextUtils.isEmpty(chainName)
            if ((dirtyFlags and 0x3L) != 0L) {
                if (!addressEmpty) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }
            addressVisibility = if (!addressEmpty) View.VISIBLE else View.GONE
            if ((dirtyFlags and 0x3L) != 0L) {
                if (!chainNameEmpty) {
                    dirtyFlags = dirtyFlags or 0x20L
                } else {
                    dirtyFlags = dirtyFlags or 0x10L
                }
            }
            chainVisibility = if (!chainNameEmpty) View.VISIBLE else View.GONE
        }

        // Both bits lead to the same full refresh of the item.
        if ((dirtyFlags and 0x3L) != 0L) {
            linearLayout.visibility = chainVisibility
            // The date is shown with the pattern dd MMMM yyyy: two-digit day, full month name and
            // four-digit year.
            titleText.text = formatDateTime(bookingDate, "dd MMMM yyyy")
            AttrsBooking.setStatusIcon(imageView, booking)
            AttrsBooking.setStatusText(firstTextView, booking)
            TextViewBindingAdapter.setText(secondTextView, chainName)
            thirdTextView.text = shopAddress
            TextViewBindingAdapter.setText(subtitleText, guestsCountText)
            detailsLayout.visibility = addressVisibility
            // The CHOOSE_SHOP string is passed along with the shop name.
            AttrsTextView.setTextOrDefault(detailsText, shopName, detailsText.resources.getString(R.string.CHOOSE_SHOP))
            // background color follows the booking status
            val status = booking?.status
            val context = actionLayout.context
            // Any status outside the four listed, including null, yields null, which clears a
            // background set by an earlier bind.
            val drawableColor: ColorDrawable? = when (status) {
                BookingStatus.OPENED.value ->
                    ColorDrawable(ContextCompat.getColor(context, R.color.color_booking_opened))
                BookingStatus.CONFIRMED.value ->
                    ColorDrawable(ContextCompat.getColor(context, R.color.color_booking_confirmed))
                BookingStatus.REJECTED.value ->
                    ColorDrawable(ContextCompat.getColor(context, R.color.color_booking_rejected))
                BookingStatus.REJECTED_BY_CONSUMER.value ->
                    ColorDrawable(ContextCompat.getColor(context, R.color.color_booking_rejected_by_consumer))
                else -> null
            }
            actionLayout.background = drawableColor
            AttrsImageView.loadImage(iconImage, shopImage)
        }
    }

    companion object {
        /**
         * Holds the layout ids whose views mapBindings stores at slots 12 to 17; slot 17 is also
         * passed to the superclass.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.shops_layout, 12)
            sViewsWithIds.put(R.id.shopName, 13)
            sViewsWithIds.put(R.id.title_quests, 14)
            sViewsWithIds.put(R.id.title_date, 15)
            sViewsWithIds.put(R.id.title_time, 16)
            sViewsWithIds.put(R.id.time, 17)
        }

    }

    /**
     * Runs after the superclass call, so the bindings array is already filled. It stores the four
     * local views, clears the tags, tags the root with this binding and queues the first full
     * bind.
     */
    init {
        cardView.tag = null
        linearLayout.tag = null
        titleText.tag = null
        imageView = bindings[2] as AppCompatImageView
        imageView.tag = null
        firstTextView = bindings[3] as MaterialTextView
        firstTextView.tag = null
        secondTextView = bindings[6] as MaterialTextView
        secondTextView.tag = null
        thirdTextView = bindings[9] as MaterialTextView
        thirdTextView.tag = null
        subtitleText.tag = null
        detailsLayout.tag = null
        detailsText.tag = null
        actionLayout.tag = null
        iconImage.tag = null
        setRootTag(view)
        invalidateAll()
    }
}
