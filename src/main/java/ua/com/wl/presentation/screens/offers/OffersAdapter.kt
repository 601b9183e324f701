/*
 * Binds paged offers into list rows and decides, row by row, whether the increment and decrement
 * controls are active. The adapter builds two LiveData streams once: the current shop, reached by
 * following the observed shop chain to its shop, and the consumer's rank. Each view holder
 * receives both and combines them with the offer's own price. It publishes the result through
 * liveCountEnabled for the layout binding and only then wires the count click handlers. Item,
 * increment and decrement clicks go to nullable listener properties set from outside.
 */
package ua.com.wl.presentation.screens.offers

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.bumptech.glide.request.Request
import kotlinx.coroutines.flow.flatMapLatest
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.lifecycle.combineLatest
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.databinding.ItemOfferBinding
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.OfferDiff
import ua.com.wl.utils.ScaleType
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.loadImage
import javax.inject.Inject

class OffersAdapter @Inject constructor(
    private val configurator: Configurator,
    consumerInteractor: ConsumerInteractor,
    shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
) : RecyclerViewPagingAdapter<Offer, OffersAdapter.OfferItemViewHolder>(
    diffCallback = OfferDiff.callback
) {

    /**
     * Listeners are read when a click happens, so they can be set or replaced after holders exist;
     * a null listener means the click does nothing.
     */
    var onItemClickListener: ((Offer) -> Unit)? = null
    var onIncrementClickListener: ((Offer) -> Unit)? = null
    var onDecrementClickListener: ((Offer) -> Unit)? = null

    /**
     * flatMapLatest switches to the newest chain's shop; a null chain maps to emptyFlow, which
     * emits nothing, so the LiveData keeps its last shop instead of turning null.
     */
    private val liveShop = run {
        val hasShopChain = shopsInteractor.hasChains()
        return@run shopsInteractor.observeShopChains(
            hasShopChain,
            configurator.isPendingShopAllowed()
        )
            .flatMapLatest { chain ->
                if (chain == null) emptyFlow() else {
                    shopsInteractor.observeShop(chain.shopId)
                }
            }.asLiveData(ioDispatcher)
    }

    private val liveRank =
        consumerInteractor.observeRank()
            .asLiveData(ioDispatcher)

    /**
     * Every holder gets the same adapter-level rank and shop LiveData, so all rows observe one
     * instance of each stream.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferItemViewHolder {
        return OfferItemViewHolder(
            parent.inflate(R.layout.item_offer),
            liveRank, liveShop, configurator
        )
    }

    inner class OfferItemViewHolder(
        view: View,
        private val liveRank: LiveData<Rank?>,
        private val liveShop: LiveData<Shop?>,
        private val configurator: Configurator
    ) : LifecycleBindingViewHolder<ItemOfferBinding, Offer>(view), LifecycleObserver {

        private var imageRequest: Request? = null
        /**
         * Holds null until the combined stream first emits; the layout reads it through
         * binding.holder.
         */
        val liveCountEnabled = MutableLiveData<Boolean?>()

        override fun onUnbind() {
            // Clearing the Glide request stops an earlier offer's image from landing in a recycled
            // row.
            imageRequest?.clear()
            super.onUnbind()
        }

        override fun onSafeBind(item: Offer) {
            // Setting holder and then running pending bindings lets the layout see
            // liveCountEnabled right away.
            binding.holder = this
            binding.executePendingBindings()
            imageRequest = binding.thumbImageView.loadImage(
                item.imageUrl, ScaleType.CENTER_CROP
            )

            itemView.clicks(scope = lifecycleScope) {
                onItemClickListener?.invoke(item)
            }
            // The branch is chosen once per bind from the rank's current value, since the
            // adapter's liveRank is the same object the holder received. For example, a rank with
            // canUseOffers false and a shop allowing pre-order gives false here, but true in the
            // rank-less branch.
            if (this@OffersAdapter.liveRank.value != null) {
                combineLatest(liveRank, liveShop) { rank, shop ->
                    rank?.let {
                        // Enabled only when rank, shop and offer all allow it and the rank has a
                        // bonus percent; a null rank or shop gives false.
                        it.permissions.canUseOffers &&
                                shop?.permissions?.isPreOrderAllowed == true &&
                                item.price != null &&
                                it.permissions.bonusPercent != null
                    } ?: false
                }.observe(lifecycleOwner) { isEnabled ->
                    liveCountEnabled.setLiveValue(isEnabled)
                    // Count click handlers are attached only after a true emission, so a row that
                    // is never enabled gets no increment or decrement handling.
                    if (isEnabled) {
                        binding.incTextView.clicks(scope = lifecycleScope) {
                            onIncrementClickListener?.invoke(item)
                        }
                        binding.decTextView.clicks(scope = lifecycleScope) {
                            onDecrementClickListener?.invoke(item)
                        }
                    }
                }
            } else {
                // With no rank loaded at bind time, only the shop's pre-order permission and a
                // non-null offer price decide; a null shop gives false.
                combineLatest(liveRank, liveShop) { _, shop ->
                    shop?.let {
                        it.permissions?.isPreOrderAllowed == true &&
                                item.price != null
                    } ?: false
                }.observe(lifecycleOwner) { isEnabled ->
                    liveCountEnabled.setLiveValue(isEnabled)
                    if (isEnabled) {
                        binding.incTextView.clicks(scope = lifecycleScope) {
                            onIncrementClickListener?.invoke(item)
                        }
                        binding.decTextView.clicks(scope = lifecycleScope) {
                            onDecrementClickListener?.invoke(item)
                        }
                    }
                }
            }
        }
    }
}
