/*
 * Lays out the consumer's profile as a scrolling column of rows, each built by ProfileItem from a
 * title resource, the current value from viewModel.profile and a click action. The name, email,
 * birth date and gender rows open an editor that reports its result through a method reference on
 * the view model. Those rows, like the deletion row, react only while isConnectionAvailable is
 * true, and the phone row never reacts. The personal info, privacy policy and deletion rows
 * navigate through navigator, and do nothing when it is null.
 */
package ua.com.wl.presentation.screens.profile

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import ua.com.wl.presentation.screens.home.ui.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * The consumer's data, each item changing its part (a text dialog, the date or gender sheet) while
 * the device is online; then the personal data note, the privacy policy (to agree to first when
 * the business has a newer one) and the deletion of the account. [navigator] is null once the
 * screen has navigated away.
 */
@Composable
fun ProfileScreen(viewModel: ProfileFragmentVM, navigator: NavController?, isConnectionAvailable: Boolean) {
    // While profile is null, every value row shows only its title and each editor opens with a
    // null starting value.
    val profile by viewModel.profile.observeAsState()
    val context = LocalContext.current
    // Scope tied to this composition; the privacy policy row calls isPrivacyPolicyUpdated inside a
    // coroutine launched here before it picks a destination.
    val scope = rememberCoroutineScope()
    // Rows that change data are clickable only while online; rows that only show static content
    // pass true instead.
    val edit = isConnectionAvailable

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ProfileItem(R.string.PROFILE_FIRST_NAME, profile?.firstName, edit) {
            // Opens a text dialog titled like the row and prefilled with the current first name;
            // the fourth argument is false here and true only for the email row, and the entered
            // text goes to updateFirstName.
            showProfileInputDialog(context, context.getString(R.string.PROFILE_FIRST_NAME), profile?.firstName, false, viewModel::updateFirstName)
        }
        ProfileItem(R.string.PROFILE_LAST_NAME, profile?.lastName, edit) {
            showProfileInputDialog(context, context.getString(R.string.PROFILE_LAST_NAME), profile?.lastName, false, viewModel::updateLastName)
        }
        // The phone is shown but never editable: enabled is false, so the empty handler never
        // runs.
        ProfileItem(R.string.PROFILE_PHONE, profile?.phone, false) {}
        ProfileItem(R.string.PROFILE_EMAIL, profile?.email, edit) {
            // The email row is the only one that passes true as the fourth argument.
            showProfileInputDialog(context, context.getString(R.string.PROFILE_EMAIL), profile?.email, true, viewModel::updateEmail)
        }
        ProfileItem(R.string.PROFILE_BIRTH_DATE, profile?.birthDate, edit) {
            // The date sheet starts from the stored birth date, null when absent, and hands the
            // chosen date to updateBirthDate.
            showProfileDatePickerBottomSheetDialog(context, profile?.birthDate, viewModel::updateBirthDate)
        }
        // Matches the raw stored gender against each GenderEnum value; a missing or unknown value
        // gives null, so the row shows only its title while the sheet still opens with the raw
        // value.
        val gender = GenderEnum.entries.firstOrNull { it.value == profile?.gender }
        // stringResource is a composable call, so the label is resolved here during composition
        // rather than inside the click handler.
        ProfileItem(R.string.PROFILE_GENDER, gender?.let { stringResource(genderTitle(it)) }, edit) {
            showProfileGenderTypeBottomSheetDialog(context, profile?.gender, viewModel::updateGender)
        }
        // Always clickable, even offline: opens the dialog destination with its title and message
        // passed under the bundle keys "title" and "message".
        ProfileItem(R.string.PROFILE_PERSONAL_INFO, null, true) {
            navigator?.navigate(
                R.id.personalInfoDialog,
                bundleOf(
                    "title" to context.getString(R.string.PROFILE_PERSONAL_INFO),
                    "message" to context.getString(R.string.PROFILE_PERSONAL_INFO_MESSAGE)
                )
            )
        }
        ProfileItem(R.string.PROFILE_PRIVACY_POLICY, null, true) {
            // The destination is chosen at click time: the update screen, where the consumer
            // agrees, when isPrivacyPolicyUpdated returns true, otherwise the read-only policy
            // page.
            scope.launch {
                navigator?.navigate(
                    if (viewModel.isPrivacyPolicyUpdated()) R.id.updatePrivacyPolicyFragment else R.id.privacyPolicyFragment
                )
            }
        }
        // Deletion starts a server flow, so like the editing rows it needs a connection.
        ProfileItem(R.string.DELETE_ACCOUNT_PROFILE_TEXT, null, edit) {
            navigator?.navigate(R.id.deleteAccountFirstStepFragment)
        }
    }
}

/**
 * One row: a bold title, the value under it only when non-null, then a divider; a disabled row
 * ignores taps.
 */
@Composable
private fun ProfileItem(@StringRes title: Int, value: String?, enabled: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area covers the padding too.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = stringResource(title), style = textStyle(FontWeight.Bold))
        // A null value leaves out the second line rather than showing an empty one.
        value?.let { Text(text = it, style = bodyTextStyle()) }
    }
    // The divider sits outside the Column, so it is not part of the clickable area.
    HorizontalDivider()
}
