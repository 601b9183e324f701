package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveDataScope
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.core.extensions.emitNullSuccess
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange
import ua.com.wl.presentation.ToolbarContentBuilder
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

/** States of the shop screen's sections; the lists they load go to the view model's live data. */
typealias ShopState = UiState<Any?>
typealias State = UiState<Any?>

/** The shop's receipt a reload refers to. */
class Receipt(val id: Int)

/** Events of the shop section: the first, GeoPosition, loads nothing until the screen sends LOAD. */
sealed class ShopUiEvent : UiEvent() {
    object GeoPosition : ShopUiEvent()
}

internal suspend fun LiveDataScope<ShopState>.onShopStatus() = Unit
internal suspend fun LiveDataScope<ShopState>.onShopSuccess() = emit(UiState.Success(Unit))
internal suspend fun LiveDataScope<ShopState>.onShopFailure(e: Throwable) = emit(UiState.Failure(e))
internal suspend fun LiveDataScope<ShopState>.onShopFinal() = Unit

internal suspend fun LiveDataScope<State>.onHappyHoursStatus() = Unit
internal suspend fun ShopFragmentVM.onHappyHoursSuccess(list: List<ShopHappyHoursResponse>, scope: LiveDataScope<State>) {
    happyHoursEvents.setLiveValue(list)
    scope.emitNullSuccess()
}
internal suspend fun LiveDataScope<State>.onHappyHoursFailure(e: Throwable) = emit(UiState.Failure(e))

internal fun ToolbarContentBuilder.ShopToolbarContent(fragment: ShopFragment) {
    navigationIcon = ShopToolbarNavIcon
    navigationClickListener = { ShopToolbarBackClick(fragment) }
}

/** The shop screen: starts its sections' loads and lays the stored shop out. */
@Composable
fun ShopScreen(viewModel: ShopFragmentVM) {
    viewModel.uiStateShop.observeAsState()
    viewModel.uiStateShopHappyHours.observeAsState()
    viewModel.uiStateShopRewardsReceipt.observeAsState()
    viewModel.uiStateShopRewardRegular.observeAsState()
    LaunchedEffect(viewModel) { ShopScreenLoadAction(viewModel)() }
    val shop = viewModel.shopLiveData.observeAsState().value ?: return
    val shopState = remember { mutableStateOf(shop) }.apply { value = shop }
    val images = remember { mutableStateOf(emptyList<String>()) }
    images.value = shop.thumbPhotoUrls ?: listOfNotNull(shop.thumbPhotoUrl)
    val view = LocalView.current
    // In the shop dialog (a map's marker) the brief shop leads to the whole shop.
    val dialog = remember(view) { runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull() as? ShopDialogFragment }
    Column {
        dialog?.let {
            TextButton(onClick = { it.findNavController().navigate(R.id.shopFragment, bundleOf("shop_id" to viewModel.shopId)) }) {
                Text(stringResource(R.string.OPEN_SHOP), style = textStyle())
            }
        }
        CompositionLocalProvider(LocalConfigurator provides viewModel.configurator) {
        ShopScreenContent(
            rememberScrollState(),
            viewModel,
            LocalConfiguration.current.screenHeightDp.toFloat(),
            rememberPagerState { images.value.size },
            viewModel.configurator,
            images,
            remember { mutableStateOf(false) },
            shopState,
            rememberCoroutineScope(),
            viewModel.shopRewardsEvents.collectAsState(),
        )()
        }
    }
}

/** Name, location (a tap opens the map), schedule, phone and the delivery prices. */
@Composable
fun ShopDetails(modifier: Modifier, shop: Shop) {
    Column(modifier) {
        shop.name?.let { Text(it, style = textStyle()) }
        ShopLocationBlock2(Modifier, shop)()
        shop.schedule?.let { Text(it, style = textStyle()) }
        shop.contacts?.phone?.let { Text(it, style = textStyle()) }
        ShopDeliverySumBlock2(shop)()
        ShopPreOrderScheduleBlock(shop)
    }
}

private val LocalConfigurator = staticCompositionLocalOf<Configurator?> { null }

/** Where the shop takes pre-orders: its pre-order hours, a row a day (ShopPreOrderWorkScheduleAdapter). */
@Composable
fun ShopPreOrderScheduleBlock(shop: Shop) {
    val configurator = LocalConfigurator.current ?: return
    val schedule = shop.permissions?.takeIf { it.isPreOrderAllowed }?.preOrderSchedule.orEmpty()
    if (schedule.isEmpty()) return
    Text(stringResource(R.string.PRE_ORDER_HOURS), Modifier.padding(vertical = 8.dp), style = textStyle())
    AndroidView(
        factory = { RecyclerView(it).apply { layoutManager = LinearLayoutManager(it); adapter = ShopPreOrderWorkScheduleAdapter(configurator) } },
        update = { (it.adapter as ShopPreOrderWorkScheduleAdapter).updateData(schedule, false) }
    )
}

@Composable
fun ShopLocationBlock(modifier: Modifier, shop: Shop) {
    val context = LocalContext.current
    shop.address?.let { Text(it, modifier.composed { ShopLocationClickable(shop.location != null, context, shop)(this) }, style = textStyle()) }
}

@Composable
fun ShopDeliverySumBlock(shop: Shop) {
    val permissions = shop.permissions
    val ranges = permissions?.deliveryPrices?.map { ShopPreOrderDeliveryPricesRange(it.minimalSum, it.maximalSum, it.deliveryPrice) }
    Column { ShopDeliverySumBlock1(permissions?.isDeliveryAllowed == true, permissions?.isTakeawayAllowed == true, ranges)(this) }
}

/** Rows of the happy hours, receipt and regular rewards; each opens its sheet. */
@Composable
fun ShopRewardsBlock(shop: Shop, configurator: Configurator? = null, scrollState: ScrollState? = null, shopRewardsUiEvents: MutableStateFlow<ShopRewardsUiEvents>) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.HAPPY_HOURS), Modifier.composed { ShopRewardsBlockClickable2(true, shopRewardsUiEvents)(this) }, style = textStyle())
        Text(stringResource(R.string.SHOP_REWARDS_RECEIPT), Modifier.clickable(onClick = ShopRewardReceiptClick(shopRewardsUiEvents)), style = textStyle())
        Text(stringResource(R.string.SHOP_REWARDS_REGULAR), Modifier.composed { ShopRewardsClickable(true, shopRewardsUiEvents)(this) }, style = textStyle())
    }
}

/** The region the app works in (the setting DLP_COUNTRY); a shop's detail is asked for in it. */
class Region(val code: String)

val Configurator.region get() = Region(getProperty("DLP_COUNTRY", "UKRAINE"))
