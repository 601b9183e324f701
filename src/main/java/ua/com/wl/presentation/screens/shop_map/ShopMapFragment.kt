/*
 * Shows the shops from ShopMapFragmentVM as map markers once the asynchronous map is ready. All
 * markers are redrawn on each new list, and the camera centres on the requested shop or the first
 * one. A city chosen in the cities filter comes back through the back stack entry's saved state as
 * "city_id" and is written into the view model's cityId. Marker taps open the shop dialog with the
 * shop id stored in the marker's tag.
 */
package ua.com.wl.presentation.screens.shop_map

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

/**
 * The shops of a city as markers on the map; a marker opens its shop's dialog. The toolbar's
 * filter opens the cities filter, whose choice comes back as "city_id".
 */
@Injectable
class ShopMapFragment : SupportMapFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, Toolbared {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Lazy, so the view model is built after injection and with the fragment's arguments, which
     * the assisted factory receives; requireArguments throws if there are none.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[ShopMapFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes the value the cities filter leaves on this entry; each new id replaces cityId.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>("city_id")
            ?.observe(viewLifecycleOwner) { viewModel.cityId.value = it }
        // onMapReady runs once the map is ready.
        getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        map.setOnMarkerClickListener(this)
        // Each emission clears every marker first, so markers from an older list or city never
        // remain.
        viewModel.shops.observe(viewLifecycleOwner) { shops ->
            map.clear()
            // Shops without a location get no marker; each marker's tag keeps its shop id for
            // onMarkerClick.
            shops.forEach { shop ->
                val location = shop.location ?: return@forEach
                map.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).title(shop.name))
                    ?.tag = shop.id
            }
            (shops.find { it.id == viewModel.shopId } ?: shops.firstOrNull())?.location?.let {
                // Centres on viewModel.shopId's shop if it is listed, else on the first shop; when
                // that shop has no location the camera stays, even if other shops have one.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), ZOOM))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker without an Int tag returns false, leaving the map's default marker behaviour;
        // returning true consumes the tap.
        val shopId = marker.tag as? Int ?: return false
        findNavController().navigate(R.id.shopDialogFragment, bundleOf("shop_id" to shopId))
        return true
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_SHOP_MAP)
        menu { R.menu.menu_shop_map }
        // Any menu item opens the cities filter with the current city, or ALL_CITIES when none is
        // set.
        menuItemClickListener {
            findNavController().navigate(R.id.citiesFilterFragment, bundleOf("city_id" to (viewModel.cityId.value ?: ShopMapFragmentVM.ALL_CITIES)))
            true
        }
    }

    private companion object {
        /**
         * The zoom level applied with each camera move in onMapReady.
         */
        const val ZOOM = 13f
    }
}
