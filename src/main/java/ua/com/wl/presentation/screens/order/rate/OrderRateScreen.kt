/*
 * Renders the order and the error from OrderRateFragmentVM, recomposing as either flow changes.
 * Only the error, if any, shows until the order has loaded. The promotions and the rating widget
 * are classic views hosted through AndroidView. The rating widget writes into viewModel.rating,
 * the comment field writes into viewModel.comment, and the button calls send. Once the server
 * returns a rate, the stored rating replaces the form.
 */
package ua.com.wl.presentation.screens.order.rate

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.DataBindingUtil
import ua.com.wl.delikat.R
import ua.com.wl.dlp.BR
import ua.com.wl.dlp.databinding.ItemOrderPromoBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.views.custom.RatingView

/**
 * The purchase: number, shop, receipt lines, promotions applied (ItemOrderPromo) and total; then
 * its rating, or the RatingView and comment to rate it.
 */
@Composable
fun OrderRateScreen(viewModel: OrderRateFragmentVM) {
    val order = viewModel.order.collectAsState().value
    val error = viewModel.error.collectAsState().value
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (order != null) {
            Text(stringResource(R.string.ORDER_NUMBER, order.number.orEmpty()), style = MaterialTheme.typography.titleMedium)
            // Shop name and date, whichever are present, are joined by one space; if both are
            // absent, the line is empty.
            Text(listOfNotNull(order.shop?.name, order.date).joinToString(" "))
            order.receipt.forEach { line ->
                Text("${line.offer.name} × ${line.count}  ${stringResource(R.string.currency_symbols, line.price)}")
            }
            // Each AndroidView factory runs once per slot, so a binding keeps the promotion it was
            // created with.
            order.promotions.forEach { promotion ->
                AndroidView(factory = { context ->
                    DataBindingUtil.inflate<ItemOrderPromoBinding>(LayoutInflater.from(context), R.layout.item_order_promo, null, false)
                        .apply { setVariable(BR.item, promotion); executePendingBindings() }.root
                })
            }
            Text(stringResource(R.string.currency_symbols, order.totalPrice.orEmpty()), style = MaterialTheme.typography.titleMedium)
            val rate = order.rate
            if (rate != null) {
                Text(stringResource(R.string.ORDER_RATED, rate.rate))
                rate.comment?.let { Text(it) }
            } else {
                // Only the view pushes values into viewModel.rating; nothing here sets the view
                // from that flow.
                AndroidView(factory = { context ->
                    (LayoutInflater.from(context).inflate(R.layout.view_order_rating, null) as RatingView)
                        .apply { setOnRatingChangeListener { viewModel.rating.value = it } }
                })
                // Collected here, so each keystroke stored in comment recomposes the field with
                // the new value.
                OutlinedTextField(
                    value = viewModel.comment.collectAsState().value,
                    onValueChange = { viewModel.comment.value = it },
                    label = { Text(stringResource(R.string.ORDER_RATE_COMMENT)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(onClick = viewModel::send) { Text(stringResource(R.string.ORDER_RATE_SEND)) }
            }
        }
        // Shown under the content, whether the failure came from loading or from sending.
        error?.let { Text(errorMessage(LocalContext.current, it), color = MaterialTheme.colorScheme.error) }
    }
}
