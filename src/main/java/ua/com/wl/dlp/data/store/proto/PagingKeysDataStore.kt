package ua.com.wl.dlp.data.store.proto

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The next page to load for each paged list that is kept in the database (by the list's name),
 * in the store file "paging_keys_data_store".
 */
@Singleton
class PagingKeysDataStore @Inject constructor(private val context: Context) {

    private val Context.dataStore by preferencesDataStore(name = "paging_keys_data_store")

    /**
     * The next page of [list]; null when no page of it was loaded yet, or the last one was.
     */
    suspend fun getPagingKey(list: String): Int? =
        context.dataStore.data.map { preferences -> preferences[intPreferencesKey(list)] }.first()

    suspend fun setPagingKey(list: String, nextPage: Int?) {
        context.dataStore.edit { preferences ->
            val key = intPreferencesKey(list)
            if (nextPage == null) preferences.remove(key) else preferences[key] = nextPage
        }
    }

    /**
     * Forgets every list's position, so each one loads again from its first page.
     */
    suspend fun resetPagingKeys() {
        context.dataStore.edit { it.clear() }
    }

    companion object {
        const val CITIES = "cities"
        const val CHAINS = "chains"
        const val SHOPS = "shops"
    }
}
