/*
 * Binds the booking-details screen to a BookingFragmentVM. The view model's booking LiveData fills
 * the date, shop, chain, address, guest-count and status views. Its UI-state LiveData chooses
 * among the loading header, the booking card and an included error page, and drives the
 * swipe-refresh spinner. Change callbacks and setVariable only set bits in mDirtyFlags and request
 * a rebind; executeBindings later takes those bits and updates only views whose inputs changed.
 * Bit 0x1 is booking data, 0x2 UI state, 0x4 the view model itself and 0x8 a full invalidation.
 */
package ua.com.wl.dlp.databinding

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.core.extensions.android.getDrawableRes
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus
import ua.com.wl.dlp.generated.callback.OnClickListener
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.bookings.booking.BookingFragmentVM
import ua.com.wl.presentation.views.binding.AttrsBooking
import ua.com.wl.presentation.views.binding.AttrsTextView
import ua.com.wl.presentation.views.binding.RefreshingRunnable
import ua.com.wl.utils.formatDateTime

/**
 * Also acts as the listener behind retryCallback, so retry clicks on the error page arrive at
 * _internalCallbackOnClick.
 */
public open class FragmentBookingBindingImpl : FragmentBookingBinding, OnClickListener.Listener {
  /**
   * Holds every bit until the constructor's invalidateAll sets it to 0x8; every read or write goes
   * through synchronized(this).
   */
  public var mDirtyFlags: Long = -1
  public val chooseShopView: MaterialTextView
  public val errorPage: LayoutStubErrorPageBinding
  public val addressView: MaterialTextView
  public val statusIcon2: AppCompatImageView
  public val statusText2: MaterialTextView
  public val chainNameView: MaterialTextView
  public val retryCallback: OnClickListener

  /**
   * Maps the inflated tree into a 25-slot array, placed by the companion's includedLayouts and
   * viewIndexMap, and passes it to the private constructor.
   */
  public constructor(component: DataBindingComponent?, view: View) : this(component, view, 
      mapBindings(component, view, 25, includedLayouts, viewIndexMap)) {
  }

  /**
   * Slot positions are fixed: slot 0 is the SwipeRefreshLayout root and slot 19 the included
   * error-page binding.
   */
  private constructor(component: DataBindingComponent?, view: View,
      bindings: Array<Any?>) : super(component, view, bindings[2] as ComposeView,
      bindings[3] as MaterialCardView, bindings[8] as LinearLayoutCompat,
      bindings[14] as MaterialTextView, bindings[16] as AppCompatImageView,
      bindings[13] as MaterialTextView, bindings[18] as AppCompatImageView,
      bindings[17] as AppCompatImageView, bindings[11] as LinearLayoutCompat,
      bindings[4] as LinearLayoutCompat, bindings[0] as SwipeRefreshLayout,
      bindings[7] as AppCompatImageView, bindings[15] as MaterialTextView) {
    this.composeHeader.setTag(null)
    this.bookingCard.setTag(null)
    this.detailsLayout.setTag(null)
    this.dateText.setTag(null)
    this.dateIcon.setTag(null)
    (bindings[1] as FrameLayout).setTag(null)
    this.chooseShopView = bindings[10] as MaterialTextView
    this.chooseShopView.setTag(null)
    this.errorPage = bindings[19] as LayoutStubErrorPageBinding
    setContainedBinding(this.errorPage)
    this.addressView = bindings[12] as MaterialTextView
    this.addressView.setTag(null)
    this.statusIcon2 = bindings[5] as AppCompatImageView
    this.statusIcon2.setTag(null)
    this.statusText2 = bindings[6] as MaterialTextView
    this.statusText2.setTag(null)
    this.chainNameView = bindings[9] as MaterialTextView
    this.chainNameView.setTag(null)
    this.statusText.setTag(null)
    this.statusIcon.setTag(null)
    this.shareIcon.setTag(null)
    this.actionsLayout.setTag(null)
    this.footerLayout.setTag(null)
    this.swipeRefresh.setTag(null)
    this.titleText.setTag(null)
    this.setRootTag(view)
    // Created before invalidateAll so the first pass, which sees bit 0x8, can attach it to the
    // error page.
    this.retryCallback = OnClickListener(this)
    this.invalidateAll()
  }

