/*
 * Shows a two-page horizontal pager with a tab row above it. Each tab scrolls the pager, and the
 * pager's current page is written back into the view model's selectedPage. Page 0 shows
 * OrdersScreen and page 1 shows PreOrdersScreen, and both share this view model and navigation
 * controller. When the user is logged in without registration, every page shows the login prompt
 * instead, and that prompt calls the view model's exit.
 */
package ua.com.wl.presentation.screens.purchases

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.common_view.LoginWithoutRegistration
import ua.com.wl.presentation.compose.custom_view.TabLayout
import ua.com.wl.presentation.screens.purchases.orders.OrdersScreen
import ua.com.wl.presentation.screens.purchases.pre_orders.PreOrdersScreen

@Composable
fun PurchasesScreen(
    viewModel: PurchasesFragmentVM,
    navController: NavController?,
    isLogWithoutRegistration: Boolean
) {
    // The collected selectedPage is read only as the initial page when the pager state is first
    // remembered. The page count is fixed at 2 to match the two tabs.
    val state = rememberPagerState(viewModel.selectedPage.collectAsState().value) { 2 }
    val scope = rememberCoroutineScope()

    // Keyed on currentPage, so this reruns after every swipe or tab scroll and keeps selectedPage
    // in step with the visible page.
    LaunchedEffect(state.currentPage) {
        viewModel.selectedPage.value = state.currentPage
    }

    Column(modifier = Modifier.fillMaxSize().padding(bottom = 56.dp)) {
        TabLayout(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            currentTab = state.currentPage,
            tab1StringId = R.string.PURCHASES,
            tab2StringId = R.string.ORDERS,
            tab1Click = { scope.launch { state.animateScrollToPage(0) } },
            tab2Click = { scope.launch { state.animateScrollToPage(1) } }
        )

        // With beyondViewportPageCount set to 2, the page that is off screen stays composed while
        // the other one is shown.
        HorizontalPager(state = state, beyondViewportPageCount = 2) { page ->

            if (isLogWithoutRegistration) {
                LoginWithoutRegistration { viewModel.exit() }
            } else {
                when (page) {
                    0 -> OrdersScreen(viewModel = viewModel, navController = navController)
                    1 -> PreOrdersScreen(viewModel = viewModel, navController = navController)
                }
            }

        }
    }
}
