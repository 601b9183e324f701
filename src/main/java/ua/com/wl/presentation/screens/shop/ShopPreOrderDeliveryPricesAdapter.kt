/*
 * Fills list rows for shop pre-order delivery pricing, one row per
 * ShopPreOrderDeliveryPricesRange. The adapter only inflates the row layout. Its view holder's
 * onSafeBind builds two strings per item, an order-amount range and a delivery charge, and picks
 * the wording by which of the item's string fields are present.
 */
package ua.com.wl.presentation.screens.shop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange
import ua.com.wl.dlp.databinding.ItemShopPreOrderDeliveryPriceBinding
import ua.com.wl.presentation.views.adapters.RecyclerViewAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

class ShopPreOrderDeliveryPricesAdapter :
    RecyclerViewAdapter<ShopPreOrderDeliveryPricesRange, ShopPreOrderDeliveryPricesAdapter.PreOrderDeliveryPriceItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreOrderDeliveryPriceItemViewHolder =
        PreOrderDeliveryPriceItemViewHolder(parent.inflate(R.layout.item_shop_pre_order_delivery_price))

    inner class PreOrderDeliveryPriceItemViewHolder(view: View) :
        LifecycleBindingViewHolder<ItemShopPreOrderDeliveryPriceBinding, ShopPreOrderDeliveryPricesRange>(
            view
        ) {
        override fun onSafeBind(item: ShopPreOrderDeliveryPricesRange) {
            with(binding) {
                // Order amount range: "from X to Y", "from X" or nothing
                pricesRangeTextView.text =
                    with(item) {
                        when {
                            // When both bounds are present the row uses the from-to wording. Each
                            // bound goes through toFloatOrZero and "%.0f", which rounds away
                            // decimals, so a bound of "149.5" shows as 150 inside the
                            // currency_symbols text.
                            priceFrom.isNullOrEmpty().not() && priceTo.isNullOrEmpty().not() -> {
                                itemView.context.getString(
                                    R.string.DELIVERY_PRICE_FROM_TO,
                                    itemView.context.getString(
                                        R.string.currency_symbols,
                                        String.format("%.0f", priceFrom.toFloatOrZero())
                                    ),
                                    itemView.context.getString(
                                        R.string.currency_symbols,
                                        String.format("%.0f", priceTo.toFloatOrZero())
                                    )
                                )
                            }
                            // When only the lower bound is present the row uses the open-ended
                            // wording. A priceTo with no priceFrom falls through to the else
                            // branch, because both checks above need priceFrom.
                            priceFrom.isNullOrEmpty().not() -> {
                                itemView.context.getString(
                                    R.string.DELIVERY_PRICE_FROM,
                                    itemView.context.getString(
                                        R.string.currency_symbols,
                                        String.format("%.0f", priceFrom.toFloatOrZero())
                                    )
                                )
                            }
                            else -> {
                                // Null clears the text view, so a recycled row does not keep the
                                // range of the item it showed before.
                                null
                            }
                        }
                    }
                // The delivery charge is checked in order: missing, then zero, then any other
                // value. A missing charge also sets null, which empties the text view.
                deliveryPriceTextView.text =
                    with(item.deliveryPrice) {
                        when {
                            isNullOrEmpty() -> {
                                null
                            }
                            // Any string that toFloatOrZero maps to 0F shows the free-delivery
                            // text instead of a zero price.
                            toFloatOrZero() == 0F -> {
                                itemView.context.getString(R.string.FREE_DELIVERY)
                            }
                            else -> {
                                // Unlike the range bounds, a non-zero charge goes into
                                // currency_symbols as the raw string, with no "%.0f" rounding, so
                                // "35.50" keeps its decimals.
                                itemView.context.getString(R.string.currency_symbols, this)
                            }
                        }
                    }
            }
        }
    }
}
