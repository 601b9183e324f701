package ua.com.wl.dlp.data.store.proto

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The days on which the consumer was warned that a shop takes no pre-orders at the moment: a
 * shop's warning is due once a day.
 */
@Singleton
class WarnScheduleDataStore @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("warn_schedule", Context.MODE_PRIVATE)

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun shouldWarn(shopId: Int): Boolean = preferences.getString("shop_$shopId", null) != today()

    fun markWarned(shopId: Int) {
        preferences.edit().putString("shop_$shopId", today()).apply()
    }
}
