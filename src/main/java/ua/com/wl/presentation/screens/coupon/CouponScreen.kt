/*
 * Renders the view model's coupon state. Failure shows its message, and anything but Success shows
 * nothing more. A loaded coupon shows an image link, name, description, a barcode bitmap, its
 * dates and either a used note or the wallet button. The wallet button only calls saveToWallet;
 * the result arrives on the view model's uiState, which this screen does not read.
 */
package ua.com.wl.presentation.screens.coupon

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.compose.text_style.body
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.card.cardBarcodeBitmap

/**
 * A coupon: its picture (opens full screen), text, barcode, dates and whether it was used; an
 * unused one can be saved to the wallet.
 */
@Composable
fun CouponScreen(vm: CouponFragmentVM, navController: NavController?) {
    // The state is collected from the view model's StateFlow, so this screen recomposes on each
    // change.
    val state = vm.coupon.collectAsState().value
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        // After the error text, the next line ends the column, since the state is not Success.
        if (state is UiState.Failure) Text(errorMessage(LocalContext.current, state.error), style = body())
        // NONE, Loading and Failure stop here, so nothing of the coupon is drawn.
        val coupon = (state as? UiState.Success)?.data ?: return@Column
        // Shown only when the coupon has an image url; tapping it navigates to the image screen
        // with that url.
        coupon.imageUrl?.let { image ->
            Text(stringResource(R.string.IMAGE_OPEN), Modifier.clickable { navController?.navigate(CouponFragmentDirections.actionImage(image)) }, style = caption())
        }
        Text(coupon.name, style = title())
        coupon.description?.let { Text(it, Modifier.padding(vertical = 8.dp), style = body()) }
        // Remembered per barcode, so the 600 by 160 CODE128 bitmap is not regenerated on each
        // recomposition; the result may be null.
        val barcode = remember(coupon.barcode) { cardBarcodeBitmap(coupon.barcode, Configurator.BarcodeFormat.CODE128, 600, 160) }
        // Drawn 80dp high across the full width, scaled to fit; with no bitmap, only the text
        // below remains.
        barcode?.let { Image(it.asImageBitmap(), coupon.barcode, Modifier.fillMaxWidth().height(80.dp)) }
        Text(coupon.barcode, style = caption())
        // A missing start or end date is filled in as an empty string.
        coupon.datesRange?.let { Text(stringResource(R.string.COUPON_DATES, it.startDate.orEmpty(), it.endDate.orEmpty()), style = body()) }
        // A used coupon gets the used note instead of the wallet button.
        if (coupon.isUsed) {
            Text(stringResource(R.string.COUPON_USED), style = body())
        } else {
            // Passes the loaded coupon, so the wallet request uses its id and barcode.
            Button({ vm.saveToWallet(coupon) }) { Text(stringResource(R.string.COUPON_SAVE_TO_WALLET)) }
        }
    }
}