  public final override fun executeBindings() {
    var dirtyFlags: Long = 0
    // Flags are read and cleared in one locked step, so a change that arrives during this pass
    // sets fresh bits for the next rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags
      this.mDirtyFlags = 0
    }
    val viewModel: BookingFragmentVM? = this.mViewModel
    var errorVisibility: Int = 0
    var chainNameNotEmpty: Boolean = false
    var bindingDataValue: Booking? = null
    var usesTwelveHour: Boolean = false
    var bookingCardVisibility: Int = 0
    var uiState: UiState<*>? = null
    var dateTime: String? = null
    var address: String? = null
    var shopName: String? = null
    var refreshing: Boolean = false
    var composeHeaderVisibility: Int = 0
    var actionsLayoutVisibility: Int = 0
    var guestsCount: String? = null
    var chainName: String? = null
    // Values computed below keep their defaults (0, which is VISIBLE, null or false) when their
    // inputs are clean. They are applied only under the same masks that computed them.
    if ((dirtyFlags and 0xfL) != 0L) {
      // 0xd is booking data (0x1), view model (0x4) and full invalidation (0x8).
      if ((dirtyFlags and 0xdL) != 0L) {
        val configurator = if (viewModel != null) viewModel.configurator else null
        val bookingData = if (viewModel != null) viewModel.bookingData else null
        // Observes bookingData under local id 0, which onFieldChange routes to
        // onChangeMViewModelBookingData.
        updateLiveDataRegistration(0, bookingData)
        usesTwelveHour = configurator?.usesTwelveHourFormat() ?: false
        bindingDataValue = bookingData?.value
        val shop = bindingDataValue?.shop
        val number = bindingDataValue?.guestsCount
        dateTime = bindingDataValue?.dateTime
        shopName = shop?.name
        address = shop?.address
        val chain = shop?.chain
        guestsCount = number?.toString()
        // A null shop gives a null address, so actionsLayout becomes GONE (8) and bit 4096 is
        // recorded instead of 8192.
        val addressIsEmpty = TextUtils.isEmpty(address)
        chainName = chain?.name
        val chainNameIsEmpty = TextUtils.isEmpty(chainName)
        if ((dirtyFlags and 0xdL) != 0L) {
          dirtyFlags = dirtyFlags or (if (!addressIsEmpty) 8192L else 4096L)
        }
        actionsLayoutVisibility = if (!addressIsEmpty) 0 else 8
        chainNameNotEmpty = !chainNameIsEmpty
        if ((dirtyFlags and 0xdL) != 0L) {
          // Bit 0x8000 marks a non-empty chain name; it is the only condition under which
          // pendingShopAllowed is read below.
          dirtyFlags = dirtyFlags or (if (!chainNameIsEmpty) 0x8000L else 0x4000L)
        }
      }
      // 0xe is UI state (0x2), view model (0x4) and full invalidation (0x8).
      if ((dirtyFlags and 0xeL) != 0L) {
        val uiStateData = if (viewModel != null) viewModel.uiStateData else null
        updateLiveDataRegistration(1, uiStateData)
        uiState = uiStateData?.value
        // Loading shows the header and the spinner, Failure shows the error page and Success shows
        // the card. A null state hides all three and stops the spinner.
        refreshing = uiState is UiState.Loading
        val errorVisible = uiState is UiState.Failure
        val composeHeaderVisible = uiState is UiState.Loading
        val bookingCardVisible = uiState is UiState.Success<*>
        if ((dirtyFlags and 0xeL) != 0L) {
          dirtyFlags = dirtyFlags or (if (errorVisible) 128L else 64L)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
          dirtyFlags = dirtyFlags or (if (composeHeaderVisible) 512L else 256L)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
          dirtyFlags = dirtyFlags or (if (bookingCardVisible) 32L else 16L)
        }
        errorVisibility = if (errorVisible) 0 else 8
        composeHeaderVisibility = if (composeHeaderVisible) 0 else 8
        bookingCardVisibility = if (bookingCardVisible) 0 else 8
      }
    }
    var viewModelPendingShopAllowed: Boolean = false
    if ((dirtyFlags and 0x8000L) != 0L && viewModel != null) {
      viewModelPendingShopAllowed = viewModel.pendingShopAllowed
    }
    var detailsLayoutVisibility: Int
    // Details show only with a non-empty chain name and pendingShopAllowed true. For example,
    // chain "X" with pendingShopAllowed false gives 8 (GONE) here and the medium font below.
    if ((dirtyFlags and 0xdL) != 0L) {
      if (!chainNameNotEmpty) {
        viewModelPendingShopAllowed = false
      }
      if ((dirtyFlags and 0xdL) != 0L) {
        dirtyFlags = dirtyFlags or (if (viewModelPendingShopAllowed) 2048L else 1024L)
      }
      detailsLayoutVisibility = if (viewModelPendingShopAllowed) 0 else 8
    }
    else {
      detailsLayoutVisibility = 0
      viewModelPendingShopAllowed = false
    }
    if ((dirtyFlags and 0xeL) != 0L) {
      this.composeHeader.setVisibility(composeHeaderVisibility)
      this.bookingCard.setVisibility(bookingCardVisibility)
      this.errorPage.setUiState(uiState)
      this.errorPage.setVisibility(errorVisibility)
      // Posted, so the refresh state is applied from the view's message queue rather than during
      // this pass.
      this.swipeRefresh.post(RefreshingRunnable(this.swipeRefresh, refreshing))
    }
    if ((dirtyFlags and 0xdL) != 0L) {
      this.detailsLayout.setVisibility(detailsLayoutVisibility)
      // The same dateTime string is shown twice: here as a time, 12- or 24-hour per the
      // configurator, and in titleText as a full date.
      this.dateText.setText(formatDateTime(dateTime, if (usesTwelveHour) "hh:mm a" else "HH:mm"))
      AttrsBooking.setHiddenIfRejected(this.dateIcon, bindingDataValue)
      // Regular weight while the shop may still be chosen, medium otherwise.
      val shopFont = if (viewModelPendingShopAllowed) R.font.font_roboto_regular
          else R.font.font_roboto_medium
      this.chooseShopView.setTypeface(ResourcesCompat.getFont(this.chooseShopView.context, shopFont))
      // With no shop name the view falls back to the CHOOSE_SHOP string.
      AttrsTextView.setTextOrDefault(this.chooseShopView, shopName,
          this.chooseShopView.resources.getString(R.string.CHOOSE_SHOP))
      this.addressView.setText(address)
      AttrsBooking.setStatusIcon(this.statusIcon2, bindingDataValue)
      AttrsBooking.setStatusText(this.statusText2, bindingDataValue)
      TextViewBindingAdapter.setText(this.chainNameView, chainName)
      // statusText receives the guest count; the status wording goes to statusText2.
      TextViewBindingAdapter.setText(this.statusText, guestsCount)
      AttrsBooking.setHiddenIfRejected(this.statusIcon, bindingDataValue)
      AttrsBooking.setHiddenIfRejected(this.shareIcon, bindingDataValue)
      this.actionsLayout.setVisibility(actionsLayoutVisibility)
      // Tint the footer background by booking status; unknown statuses leave it unchanged
      val footerContext = this.footerLayout.context
      val statusColor: Int? = when (bindingDataValue?.status) {
        BookingStatus.OPENED.value ->
          ContextCompat.getColor(footerContext, R.color.color_booking_opened)
        BookingStatus.CONFIRMED.value ->
          ContextCompat.getColor(footerContext, R.color.color_booking_confirmed)
        BookingStatus.REJECTED.value ->
          ContextCompat.getColor(footerContext, R.color.color_booking_rejected)
        BookingStatus.REJECTED_BY_CONSUMER.value ->
          ContextCompat.getColor(footerContext, R.color.color_booking_rejected_by_consumer)
        else -> null
      }
      if (statusColor != null) {
        // Tints the rounded-top shape with the status color. If the lookup yields null, the footer
        // background is cleared.
        val background: Drawable? =
            footerContext.getDrawableRes(R.drawable.shape_rect_surface_rounded_top)
        background?.setTint(statusColor)
        this.footerLayout.setBackground(background)
      }
      this.titleText.setText(formatDateTime(dateTime, "dd MMMM yyyy"))
    }
    // Only a full invalidation attaches the retry listener. A new view model needs no new listener
    // because the callback reads mViewModel at click time.
    if ((dirtyFlags and 0x8L) != 0L) {
      this.errorPage.setClickListener(this.retryCallback)
    }
    // Runs the included page's own pending bindings after its uiState and listener have been
    // pushed.
    executeBindingsOn(this.errorPage)
  }

  /**
   * Sets only bit 0x8. Because both masks 0xd and 0xe contain it, the next pass recomputes every
   * view, and the error page is invalidated too.
   */
  public final override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L
    }
    errorPage.invalidateAll()
    requestRebind()
  }

  /**
   * Also reports pending work while the included error page still has its own.
   */
  public final override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true
        }
    }
    if (errorPage.hasPendingBindings()) {
        return true
    }
    return false
  }

  /**
   * Only id 23 is accepted, and it stores the view model; any other id returns false so the caller
   * knows the variable isn't handled here.
   */
  public final override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    if (23 == variableId) {
      val viewModel = variable as BookingFragmentVM?
      updateRegistration(2, viewModel)
      this.mViewModel = viewModel
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x4L
      }
      notifyPropertyChanged(23)
      requestRebind()
    }
    else {
      return false
    }
    return true
  }

  /**
   * Local ids match the registration slots: 0 is bookingData, 1 is uiStateData and 2 is the view
   * model. Unknown ids return false.
   */
  public final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeMViewModelBookingData(`object` as LiveData<Booking>?, fieldId)
      }
      1 -> {
        return onChangeMViewModelUiStateData(`object` as LiveData<UiState<*>>?, fieldId)
      }
      2 -> {
        return onChangeMViewModel(`object` as BookingFragmentVM?, fieldId)
      }
    }
    return false
  }

  private fun onChangeMViewModelBookingData(MViewModelBookingData: LiveData<Booking>?,
      fieldId: Int): Boolean {
    // Only field id 0 marks bit 0x1; any other field id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  private fun onChangeMViewModelUiStateData(MViewModelUiStateData: LiveData<UiState<*>>?,
      fieldId: Int): Boolean {
    // Same rule as for booking data, marking bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
      }
      return true
    }
    return false
  }

  private fun onChangeMViewModel(MViewModel: BookingFragmentVM?, fieldId: Int): Boolean {
    // Same rule, marking bit 0x4, which dirties both masks because 0x4 belongs to 0xd and 0xe.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
      }
      return true
    }
    return false
  }

  public final override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    // Passes the owner on so the error page's LiveData-backed bindings observe under the same
    // lifecycle.
    this.errorPage.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Runs when the error page's retry is clicked; with no view model bound, the click does nothing.
   */
  public final override fun _internalCallbackOnClick() {
    val viewModel = this.mViewModel
    if (viewModel != null) {
      viewModel.uiEvent.value = UiEvent.LOAD
    }
  }

  public companion object {
    private val includedLayouts: ViewDataBinding.IncludedLayouts
    private val viewIndexMap: SparseIntArray
    init {
      // Sized to the 25 slots passed to mapBindings. Slot 1, the FrameLayout, includes
      // layout_stub_error_page, whose binding lands in slot 19.
      includedLayouts = ViewDataBinding.IncludedLayouts(25)
      includedLayouts.setIncludes(1, arrayOf("layout_stub_error_page"), intArrayOf(19), intArrayOf(R.layout.layout_stub_error_page))
      viewIndexMap = SparseIntArray()
      // These views are placed in slots 20 to 24 but are never read by this class.
      viewIndexMap.put(R.id.shops_layout, 20)
      viewIndexMap.put(R.id.shopName, 21)
      viewIndexMap.put(R.id.title_quests, 22)
      viewIndexMap.put(R.id.title_date, 23)
      viewIndexMap.put(R.id.title_time, 24)
    }
  }
}
