package ua.com.wl.presentation.screens.referral.invite

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import ua.com.wl.data.properties.Configurator
import ua.com.wl.presentation.screens.card.cardBarcodeBitmap

/**
 * The consumer's name and invite code with its QR, for a friend to scan.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareQrCodeModalBottomSheet(firstName: String?, lastName: String?, code: String?, dismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = dismiss) {
        Column(Modifier.padding(16.dp).align(Alignment.CenterHorizontally), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(listOfNotNull(firstName, lastName).joinToString(" "))
            code ?: return@Column
            Text(code)
            remember(code) { cardBarcodeBitmap(code, Configurator.BarcodeFormat.QR, 512, 512) }?.let {
                Image(it.asImageBitmap(), code, Modifier.size(240.dp))
            }
        }
    }
}
