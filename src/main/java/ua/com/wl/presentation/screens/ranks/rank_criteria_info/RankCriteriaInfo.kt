/*
 * Shows a bottom sheet that explains one rank criterion, picked by the string resource id of that
 * criterion's name. rankCriteriaInfoModalBottomSheet maps the id to its icon, description and
 * optional button. It passes rankCriteriaInfo a click handler that calls onDismiss first and then
 * navigates, either through the NavController to a destination or through Navigable to a tab.
 * rankCriteriaInfo lays the content out in a scrolling column.
 */
package ua.com.wl.presentation.screens.ranks.rank_criteria_info

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * rankCriteria must be one of the string ids matched below; any other id hits the else branch,
 * which returns from the content lambda, so the sheet opens empty and can only be dismissed. A
 * null navController or navigable turns the matching buttons into plain dismiss buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ResourceType")
@Composable
fun rankCriteriaInfoModalBottomSheet(
    @StringRes rankCriteria: Int,
    codeType: Configurator.BarcodeFormat?,
    navController: NavController?,
    template: Template,
    navigable: Navigable?,
    onDismiss: () -> Unit,
) {
    // One label shared by the four criteria whose button opens nav_item_card: QR gives the QR
    // label, while every other format, including a null codeType, gives the barcode label.
    val buttonTitle: Int = if (codeType == Configurator.BarcodeFormat.QR) {
        R.string.OPEN_QR_CODE_BUTTON_TITLE
    } else {
        R.string.OPEN_BARCODE_BUTTON_TITLE
    }
    // With skipPartiallyExpanded set, the sheet opens straight to full height instead of stopping
    // at a half-expanded state.
    val state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val containerColor = colorResource(R.color.color_modal_primary)
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    // Swipe-down and outside taps reach the caller only through onDismissRequest; with dragHandle
    // null the sheet draws no handle at its top.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = state,
        shape = shape,
        containerColor = containerColor,
        dragHandle = null,
        content = {
            when (rankCriteria) {
                // The when matches on the same id that is then passed as the title, so the heading
                // shown is always the criterion's own name.
                R.string.REFERRAL_COUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_referral_count,
                    title = rankCriteria,
                    description = R.string.REFERRAL_COUNT_DESCRIPTION,
                    buttonTitle = R.string.REFERRAL_COUNT_BUTTON_TITLE
                ) {
                    // Every handler calls onDismiss before navigating, so the caller is told the
                    // sheet is done before the new screen is requested.
                    onDismiss()
                    // Safe call: with no NavController the click only dismisses.
                    navController?.navigate(R.id.inviteFriends)
                }

                R.string.PAYMENTS_IN_BONUSES_AMOUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_payments_in_bonuses_amount,
                    title = rankCriteria,
                    description = R.string.PAYMENTS_IN_BONUSES_AMOUNT_DESCRIPTION,
                    buttonTitle = buttonTitle
                ) {
                    onDismiss()
                    // Tab switching goes through Navigable, not NavController, so this works even
                    // when navController is null.
                    navigable?.navigateTo(R.id.nav_item_card, false)
                }

                R.string.PROFILE_DATA_FILLED -> rankCriteriaInfo(
                    icon = R.drawable.ic_profile_data_filled,
                    title = rankCriteria,
                    description = R.string.PROFILE_DATA_FILLED_DESCRIPTION,
                    buttonTitle = R.string.PROFILE_DATA_FILLED_BUTTON_TITLE
                ) {
                    onDismiss()
                    navController?.navigate(R.id.profile)
                }

                // Neither buttonTitle nor onButtonClick is passed here, so rankCriteriaInfo shows
                // no button for this criterion.
                R.string.DAYS_REGISTERED -> rankCriteriaInfo(
                    icon = R.drawable.ic_days_registered,
                    title = rankCriteria,
                    description = R.string.DAYS_REGISTERED_DESCRIPTION,
                )

                R.string.ORDER_COMMENT_COUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_order_comment_count,
                    title = rankCriteria,
                    description = R.string.ORDER_COMMENT_COUNT_DESCRIPTION,
                    buttonTitle = R.string.ORDER_COMMENT_COUNT_BUTTON_TITLE
                ) {
                    onDismiss()
                    // Template.HORECA leads to nav_item_purchases; every other template leads to
                    // nav_item_orders.
                    val tabId = if (template == Template.HORECA) {
                        R.id.nav_item_purchases
                    } else {
                        R.id.nav_item_orders
                    }
                    navigable?.navigateTo(tabId, false)
                }

                // Same QR-or-barcode label and nav_item_card target as PAYMENTS_IN_BONUSES_AMOUNT.
                R.string.PAYMENT_COUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_payment_count,
                    title = rankCriteria,
                    description = R.string.PAYMENT_COUNT_DESCRIPTION,
                    buttonTitle = buttonTitle
                ) {
                    onDismiss()
                    navigable?.navigateTo(R.id.nav_item_card, false)
                }

                R.string.ACCUMULATED_BONUSES_AMOUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_accumulated_bonuses_amount,
                    title = rankCriteria,
                    description = R.string.ACCUMULATED_BONUSES_AMOUNT_DESCRIPTION,
                    buttonTitle = R.string.ACCUMULATED_BONUSES_AMOUNT_BUTTON_TITLE
                ) {
                    onDismiss()
                    // Uses NavController, unlike the tab-based criteria, so a null navController
                    // leaves only the dismissal.
                    navController?.navigate(R.id.transactions)
                }

                // Same QR-or-barcode label and nav_item_card target as PAYMENTS_IN_BONUSES_AMOUNT.
                R.string.ACCUMULATED_CASH_BACK_AMOUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_accumulated_cashback_amount,
                    title = rankCriteria,
                    description = R.string.ACCUMULATED_CASH_BACK_AMOUNT_DESCRIPTION,
                    buttonTitle = buttonTitle
                ) {
                    onDismiss()
                    navigable?.navigateTo(R.id.nav_item_card, false)
                }

                // Same QR-or-barcode label and nav_item_card target as PAYMENTS_IN_BONUSES_AMOUNT.
                R.string.PAYMENTS_IN_MONEY_AMOUNT -> rankCriteriaInfo(
                    icon = R.drawable.ic_payments_in_money_amount,
                    title = rankCriteria,
                    description = R.string.PAYMENTS_IN_MONEY_AMOUNT_DESCRIPTION,
                    buttonTitle = buttonTitle
                ) {
                    onDismiss()
                    navigable?.navigateTo(R.id.nav_item_card, false)
                }

                else -> return@ModalBottomSheet
            }
        }
    )
}

/**
 * All arguments are resource ids, which are resolved during composition through painterResource
 * and stringResource. A missing id therefore fails at that point, not when the sheet is built.
 */
@Composable
fun rankCriteriaInfo(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes buttonTitle: Int? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // The outer padding is applied before the safe-drawing insets, which keeps the content clear
    // of the system bars. verticalScroll comes last, so a long description scrolls inside the
    // sheet instead of being clipped.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the image is centred; the texts and button keep the column's Start alignment. The
        // image has no content description, so screen readers skip it.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp)
                .size(200.dp)
        )
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(bottom = 16.dp),
            style = textStyle(FontWeight.Bold)
        )
        Text(
            text = stringResource(id = description),
            style = textStyle()
        )
        // The button is shown only when both an action and its title are given
        if (onButtonClick != null && buttonTitle != null) {
            // The button is always enabled, so each tap runs onButtonClick.
            UnelevatedButton(
                modifier = Modifier.padding(top = 16.dp),
                enabled = true,
                text = stringResource(id = buttonTitle)
            ) { onButtonClick() }
        }
    }
}
