package ua.com.wl.presentation.screens.referral.invite.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.screens.referral.invite.inviteTitle

/** The picture on top of the screen, while the referral program is on. */
@Composable
fun InviteAnimationBlock(isReferralEnabled: Boolean?) {
    if (isReferralEnabled == true) {
        Image(painterResource(R.drawable.ic_stub_empty), null, Modifier.fillMaxWidth().padding(16.dp))
    }
}

/**
 * The title and rewards of the referral program, the consumer's own code with its QR and the
 * invitation to share; a guest is offered to sign in instead.
 */
@Composable
fun InviteFriendsBlock(
    modifier: Modifier,
    businessInfo: BusinessInfoPrefs?,
    shareMessage: String,
    mySharedCode: String?,
    yourSharedCode: String?,
    isLogWithoutRegistration: Boolean,
    onQrCodeClick: () -> Unit,
    onShowQrCodeClick: () -> Unit,
    onLoginWithoutClick: () -> Unit,
) {
    val context = LocalContext.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(inviteTitle(context, businessInfo, true), style = MaterialTheme.typography.titleLarge)
        InviteRewards(businessInfo)
        if (isLogWithoutRegistration) {
            Button(onLoginWithoutClick) { Text(stringResource(R.string.LOG_IN)) }
            return@Column
        }
        val code = mySharedCode ?: yourSharedCode ?: return@Column
        Text(stringResource(R.string.REFERAL_YOUR_CODE, code), style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button({
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareMessage)
                context.startActivity(Intent.createChooser(send, null))
            }) { Text(stringResource(R.string.REFERAL_SHARE)) }
            OutlinedButton(onShowQrCodeClick) { Text(stringResource(R.string.REFERAL_SHOW_QR)) }
            OutlinedButton(onQrCodeClick) { Text(stringResource(R.string.REFERAL_SHARE_QR)) }
        }
    }
}

/** The rewards of the inviter and of the invited friend, where the business gives them. */
@Composable
fun InviteRewards(businessInfo: BusinessInfoPrefs?) {
    businessInfo?.referralReferrerReward?.takeIf { it.isNotBlank() }?.let {
        Text(stringResource(R.string.REFERAL_REFERRER_REWARD, it))
    }
    businessInfo?.referralNewUserReward?.takeIf { it.isNotBlank() }?.let {
        Text(stringResource(R.string.REFERAL_NEW_USER_REWARD, it))
    }
}

/** The invite code of the consumer who invited this one: typed or scanned, then applied. */
@Composable
fun InputReferralCodeBlock(
    modifier: Modifier,
    isContinueEnabled: Boolean,
    isReferralEnabled: Boolean?,
    onScanClick: () -> Unit,
    onContinueClick: () -> Unit,
    code: String,
    codeChanged: (String) -> Unit,
) {
    Column(modifier) {
        OutlinedTextField(code, codeChanged, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.REFERAL_CODE_HINT)) })
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onScanClick) { Text(stringResource(R.string.REFERAL_SCAN)) }
            Button(onContinueClick, enabled = isContinueEnabled && isReferralEnabled == true) {
                Text(stringResource(R.string.REFERAL_CONTINUE))
            }
        }
    }
}

/** One consumer who signed up with this consumer's code, with its status and reward. */
@Composable
fun ConsumerReferralsBlock(referral: ConsumerReferralsResponse?) {
    referral ?: return
    Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(referral.firstName ?: referral.phone.orEmpty())
            Text(referral.status, style = MaterialTheme.typography.bodySmall)
        }
        referral.reward?.let { Text("+$it") }
    }
}
