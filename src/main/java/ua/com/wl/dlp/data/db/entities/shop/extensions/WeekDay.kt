/*
 * Numbers the days of the week and two day groups for reservation schedules, and gives each
 * constant its localized name from string resources.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context

import ua.com.wl.delikat.R

enum class WeekDay(
    val number: Int
) {
    /**
     * MONDAY to FRIDAY must stay 0 to 4, and SATURDAY and SUNDAY 5 and 6, because the schedule
     * code tests those ranges.
     */
    MONDAY(0),
    TUESDAY(1),
    WEDNESDAY(2),
    THURSDAY(3),
    FRIDAY(4),
    SATURDAY(5),
    SUNDAY(6),
    MON_FRI(7),
    SAT_SUN(8)
    ;

    fun toLocalizedString(context: Context): String = when (this) {
        MONDAY -> context.getString(R.string.MON)
        TUESDAY -> context.getString(R.string.TUE)
        WEDNESDAY -> context.getString(R.string.WED)
        THURSDAY -> context.getString(R.string.THU)
        FRIDAY -> context.getString(R.string.FRI)
        SATURDAY -> context.getString(R.string.SAT)
        SUNDAY -> context.getString(R.string.SUN)
        MON_FRI -> context.getString(R.string.MON_FRI)
        SAT_SUN -> context.getString(R.string.SAT_SUN)
    }

    companion object
}
