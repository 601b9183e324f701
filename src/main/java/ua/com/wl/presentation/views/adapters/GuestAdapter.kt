/*
 * Shows a list of guest-count strings and highlights the one equal to the guests count in the
 * current shop's booking parameters. A single LiveData is built when the adapter is created. It
 * follows the current shop chain selection and switches to observing the selected shop, and every
 * view holder observes this one shared LiveData. Tapping a row passes its string to onItemClick.
 */
package ua.com.wl.presentation.views.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.flatMapLatest
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.databinding.ItemGuestBinding
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.mainDispatcher
import ua.com.wl.utils.flowOfNull

class GuestAdapter @Inject constructor(
    val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    configurator: Configurator
): RecyclerViewAdapter<String, GuestAdapter.GuestItemViewHolder>() {

    var onItemClick: ((String) -> Unit)? = null

    val shopLiveData = shopsInteractor
        .observeShopChains(shopsInteractor.hasChains(), configurator.isPendingShopAllowed())
        .flatMapLatest {
            // When there is no selection the stream switches to flowOfNull instead, which puts
            // every row in the unselected style.
            if (it == null) flowOfNull()
            else shopsInteractor.observeShop(it.shopId)
        }.asLiveData(context = mainDispatcher)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestItemViewHolder =
        GuestItemViewHolder(parent.inflate(R.layout.item_guest), shopLiveData)


    inner class GuestItemViewHolder(
        view: View,
        private val liveShop: LiveData<Shop?>
    ) : LifecycleBindingViewHolder<ItemGuestBinding, String>(view), LifecycleObserver {


        override fun onSafeBind(item: String) {

            val observer = Observer<Shop?> {

                when (item) {

                    // The when compares item to guestsCount by equality. A null shop or missing
                    // booking params gives null, which a String item never equals, so the else
                    // branch runs.
                    it?.bookingParams?.guestsCount -> binding.apply {

                        guestText.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_circle_stroke_solid)

                        guestText.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.color_text_secondary)
                        )
                    }
                    else -> binding.apply {

                        guestText.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_circle_stroke)

                        guestText.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.color_text_primary)
                        )
                    }
                }
            }

            // Because the LiveData is shared, this observer receives the latest shop as soon as
            // its owner is active and re-styles the row on every later change.
            liveShop.observe(lifecycleOwner, observer)

            binding.apply {

                root.clicks(scope = lifecycleScope) { onItemClick?.invoke(item) }

                executePendingBindings()
            }
        }
    }
}
