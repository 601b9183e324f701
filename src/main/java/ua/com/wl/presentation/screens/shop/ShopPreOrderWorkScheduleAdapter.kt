/*
 * Fills list rows for a shop's pre-order work schedule, one row per ShopPreOrderSchedule.
 * onSafeBind turns the item's numeric weekDay into a localized day label by matching it against
 * each WeekDay constant's number. It joins the start and end times with a hyphen, formatted by the
 * clock setting that the injected Configurator reports at bind time.
 */
package ua.com.wl.presentation.screens.shop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.WeekDay
import ua.com.wl.dlp.databinding.ItemShopPreOrderWorkScheduleBinding
import ua.com.wl.presentation.views.adapters.RecyclerViewAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.formatTime

/**
 * The configurator is asked on every bind rather than once, so a change in its twelve-hour setting
 * shows up the next time a row is bound.
 */
class ShopPreOrderWorkScheduleAdapter(val configurator: Configurator) :
    RecyclerViewAdapter<ShopPreOrderSchedule, ShopPreOrderWorkScheduleAdapter.ShopPreOrderWorkScheduleItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopPreOrderWorkScheduleItemViewHolder =
        ShopPreOrderWorkScheduleItemViewHolder(
            parent.inflate(R.layout.item_shop_pre_order_work_schedule)
        )

    inner class ShopPreOrderWorkScheduleItemViewHolder(view: View) :
        LifecycleBindingViewHolder<ItemShopPreOrderWorkScheduleBinding, ShopPreOrderSchedule>(view) {
        override fun onSafeBind(item: ShopPreOrderSchedule) {
            with(binding) {
                // Besides single days, the MON_FRI and SAT_SUN numbers map to grouped labels. A
                // weekDay that matches no constant gives an empty string rather than null, so the
                // row shows a blank day.
                dayTextView.text =
                    when (item.weekDay) {
                        WeekDay.MONDAY.number -> {
                            itemView.context.getString(R.string.MON)
                        }
                        WeekDay.TUESDAY.number -> {
                            itemView.context.getString(R.string.TUE)
                        }
                        WeekDay.WEDNESDAY.number -> {
                            itemView.context.getString(R.string.WED)
                        }
                        WeekDay.THURSDAY.number -> {
                            itemView.context.getString(R.string.THU)
                        }
                        WeekDay.FRIDAY.number -> {
                            itemView.context.getString(R.string.FRI)
                        }
                        WeekDay.SATURDAY.number -> {
                            itemView.context.getString(R.string.SAT)
                        }
                        WeekDay.SUNDAY.number -> {
                            itemView.context.getString(R.string.SUN)
                        }
                        WeekDay.MON_FRI.number -> {
                            itemView.context.getString(R.string.MON_FRI)
                        }
                        WeekDay.SAT_SUN.number -> {
                            itemView.context.getString(R.string.SAT_SUN)
                        }
                        else -> {
                            ""
                        }
                    }
                // Both ends pass through formatTime with the same flag, so start and end share one
                // clock format. The result reads as start, hyphen, end, with no spaces around the
                // hyphen.
                timeTextView.text =
                    formatTime(item.timeFrom, configurator.usesTwelveHourFormat()) +
                        "-" +
                        formatTime(item.timeUntil, configurator.usesTwelveHourFormat())
            }
        }
    }
}
