package ua.com.wl.dlp.data.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Columns that hold a nested value (a location, permissions, a list) keep it as JSON text.
 */
internal object DbJson {

    private val gson = Gson()

    fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    fun <T> fromJson(json: String?, type: Type): T? =
        if (json.isNullOrEmpty()) null else try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }

    inline fun <reified T> fromJson(json: String?): T? = fromJson(json, object : TypeToken<T>() {}.type)
}
