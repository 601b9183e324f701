/*
 * Binds paged Booking items into item_booking rows, showing the booking time, an optional
 * chain-name section and a font choice, and forwarding row taps to itemClickListener. Diffing
 * between pages uses BookingDIff.
 */
package ua.com.wl.presentation.screens.bookings

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.databinding.ItemBookingBinding
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.BookingDIff
import ua.com.wl.utils.formatDateTime

class BookingsAdapter(
  private val configurator: Configurator,
  shopsInteractor: ShopsInteractor
) : RecyclerViewPagingAdapter<Booking, BookingsAdapter.BookingItemViewHolder>(
  BookingDIff
) {

  var itemClickListener: ((Booking) -> Unit)? = null
  /**
   * Read once when the adapter is built, so a later change in chain availability is not seen by
   * holders.
   */
  private val showChainName = shopsInteractor.hasChains()

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BookingItemViewHolder {
    return BookingItemViewHolder(
      parent.inflate(R.layout.item_booking),
      configurator,
      showChainName
    )
  }

  /**
   * Inner so the click handler can reach the adapter's itemClickListener.
   */
  inner class BookingItemViewHolder(
    view: View,
    private val configurator: Configurator,
    private val showChainName: Boolean
  ) : LifecycleBindingViewHolder<ItemBookingBinding, Booking>(view) {

    override fun onSafeBind(item: Booking) {
      // hh:mm a is the twelve-hour pattern with an AM/PM marker, HH:mm the 24-hour one.
      val format = if (configurator.usesTwelveHourFormat()) "hh:mm a" else "HH:mm"
      val chain = item.shop?.chain?.name
      // A null or blank chain name hides the chain section even when chains exist.
      val bindToChain = showChainName && chain != null && chain.isNotBlank()
      val nameFont = if (bindToChain) R.font.font_roboto_regular else R.font.font_roboto_medium
      binding.statusText.text = formatDateTime(item.dateTime, format)
      binding.linearLayout.isVisible = bindToChain
      binding.detailsText.typeface = ResourcesCompat.getFont(itemView.context, nameFont)
      // The listener is looked up when the tap arrives, so assigning itemClickListener after
      // binding still takes effect.
      itemView.clicks(
        scope = lifecycleScope
      ) {
        itemClickListener?.invoke(item)
      }
    }
  }
}
