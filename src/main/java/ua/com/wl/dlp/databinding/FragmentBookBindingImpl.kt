/*
 * Binds a booking screen's views to a BookFragmentVM. The view model and its three LiveData
 * sources (shop, chain, business data) are observed in slots 0–3, and each change sets a bit in
 * dirtyFlags. executeBindings takes and clears those bits, then recomputes only the view groups
 * whose masks intersect them, writing text, colors, visibility and the action button's enabled
 * state. Views are looked up once into a 23-slot array by mapBindings, and invalidateAll in init
 * schedules the first full bind. Every read and write of dirtyFlags is guarded by
 * synchronized(this), because change callbacks can arrive while a bind is pending.
 */
package ua.com.wl.dlp.databinding

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.screens.bookings.book.BookFragmentVM
import ua.com.wl.presentation.views.binding.AttrsBook
import ua.com.wl.presentation.views.binding.AttrsShop
import ua.com.wl.presentation.views.binding.AttrsTextView

/**
 * Receives the mapped view array and hands fixed slots to the superclass fields, so each slot must
 * hold the cast type or construction fails with ClassCastException.
 */
class FragmentBookBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : FragmentBookBinding(
    component,
    view,
    os[7] as MaterialTextView,
    os[15].let { it as MaterialCardView },
    os[2].let { it as LinearLayoutCompat },
    os[10].let { it as ComposeView },
    os[11].let { it as MaterialButton },
    os[5].let { it as LinearLayoutCompat },
    os[1].let { it as ComposeView },
    os[9].let { it as MaterialTextView },
) {

    companion object {
        @JvmField
        val viewIdIndices: SparseIntArray = SparseIntArray().apply {
            put(R.id.shops_layout, 12)
            put(R.id.shopName, 13)
            put(R.id.book_title, 14)
            put(R.id.card_view, 15)
            put(R.id.image_guests, 16)
            put(R.id.dotted, 17)
            put(R.id.image_date, 18)
            put(R.id.appCompatImageView3, 19)
            put(R.id.image_time, 20)
            put(R.id.title_comment, 21)
            put(R.id.spacer, 22)
        }
    }

    @JvmField
    val chainName: MaterialTextView
    @JvmField
    val shopName: MaterialTextView
    @JvmField
    val addressText: MaterialTextView
    @JvmField
    val dateText: MaterialTextView
    @JvmField
    var dirtyFlags: Long = -1L

    // Public entry point: mapBindings fills an array of 23 views from the inflated root before the
    // private constructor casts them.
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            23,
            null,
            viewIdIndices,
        )
    )

    // After the casts, binding tags are cleared and the root tagged, then invalidateAll schedules
    // the first bind.
    init {
        os[19].let { it as AppCompatImageView }
        os[14].let { it as MaterialTextView }
        os[17].let { it as AppCompatImageView }
        os[18].let { it as AppCompatImageView }
        os[16].let { it as AppCompatImageView }
        os[20].let { it as AppCompatImageView }
        os[13].let { it as LinearLayoutCompat }
        os[12].let { it as MaterialCardView }
        os[22].let { it as Space }
        os[21].let { it as MaterialTextView }
        titleText.setTag(null)
        contentLayout.setTag(null)
        this.composeTop.setTag(null)
        this.actionButton.setTag(null)
        (os[0] as NestedScrollView).setTag(null)
        this.chainName = os[3].let { it as MaterialTextView }
        this.chainName.setTag(null)
        this.shopName = os[4].let { it as MaterialTextView }
        this.shopName.setTag(null)
        this.addressText = os[6].let { it as MaterialTextView }
        this.addressText.setTag(null)
        this.dateText = os[8].let { it as MaterialTextView }
        this.dateText.setTag(null)
        this.footerLayout.setTag(null)
        this.composeBottom.setTag(null)
        this.footerText.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 16 is included in every group mask (0x19, 0x1E, 0x1A), so the next
            // executeBindings recomputes all views.
            dirtyFlags = 16
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only variable id 23 is accepted; any other id returns false so the caller knows it was
        // not set here.
        return if (23 == variableId) {
            val vm = variable as BookFragmentVM?
            updateRegistration(3, vm)
            mViewModel = vm
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
            }
            notifyPropertyChanged(23)
            requestRebind()
            true
        } else {
            false
        }
    }

    // Only field id 0 (the whole value changed) marks the shop bit; other field ids return false
    // and cause no rebind.
    private fun onChangeViewModelShopLiveData(localFieldId: Int, data: LiveData<Shop>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelChainsLiveData(localFieldId: Int, data: LiveData<Chain>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelBusinessData(localFieldId: Int, data: LiveData<BusinessInfoPrefs>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 4L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModel(localFieldId: Int, data: BookFragmentVM?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 8L
                }
                return true
            }
        }
        return false
    }

    // The local field id is the registration slot: 0 shop, 1 chain, 2 business data, 3 view model,
    // as registered in executeBindings and setVariable.
    override fun onFieldChange(localFieldId: Int, data: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeViewModelShopLiveData(localFieldId, data as LiveData<Shop>?, fieldId)
            }
            1 -> {
                onChangeViewModelChainsLiveData(localFieldId, data as LiveData<Chain>?, fieldId)
            }
            2 -> {
                onChangeViewModelBusinessData(localFieldId, data as LiveData<BusinessInfoPrefs>?, fieldId)
            }
            3 -> {
                onChangeViewModel(localFieldId, data as BookFragmentVM?, fieldId)
            }
            else -> false
        }
    }

    override fun executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and triggers another pass.
        var flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0
            pending
        }
        val viewModel = this.mViewModel
        var viewModelShopLiveDataValue: Shop? = null
        var shopAddress: String? = null
        var shopName: String? = null
        var addressVisibility = 0
        var viewModelChainsLiveDataValue: Chain? = null
        var viewModelChainsLiveDataValueName: String? = null
        var viewModelChainsLiveDataValueBoolean = false

        // 0x1F covers all five input bits; with none set, the shop and chain values below stay
        // null.
        if (flags and 0x1FL != 0L) {
            // Shop group runs on shop, view model or full-refresh bits; e.g. flags 1 enters here
            // but skips the chain block since 1 and 0x1E is 0.
            if (flags and 0x19L != 0L) {
                val viewModelShopLiveData = viewModel?.shopLiveData
                updateLiveDataRegistration(0, viewModelShopLiveData)
                viewModelShopLiveDataValue = viewModelShopLiveData?.value
                if (viewModelShopLiveDataValue != null) {
                    shopAddress = viewModelShopLiveDataValue.address
                    shopName = viewModelShopLiveDataValue.name
                }
                val shopAddressEmpty = TextUtils.isEmpty(shopAddress)
                if (flags and 0x19L != 0L) {
                    flags = flags or if (!shopAddressEmpty) 0x400L else 0x200L
                }
                // A null shop leaves shopAddress null, which counts as empty, so the address
                // footer is hidden.
                addressVisibility = if (shopAddressEmpty) View.GONE else View.VISIBLE
            }
            // Chain group runs on chain, business data, view model or full-refresh bits.
            if (flags and 0x1EL != 0L) {
                val viewModelChainsLiveData = viewModel?.chainsLiveData
                updateLiveDataRegistration(1, viewModelChainsLiveData)
                viewModelChainsLiveDataValue = viewModelChainsLiveData?.value
                viewModelChainsLiveDataValueName =
                    if (flags and 0x1AL != 0L && viewModelChainsLiveDataValue != null) {
                        viewModelChainsLiveDataValue.name
                    } else {
                        null
                    }
                viewModelChainsLiveDataValueBoolean = viewModelChainsLiveDataValue != null
                if (flags and 0x1EL != 0L) {
                    // 0x40 marks a non-null chain and gates reading business data below.
                    flags = flags or if (viewModelChainsLiveDataValueBoolean) 0x40L else 0x20L
                }
            }
        }

        var viewModelBusinessDataChainsEnabled = false
        // Business data is registered and read only when a chain value exists in this pass.
        if (flags and 0x40L != 0L) {
            val viewModelBusinessData = viewModel?.businessData
            updateLiveDataRegistration(2, viewModelBusinessData)
            val viewModelBusinessDataValue = viewModelBusinessData?.value
            // Chains are shown only when business data has a value and the view model reports
            // hasChains true.
            viewModelBusinessDataChainsEnabled = viewModelBusinessDataValue != null && viewModel?.hasChains == true
        }

        var chainsVisibility = 0
        if (flags and 0x1EL != 0L) {
            // A null chain forces the chain section hidden, whatever business data holds.
            if (!viewModelChainsLiveDataValueBoolean) {
                viewModelBusinessDataChainsEnabled = false
            }
            if (flags and 0x1EL != 0L) {
                flags = flags or if (viewModelBusinessDataChainsEnabled) 0x100L else 0x80L
            }
            chainsVisibility = if (viewModelBusinessDataChainsEnabled) View.VISIBLE else View.GONE
        }

        // Everything in this block derives from the shop value, so it reruns on shop, view model
        // or full-refresh bits.
        if (flags and 0x19L != 0L) {
            val guests = viewModelShopLiveDataValue?.bookingParams?.guestsCount
            // A non-empty guest count is shown in the primary color; null or empty shows the
            // select-guests tip in grey.
            val (guestsText, guestsColor) = if (guests != null && !guests.isEmpty()) {
                Pair(guests, ContextCompat.getColor(titleText.context, R.color.color_text_primary))
            } else {
                Pair(
                    titleText.context.getString(R.string.book_tip_select_guests),
                    ContextCompat.getColor(titleText.context, R.color.color_text_grey),
                )
            }
            ForegroundColorSpan(guestsColor).let {
                val obj = SpannableString(guestsText)
                // The span covers the whole string, so the entire title takes the chosen color.
                obj.setSpan(it, 0, obj.length, 33)
                titleText.setText(obj)
            }
            AttrsBook.setComment(composeTop, viewModel, viewModelShopLiveDataValue)

            // Booking is possible once date, time and a positive guest count are set and the comment fits 1000 chars.
            var buttonEnable = false
            val bookingParams: BookingParams? = viewModelShopLiveDataValue?.bookingParams
            // Example: guests " 3 " trims to 3 and enables the button if the comment has at most
            // 1000 characters; "abc" fails to parse, falls back to 0, and keeps it disabled.
            if (bookingParams != null && bookingParams.date != null && bookingParams.time != null) {
                val bookingGuests = bookingParams.guestsCount
                val guestsCount = if (bookingGuests != null) {
                    try {
                        bookingGuests.trim().toInt()
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }
                if (guestsCount > 0) {
                    buttonEnable = (bookingParams.comment?.length ?: 0) <= 1000
                }
            }
            actionButton.setEnabled(buttonEnable)

            // Falls back to the choose-shop string when the shop name is missing.
            AttrsTextView.setTextOrDefault(
                this.shopName,
                shopName,
                this.shopName.resources.getString(R.string.CHOOSE_SHOP),
            )
            addressText.setText(shopAddress)

            // The booking date is expected as year-month-day and shown as day/month; a null date
            // passes null to setValueOrPlaceholder.
            val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val targetFormat: DateFormat = SimpleDateFormat("dd/MM")
            val bookingDate = viewModelShopLiveDataValue?.bookingParams?.date
            val bookingDateText = bookingDate?.let { sourceFormat.parse(it) }?.let { targetFormat.format(it) }
            AttrsBook.setValueOrPlaceholder(dateText, true, bookingDateText)

            footerLayout.setVisibility(addressVisibility)
            AttrsBook.setImages(composeBottom, viewModelShopLiveDataValue)
            // The time goes through the same placeholder helper as the date, with false instead of
            // true as its second argument.
            AttrsBook.setValueOrPlaceholder(footerText, false, viewModelShopLiveDataValue?.bookingParams?.time)
        }

        // chainsVisibility was computed above under the same mask, so the value applied here is
        // always current.
        if (flags and 0x1EL != 0L) {
            contentLayout.setVisibility(chainsVisibility)
        }
        if (flags and 0x1AL != 0L) {
            // A null chain name clears the text, and the chain value also drives the shop name
            // font.
            TextViewBindingAdapter.setText(chainName, viewModelChainsLiveDataValueName)
            AttrsShop.applyChainFont(this.shopName, viewModelChainsLiveDataValue)
        }
    }
}
