package ua.com.wl.dlp.data.store

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthDataStore @Inject constructor(private val context: Context) {

    private val authTokenKey = stringPreferencesKey("auth_token")
    private val refreshTokenKey = stringPreferencesKey("refresh_token")
    private val phoneKey = stringPreferencesKey("phone")

    /**
     * Both tokens are kept in the single store file "auth_data_store".
     */
    private val Context.dataStore by preferencesDataStore(name = "auth_data_store")

    // Flow to observe auth token
    val authTokenFlow: Flow<String?> = context.dataStore.data
        .map { preferences ->
            preferences[authTokenKey]
        }

    // Flow to observe refresh token
    val refreshTokenFlow: Flow<String?> = context.dataStore.data
        .map { preferences ->
            preferences[refreshTokenKey]
        }

    // The authentication token, read and written blocking; a null value is not stored
    var authToken: String?
        get() = runBlocking(Dispatchers.IO) {
            // Blocks the calling thread until the stored value is read. The result is null if the
            // token was never set or has been cleared.
            authTokenFlow.first()
        }
        set(value) {
            // Assigning null leaves the previous token in place; only clearDataStore removes it.
            runBlocking(Dispatchers.IO) {
                context.dataStore.edit { preferences ->
                    value?.let { preferences[authTokenKey] = it }
                }
            }
        }

    // The refresh token, read and written blocking; a null value is not stored
    var refreshToken: String?
        get() = runBlocking(Dispatchers.IO) {
            refreshTokenFlow.first()
        }
        set(value) {
            runBlocking(Dispatchers.IO) {
                context.dataStore.edit { preferences ->
                    value?.let { preferences[refreshTokenKey] = it }
                }
            }
        }

    // The phone number of the signed-in consumer, read and written blocking like the tokens
    var phone: String?
        get() = runBlocking(Dispatchers.IO) {
            context.dataStore.data.map { preferences -> preferences[phoneKey] }.first()
        }
        set(value) {
            runBlocking(Dispatchers.IO) {
                context.dataStore.edit { preferences ->
                    value?.let { preferences[phoneKey] = it }
                }
            }
        }

    // Clear all data
    suspend fun clearDataStore() {
        // Removes both tokens, after which authTokenFlow and refreshTokenFlow emit null.
        context.dataStore.edit {
            it.clear()
        }
    }

    companion object
}
