/*
 * Writes a balance-change response into the stored profile in one Room transaction and reports
 * changed balances to the suspend listener. The old profile is copied with both parsed balances
 * and upserted, then compared with the response to pick which events fire.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents

class BalanceAssistant(private val database: UployalDatabase,
                       private val eventListener: suspend (BalanceEvents) -> Unit
) {
    private suspend fun notifyAboutBalanceChanges(profile: Profile, response: BalanceChangeResponse) {
        profile.let { notNullProfile ->
            if (notNullProfile.moneyBalance != response.moneyBalance?.toDoubleOrNull())
                eventListener.invoke(BalanceEvents.MoneyBalanceEvent(response.moneyBalance?.toDoubleOrNull()))
            // Fires even when both bonuses are null, since a null stored value always counts as
            // changed.
            if (notNullProfile.bonusBalance == null || notNullProfile.bonusBalance != response.bonusBalance?.toDoubleOrNull())
                eventListener.invoke(BalanceEvents.BonusesBalanceEvent(response.bonusBalance?.toDoubleOrNull()))
        }
    }

    suspend fun processBalanceChangeResponse(response: BalanceChangeResponse) {
        database.withTransaction {
            // With no stored profile, nothing is written or emitted.
            database.consumerDao().getProfile()?.let { notNullProfile ->
                val newProfile = notNullProfile.copy(
                    moneyBalance = response.moneyBalance?.toDoubleOrNull(),
                    bonusBalance = response.bonusBalance?.toDoubleOrNull()
                )
                database.consumerDao().upsertProfile(newProfile)
                // Gets the old profile so comparisons see pre-update values; the listener runs
                // inside the transaction.
                notifyAboutBalanceChanges(notNullProfile, response)
            }
        }
    }

}
