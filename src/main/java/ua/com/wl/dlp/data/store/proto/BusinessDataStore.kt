package ua.com.wl.dlp.data.store.proto

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ua.com.wl.dlp.data.api.responses.consumer.info.BusinessInfoResponse

/**
 * Keeps the business settings from the server (as JSON in one key) and the auto-login flag, in the
 * store file "business_data_store".
 */
@Singleton
class BusinessDataStore @Inject constructor(private val context: Context) {

    /**
     * The parts of the business settings that the ordering screens read.
     */
    data class BusinessData(
        val name: String,
        val isPreOrderEnabled: Boolean,
        val isBookingEnabled: Boolean,
    )

    private val businessInfoKey = stringPreferencesKey("business_info")
    private val autoLoginKey = booleanPreferencesKey("auto_login")

    private val Context.dataStore by preferencesDataStore(name = "business_data_store")

    private val gson = Gson()

    /**
     * The stored settings, or null before the first successful load.
     */
    fun businessInfoFlow(): Flow<BusinessInfoPrefs?> = context.dataStore.data
        .map { preferences -> preferences[businessInfoKey]?.let(::decode) }

    fun businessDataFlow(): Flow<BusinessData?> = businessInfoFlow()
        .map { prefs -> prefs?.let { BusinessData(it.name, it.preOrderEnabled, it.bookingEnabled) } }

    /**
     * The stored settings; the default (empty) settings before the first load.
     */
    suspend fun business(): BusinessInfoPrefs = businessInfoFlow().first() ?: BusinessInfoPrefs.getDefaultInstance()

    suspend fun update(response: BusinessInfoResponse) {
        val prefs = BusinessInfoPrefs(
            response.name,
            response.privacyPolicyVersion,
            response.privacyPolicyLink,
            response.isReferralEnabled,
            response.referralReferrerReward,
            response.referralNewUserReward,
            response.isPreOrderEnabled,
            response.isBookingEnabled,
            response.supportPhone,
            response.supportEmail,
        )
        context.dataStore.edit { preferences -> preferences[businessInfoKey] = gson.toJson(prefs) }
    }

    /**
     * Whether the app may open the main screen at start without asking to sign in again; true
     * until a sign-out says otherwise.
     */
    fun autoLoginFlow(): Flow<Boolean> = context.dataStore.data.map { preferences -> preferences[autoLoginKey] ?: true }

    suspend fun isAutoLogin(): Boolean = autoLoginFlow().first()

    suspend fun setAutoLogin(autoLogin: Boolean) {
        context.dataStore.edit { preferences -> preferences[autoLoginKey] = autoLogin }
    }

    private fun decode(json: String): BusinessInfoPrefs? = try {
        gson.fromJson(json, BusinessInfoPrefs::class.java)
    } catch (e: Exception) {
        null
    }
}
