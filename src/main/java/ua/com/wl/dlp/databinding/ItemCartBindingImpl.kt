/*
 * Fills one cart row card from an Offer: name, comment, image, current and struck-through old
 * price, promotion badges, weight text, an in-cart counter with increase and decrease buttons, a
 * restriction icon, a notice and a tags strip. The views come from one array built by
 * ViewDataBinding.mapBindings. The parent class receives some of them through its constructor, and
 * this class keeps the rest in its own fields. setVariable stores the offer, sets dirty bit 0 and
 * requests a rebind, while invalidateAll sets bit 1. executeBindings then takes and clears the
 * bits under the object lock, derives every visibility, tint and text from the offer, and writes
 * them to the views when either bit is set.
 */
package ua.com.wl.dlp.databinding

import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.offer.OfferPermissions
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.views.binding.AttrsImageView
import ua.com.wl.presentation.views.binding.AttrsOffer

/**
 * The private constructor receives the already mapped view array and hands slots 13, 14, 16, 9, 2,
 * 15, 10 and 1 to the parent in its parameter order; a slot that does not match the view the
 * layout placed there makes the cast throw or binds the wrong view.
 */
class ItemCartBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    objects: Array<Any?>
) : ItemCartBinding(
    component,
    view,
    objects[13] as ConstraintLayout,
    objects[14] as AppCompatImageView,
    objects[16] as AppCompatImageView,
    objects[9] as MaterialTextView,
    objects[2] as LinearLayoutCompat,
    objects[15] as MaterialTextView,
    objects[10] as LinearLayoutCompat,
    objects[1] as ShapeableImageView
) {

    // bit 0: offer changed, bit 1: full rebind
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * These views are not exposed by the parent class, so they are taken from fixed slots of the
     * mapped array in init below.
     */
    @JvmField
    val oldPriceText: MaterialTextView
    @JvmField
    val priceText: MaterialTextView
    @JvmField
    val promotionText: MaterialTextView
    @JvmField
    val cashBackText: MaterialTextView
    @JvmField
    val discountText: MaterialTextView
    @JvmField
    val noticeText: MaterialTextView
    @JvmField
    val nameText: MaterialTextView
    @JvmField
    val restrictionIcon: AppCompatImageView

    // --- LIFECYCLE ---

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 20, null, sViewsWithIds)
    )

    /**
     * Each bound view has its tag set to null, so the lookup tags that mapBindings used to find it
     * are not left on the view.
     */
    init {
        counterLayout.setTag(null)
        decreaseButton.setTag(null)
        increaseButton.setTag(null)
        commentText.setTag(null)
        tagsLayout.setTag(null)
        (objects[0] as MaterialCardView).setTag(null)
        oldPriceText = objects[11] as MaterialTextView
        oldPriceText.setTag(null)
        priceText = objects[12] as MaterialTextView
        priceText.setTag(null)
        promotionText = objects[3] as MaterialTextView
        promotionText.setTag(null)
        cashBackText = objects[4] as MaterialTextView
        cashBackText.setTag(null)
        discountText = objects[5] as MaterialTextView
        discountText.setTag(null)
        noticeText = objects[6] as MaterialTextView
        noticeText.setTag(null)
        nameText = objects[7] as MaterialTextView
        nameText.setTag(null)
        restrictionIcon = objects[8] as AppCompatImageView
        restrictionIcon.setTag(null)
        quantityText.setTag(null)
        priceLayout.setTag(null)
        offerImage.setTag(null)
        // Attaches this binding to the root view before the first pass is scheduled.
        setRootTag(view)
        // Starts with only bit 1 set, so the first pass is a full bind that also paints the notice
        // background.
        invalidateAll()
    }

    // --- MAIN ---

    override fun executeBindings() {
        // The bits are copied and cleared under the lock, so a setVariable that arrives while
        // views are being written sets a fresh bit and schedules another pass instead of being
        // lost.
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // The offer is read once, so every value below comes from the same instance even if
        // setVariable replaces it meanwhile.
        val offer = this.offer
        val offerDirty = dirtyFlags and 3L
        val imageTint: Int
        val name: String?
        val priceLayoutVisibility: Int
        val notAvailable: Boolean
        var canOrder: Boolean
        val oldPrice: String?
        val restrictionIconVisibility: Int
        val buttonsEnabled: Boolean
        var showTags: Boolean
        val commentVisibility: Int
        val imageUrl: String?
        val comment: String?
        val oldPriceVisibility: Int
        val inCartVisibility: Int
        val recommended: Boolean
        val increaseBackgroundTint: Int
        val counterBackgroundTint: Int
        val price: String?
        if (offerDirty != 0L) {
            val priceValue: String?
            val isRecommended: Boolean?
            val hasDiscount: Boolean
            val isPriceHidden: Boolean?
            val permissions: OfferPermissions?
            val cartCount: Int
            val oldPriceValue: String?
            if (offer != null) {
                priceValue = offer.priceValue()
                isRecommended = offer.isRecommended
                hasDiscount = offer.hasDiscount()
                isPriceHidden = offer.isPriceHidden
                comment = offer.comment
                imageUrl = offer.imageUrl
                permissions = offer.permissions
                name = offer.name
                cartCount = offer.cartCount
                oldPriceValue = offer.oldPriceValue()
            } else {
                cartCount = 0
                oldPriceValue = null
                comment = null
                name = null
                imageUrl = null
                permissions = null
                isRecommended = null
                isPriceHidden = null
                priceValue = null
                hasDiscount = false
            }
            if (offerDirty != 0L) {
                // Each of these high bits only records which side of a condition was taken;
                // 0x4000, set below when the offer is not recommended, is the one that later gates
                // the hasPromotion call.
                dirtyFlags = dirtyFlags or if (hasDiscount) 134217728L else 67108864L
            }
            price = priceText.resources.getString(R.string.currency_symbols, priceValue)
            val recommendedValue = ViewDataBinding.safeUnbox(isRecommended)
            oldPriceVisibility = if (hasDiscount) View.VISIBLE else View.GONE
            val priceHidden = ViewDataBinding.safeUnbox(isPriceHidden)
            // isEmpty is true for both null and "", so a missing comment hides the comment text.
            val commentEmpty = TextUtils.isEmpty(comment)
            val inCart = cartCount > 0
            oldPrice = oldPriceText.resources.getString(R.string.format_string_currency_price, oldPriceValue)
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (inCart) 537526280L else 268763140L
            }
            val isAvailable: Boolean?
            val canOrderValue: Boolean?
            if (permissions != null) {
                canOrderValue = permissions.canOrder
                isAvailable = permissions.isAvailable
            } else {
                isAvailable = null
                canOrderValue = null
            }
            recommended = recommendedValue
            inCartVisibility = if (inCart) View.VISIBLE else View.GONE
            // Out of the cart the counter uses the primary background color; with at least one
            // unit it switches to color_thirty, the same color the increase button takes.
            counterBackgroundTint = ViewDataBinding.getColorFromResource(
                counterLayout,
                if (!inCart) R.color.color_background_primary else R.color.color_thirty
            )
            if (inCart) {
                increaseBackgroundTint = ViewDataBinding.getColorFromResource(increaseButton, R.color.color_thirty)
            } else {
                increaseBackgroundTint = ViewDataBinding.getColorFromResource(increaseButton, R.color.colorAccent)
            }
            val tintView: AppCompatImageView
            val tintColor: Int
            if (inCart) {
                tintView = increaseButton
                tintColor = R.color.color_text_primary
            } else {
                tintView = increaseButton
                tintColor = R.color.color_text_secondary
            }
            imageTint = ViewDataBinding.getColorFromResource(tintView, tintColor)
            canOrder = ViewDataBinding.safeUnbox(canOrderValue)
            val available = ViewDataBinding.safeUnbox(isAvailable)
            if ((dirtyFlags and 3L) != 0L) {
                if (recommended) {
                    dirtyFlags = dirtyFlags or 0x8000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4000L
                }
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (!priceHidden) 512L else 256L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (!commentEmpty) 8388608L else 4194304L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (canOrder) 8192L else 4096L
            }
            // INVISIBLE rather than GONE keeps the space of a hidden price or comment, so the row
            // layout does not shift.
            priceLayoutVisibility = if (!priceHidden) View.VISIBLE else View.INVISIBLE
            commentVisibility = if (!commentEmpty) View.VISIBLE else View.INVISIBLE
            notAvailable = !available
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (!available) 2097152L else 1048576L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = dirtyFlags or if (!available) 128L else 64L
            }
            restrictionIconVisibility = if (!available) View.VISIBLE else View.GONE
            buttonsEnabled = canOrder
            showTags = notAvailable
        } else {
            // These zero defaults are never written to views, because the write block below is
            // guarded by the same two dirty bits that were zero here.
            imageTint = 0
            counterBackgroundTint = 0
            increaseBackgroundTint = 0
            recommended = false
            inCartVisibility = 0
            oldPriceVisibility = 0
            notAvailable = false
            comment = null
            buttonsEnabled = false
            oldPrice = null
            commentVisibility = 0
            price = null
            showTags = false
            imageUrl = null
            priceLayoutVisibility = 0
            canOrder = false
            restrictionIconVisibility = 0
            name = null
        }
        var promoted: Boolean
        // hasPromotion is called only when the offer is not recommended, because a recommended
        // offer counts as promoted anyway further down.
        if ((dirtyFlags and 0x4000L) != 0L) {
            promoted = if (offer != null) offer.hasPromotion() else false
        } else {
            promoted = false
        }
        val orderFlags = dirtyFlags and 3L
        val noticeVisibility: Int
        if (orderFlags != 0L) {
            // The notice is shown only when the offer is unavailable yet orderable:
            // available=false with canOrder=true gives VISIBLE, while available=true forces
            // canOrder to false and gives GONE.
            if (!notAvailable) {
                canOrder = false
            }
            if (orderFlags != 0L) {
                dirtyFlags = dirtyFlags or if (canOrder) 33554432L else 16777216L
            }
            noticeVisibility = if (!canOrder) View.GONE else View.VISIBLE
        } else {
            noticeVisibility = 0
        }
        val promotedFlags = dirtyFlags and 3L
        if (promotedFlags != 0L) {
            // Promoted ends up as recommended OR hasPromotion, so a recommended offer with no
            // promotion still counts as promoted.
            if (recommended) {
                promoted = true
            }
            if (promotedFlags != 0L) {
                dirtyFlags = dirtyFlags or if (promoted) 32L else 16L
            }
        } else {
            promoted = false
        }
        val tagsFlags = dirtyFlags and 3L
        val tagsVisibility: Int
        if (tagsFlags != 0L) {
            // Tags show when the offer is unavailable or promoted; for example available=true,
            // recommended=false and hasPromotion=true gives VISIBLE.
            if (promoted) {
                showTags = true
            }
            if (tagsFlags != 0L) {
                dirtyFlags = dirtyFlags or if (showTags) 2048L else 1024L
            }
            tagsVisibility = if (showTags) View.VISIBLE else View.GONE
        } else {
            tagsVisibility = 0
        }
        // Every view write happens only when bit 0 or bit 1 was set, so a pass with nothing dirty
        // leaves the views untouched.
        if ((dirtyFlags and 3L) != 0L) {
            // Tint lists are set only on API 21 and above, so older devices keep the layout's own
            // colors.
            if (Build.VERSION.SDK_INT >= 21) {
                counterLayout.setBackgroundTintList(ColorStateList.valueOf(counterBackgroundTint))
                increaseButton.setBackgroundTintList(ColorStateList.valueOf(increaseBackgroundTint))
                increaseButton.setImageTintList(ColorStateList.valueOf(imageTint))
            }
            decreaseButton.setClickable(buttonsEnabled)
            decreaseButton.setFocusable(buttonsEnabled)
            decreaseButton.setVisibility(inCartVisibility)
            increaseButton.setClickable(buttonsEnabled)
            increaseButton.setFocusable(buttonsEnabled)
            TextViewBindingAdapter.setText(commentText, comment)
            commentText.setVisibility(commentVisibility)
            tagsLayout.setVisibility(tagsVisibility)
            oldPriceText.setVisibility(oldPriceVisibility)
            // The span covers the whole formatted string, so the entire old price is struck
            // through; a null string leaves the previous text in place.
            if (oldPrice != null) {
                val strikethrough = SpannableString(oldPrice)
                strikethrough.setSpan(StrikethroughSpan(), 0, strikethrough.length, 0)
                oldPriceText.setText(strikethrough)
            }
            TextViewBindingAdapter.setText(priceText, price)
            // The generic badge is called with true and the cash-back and discount badges with
            // false, each on its own text view.
            AttrsOffer.setPromotionBadge(promotionText, offer, PromotionOverallType.UNDEFINED, true)
            AttrsOffer.setPromotionBadge(cashBackText, offer, PromotionOverallType.CASH_BACK, false)
            AttrsOffer.setPromotionBadge(discountText, offer, PromotionOverallType.DISCOUNT, false)
            noticeText.setVisibility(noticeVisibility)
            TextViewBindingAdapter.setText(nameText, name)
            restrictionIcon.setVisibility(restrictionIconVisibility)
            quantityText.setVisibility(inCartVisibility)
            with(AttrsOffer) { quantityText.setWeightText(offer) }
            priceLayout.setVisibility(priceLayoutVisibility)
            // The price block stacks vertically only when the offer has a discount and is in the
            // cart; for example hasDiscount=true with cartCount=2 gives VERTICAL, while
            // cartCount=0 gives HORIZONTAL.
            if (offer != null) {
                priceLayout.setOrientation(
                    if (offer.hasDiscount() && offer.cartCount > 0) LinearLayoutCompat.VERTICAL
                    else LinearLayoutCompat.HORIZONTAL
                )
            }
            AttrsImageView.loadImage(offerImage, imageUrl)
        }
        // The notice background color does not depend on the offer, so it is applied only on a
        // full rebind (bit 1), not on every offer change.
        if ((dirtyFlags and 2L) != 0L) {
            val view = noticeText
            with(AttrsOffer) { view.setTintedBackground(ViewDataBinding.getColorFromResource(view, R.color.color_secondary_grey)) }
        }
    }

    /**
     * Any nonzero value counts as pending, including the initial -1 before the first
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * The assignment replaces rather than ORs, dropping bit 0, which is harmless because bit 1
     * alone already triggers every write in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Returns false for every field, so no change inside the bound offer marks this binding dirty
     * by itself; the views refresh only after setVariable or invalidateAll runs again.
     */
    override fun onFieldChange(fieldIndex: Int, sender: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable id 10 is handled, and it is cast to Offer; any other id returns false so the
     * caller knows this binding ignored it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val handled: Boolean
        if (10 == variableId) {
            offer = variable as Offer?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            // The property change is announced before the rebind is requested, so listeners on
            // this binding see the new offer right away.
            notifyPropertyChanged(10)
            requestRebind()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Views that have ids but no bound expressions are listed here so mapBindings places them in
     * slots 17 to 19 of the 20-slot array.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.info_layout, 17)
            put(R.id.offer_name, 18)
            put(R.id.buttons, 19)
        }
    }
}
