package ua.com.wl.dlp.core.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.WildcardType

/**
 * Kotlin writes a `List<T>` field as `List<? extends T>`. Gson then asks for the adapter of the
 * wildcard itself, and a generic element type (a `ChainResponse<ShopResponse>` in a page) loses
 * its type arguments: its own generic fields come back as maps. This factory reads a wildcard as
 * its upper bound, which keeps the arguments.
 */
class WildcardTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val wildcard = type.type as? WildcardType ?: return null
        if (wildcard.lowerBounds.isNotEmpty()) return null
        val upperBound = wildcard.upperBounds.firstOrNull() ?: return null
        return gson.getAdapter(TypeToken.get(upperBound)) as TypeAdapter<T>
    }
}
