package ua.com.wl.presentation.screens.referral.invite.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.screens.referral.invite.inviteTitle
import ua.com.wl.presentation.screens.referral.invite.ui.InviteRewards

/**
 * How the referral program works: its title and the rewards of both sides.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteInfoModalBottomSheet(info: BusinessInfoPrefs?, dismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = dismiss) {
        Column(Modifier.padding(16.dp)) {
            Text(inviteTitle(LocalContext.current, info, false), style = MaterialTheme.typography.titleLarge)
            InviteRewards(info)
        }
    }
}
