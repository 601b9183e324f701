// The host's part (Robolectric plays the phone): the map that Play services would draw. Without
// Play services the Maps SDK's map fragment stays empty and never hands over a GoogleMap; this is a
// real GoogleMap over a plain stand-in of the SDK's map delegate (play-services-maps 19.0.0), which
// keeps the markers the app adds and taps one as a finger would.
package ua.com.wl.host

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class Maps private constructor() {

    /** The markers shown, as the app added them. */
    val markers = mutableListOf<MarkerOptions>()

    private val delegates = mutableMapOf<MarkerOptions, zzah>()
    private var markerClickListener: zzav? = null

    /** Taps the marker titled [title], as a finger on the map would. */
    fun tap(title: String) {
        val marker = delegates.getValue(markers.first { it.title == title })
        val listener = markerClickListener ?: return
        (listener as zzav).zzb(marker)
    }

    private val delegate = proxy(IGoogleMapDelegate::class.java) { method, args ->
        when (method.name) {
            "addMarker" -> (args[0] as MarkerOptions).let { options -> markers += options; marker(options).also { delegates[options] = it } }
            "setOnMarkerClickListener" -> { markerClickListener = args[0] as zzav?; null }
            "clear" -> { markers.clear(); delegates.clear(); null }
            else -> null
        }
    }

    private fun marker(options: MarkerOptions): zzah {
        var tag: IObjectWrapper? = null
        return proxy(zzah::class.java) { method, args ->
            when (method.name) {
                "zzz" -> { tag = args[0] as IObjectWrapper?; null } // setTag
                "zzi" -> tag // getTag
                "zzm" -> options.title // getTitle
                "zzj" -> options.position // getPosition
                else -> null
            }
        }
    }

    companion object {

        /** Hands [callback] the map, as Play services would once the map is drawn. */
        fun ready(callback: OnMapReadyCallback): Maps {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { _, args -> ObjectWrapper.wrap(args.toList()) })
            return Maps().also { callback.onMapReady(GoogleMap(it.delegate)) }
        }

        /** An implementation of [type] answering by [answer]; null answers give the type's zero. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when {
                    method.name == "equals" && method.declaringClass == Any::class.java -> self === args!![0]
                    method.name == "hashCode" && method.declaringClass == Any::class.java -> System.identityHashCode(self)
                    method.name == "toString" && method.declaringClass == Any::class.java -> type.simpleName
                    else -> answer(method, args ?: emptyArray()) ?: zero(method.returnType)
                }
            } as T

        private fun zero(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            else -> null
        }
    }
}
