package ua.com.wl.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.db.dao.ConsumerDao
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

/**
 * Takes the app's consumer broadcasts while the main screen lives:
 * - "ua.com.wl.dlp.CONSUMER_PROFILE" (a push message changed the consumer): the profile is loaded
 *   from the server again, and every screen that shows it follows;
 * - "ua.com.wl.dlp.BONUSES_BALANCE" with the new balance under "DLP_BONUSES_BALANCE_VALUE": the
 *   stored profile takes that balance.
 */
class ConsumerReceiver : BroadcastReceiver() {

    @Inject
    lateinit var consumerInteractor: ConsumerInteractor

    @Inject
    lateinit var consumerDao: ConsumerDao

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if (action != ACTION_CONSUMER_PROFILE && action != ACTION_BONUSES_BALANCE) return
        if (!::consumerInteractor.isInitialized) AndroidInjection.inject(this, context)

        val balance = intent.extras?.getDouble(EXTRA_BONUSES_BALANCE, Double.NaN)
        val pending = goAsync()
        scope.launch {
            try {
                when (action) {
                    ACTION_CONSUMER_PROFILE -> consumerInteractor.loadProfile()
                    ACTION_BONUSES_BALANCE -> if (balance != null && !balance.isNaN()) {
                        consumerDao.getProfile()
                            ?.takeIf { it.bonusBalance != balance }
                            ?.let { consumerDao.upsertProfile(it.copy(bonusBalance = balance)) }
                    }
                }
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val ACTION_CONSUMER_PROFILE = "ua.com.wl.dlp.CONSUMER_PROFILE"
        const val ACTION_BONUSES_BALANCE = "ua.com.wl.dlp.BONUSES_BALANCE"
        const val EXTRA_BONUSES_BALANCE = "DLP_BONUSES_BALANCE_VALUE"

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
