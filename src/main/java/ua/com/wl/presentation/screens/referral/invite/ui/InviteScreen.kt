/*
 * Renders the referral invite screen in Compose from the profile, business info, invite code and
 * info-visibility state held by InviteFragmentVM. It builds a share message from the user's codes
 * and the reward settings. A typed or scanned invite code is kept in local state and copied into
 * the view model's inviteCode after a pause; the continue button then calls applyInviteCode. A
 * lazy list shows the animation, the sharing block, an optional code-entry block and a paged list
 * of referrals. Two bottom sheets and a data-bound dialog can be opened over it.
 */
package ua.com.wl.presentation.screens.referral.invite.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import ua.com.wl.presentation.screens.home.ui.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.google.zxing.integration.android.IntentIntegrator
import kotlinx.coroutines.delay
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.store.proto.isReferralEnabled
import ua.com.wl.dlp.databinding.DialogShowQrCodeBinding
import ua.com.wl.presentation.compose.state_screen.LoadingNextPageState
import ua.com.wl.presentation.screens.referral.invite.InviteFragment
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM
import ua.com.wl.presentation.screens.referral.invite.QrCodeScannerContract
import ua.com.wl.presentation.screens.referral.invite.ShareQrCodeModalBottomSheet
import ua.com.wl.presentation.screens.referral.invite.info.InviteInfoModalBottomSheet
import ua.com.wl.presentation.screens.shop_chain_selector.ui.dividerItem
import ua.com.wl.presentation.screens.shop_chain_selector.ui.headerItem
import ua.com.wl.utils.showLoginWithoutDialog

@Composable
fun InviteScreen(
    viewModel: InviteFragmentVM,
    fragment: InviteFragment,
    isLogWithoutRegistration: Boolean
) {

    val context = LocalContext.current

    val showInfo by viewModel.isInfoVisible.collectAsState()
    val profile by viewModel.profile.observeAsState()
    val businessInfo by viewModel.businessInfo.observeAsState()
    val inviteCodeState by viewModel.inviteCode.observeAsState()
    val consumerReferralsPagingData = viewModel.consumerReferrals.collectAsLazyPagingItems()

    var shareQrCode by rememberSaveable { mutableStateOf(false) }
    // Filled from the view model's code only on first composition; after that the local value
    // leads and the effect below writes it back.
    var code by remember { mutableStateOf(inviteCodeState ?: "") }

    val mySharedCode = profile?.mySharedCode
    val yourSharedCode = profile?.yourSharedCode
    val appName = context.getString(R.string.app_name)
    // Default text, kept only when the user has their own shared code but no usable reward; both
    // branches below may replace it.
    var shareMessage = context.getString(R.string.REFERAL_SHARE_TEXT, mySharedCode, appName)

    if (!mySharedCode.isNullOrBlank()) {
        // The reward string is parsed as a double and truncated, so "25.7" gives 25, while "0.4"
        // gives 0 and keeps the plain text; a non-numeric value gives null.
        val referralNewUserReward = businessInfo?.referralNewUserReward?.toDoubleOrNull()?.toInt()
        // A missing reward or one of exactly zero keeps the plain share text.
        if (referralNewUserReward != null && referralNewUserReward != 0) {
            shareMessage = context.getString(
                R.string.REFERAL_SHARE_AND_RECEIVE_REWARD_TEXT,
                mySharedCode,
                referralNewUserReward,
                appName
            )
        }
    } else {
        // Without an own shared code, the older text is built from the referrer reward and the
        // code the user was given, with empty strings in place of nulls.
        val referralReferrerReward = businessInfo?.referralReferrerReward
        shareMessage = context.getString(
            R.string.OLD_REFERAL_SHARE_TEXT,
            appName,
            referralReferrerReward ?: "",
            yourSharedCode ?: ""
        )
    }

    // A null result or null contents leaves the code as it is; a scanned value goes through the
    // same delayed write as typed input.
    val qrLauncher = rememberLauncherForActivityResult(QrCodeScannerContract()) { result ->
        result?.contents?.let { code = it }
    }

    // Pushes the entered code to the view model once input has settled
    LaunchedEffect(code) {
        // Each change of code cancels the pending coroutine, so typing "AB" and then "ABC" within
        // 500 ms writes only "ABC".
        delay(500)
        viewModel.inviteCode.value = code
    }

    Box(Modifier.fillMaxSize()) {
        LazyColumn {
            item {
                InviteAnimationBlock(businessInfo?.isReferralEnabled())
            }
            item {
                InviteFriendsBlock(
                    Modifier.padding(start = 16.dp, end = 16.dp),
                    businessInfo = businessInfo,
                    shareMessage = shareMessage,
                    mySharedCode = profile?.mySharedCode,
                    yourSharedCode = profile?.yourSharedCode,
                    isLogWithoutRegistration = isLogWithoutRegistration,
                    onQrCodeClick = { shareQrCode = true },
                    onShowQrCodeClick = { showQrCodeDialog(context, viewModel) },
                    onLoginWithoutClick = { context.showLoginWithoutDialog { viewModel.onLoginWithoutRegistration() } }
                )
            }

            // Code entry is offered only to a user with neither a referrer code nor an own shared
            // code who is not in login-without-registration mode.
            if (profile?.referrerCode.isNullOrBlank() && profile?.mySharedCode.isNullOrBlank() && !isLogWithoutRegistration) {
                item {
                    // The continue flag checks the view model's trimmed code for exactly 8
                    // characters, so it follows the delayed copy, not the text being typed.
                    InputReferralCodeBlock(
                        Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        inviteCodeState?.trim()?.length == 8,
                        businessInfo?.isReferralEnabled(),
                        onScanClick = {
                            qrLauncher.launch(IntentIntegrator(fragment.activity))
                        },
                        onContinueClick = { viewModel.applyInviteCode() },
                        code = code,
                        codeChanged = { code = it }
                    )
                }
            }

            // While no referrals are loaded, the header, rows, divider and next-page state are all
            // left out.
            if (consumerReferralsPagingData.itemCount != 0) {
                headerItem(
                    Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    title = R.string.USER_REFERALS_HEADER_VIEW_TITLE,
                    textSize = R.dimen.text_size_x_large
                )
                items(
                    count = consumerReferralsPagingData.itemCount,
                    key = consumerReferralsPagingData.itemKey { it.id }
                ) { index ->
                    ConsumerReferralsBlock(consumerReferralsPagingData[index])
                }
                dividerItem(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
                LoadingNextPageState(consumerReferralsPagingData.loadState)
            }
        }

        if (showInfo) {
            // Dismissing writes false back to the view model's flag, which the collected showInfo
            // state follows.
            InviteInfoModalBottomSheet(
                viewModel.inviteInfo,
                dismiss = { viewModel.isInfoVisible.value = false }
            )
        }

        if (shareQrCode) {
            // The flag is saved with rememberSaveable, so an open sheet is restored after a
            // configuration change.
            ShareQrCodeModalBottomSheet(
                profile?.firstName,
                profile?.lastName,
                profile?.mySharedCode,
                dismiss = { shareQrCode = false }
            )
        }
    }
}

/**
 * Each click builds and shows a new dialog whose layout reads its content through the bound view
 * model.
 */
private fun showQrCodeDialog(context: Context, viewModel: InviteFragmentVM) {
    val dialog = Dialog(context, R.style.Theme_dialog_TransparentBackground)
    val binding = DialogShowQrCodeBinding.inflate(LayoutInflater.from(context))
    binding.viewModel = viewModel
    dialog.setContentView(binding.root)
    dialog.show()
}
