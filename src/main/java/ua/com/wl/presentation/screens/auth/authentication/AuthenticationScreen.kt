/*
 * Keeps the typed phone number in saveable local state and reports each edit, trimmed, to the view
 * model as a PhoneNumber event. The continue and without-registration buttons post their own
 * events. Every action goes through uiEvents, and each post replaces the last value, so the view
 * model's handling of those events decides what happens next.
 */
package ua.com.wl.presentation.screens.auth.authentication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ua.com.wl.delikat.R

/**
 * The phone number step: the number is checked with the server, which leads on to sign in or sign
 * up; the user may also go on without an account.
 */
@Composable
fun AuthenticationScreen(viewModel: AuthenticationFragmentVM, navController: NavController?) {
    // Seeded once from the view model's number, so the number shows again when the user returns to
    // this screen; rememberSaveable keeps the typed text when the activity is recreated.
    var phone by rememberSaveable { mutableStateOf(viewModel.phoneNumber.value ?: "") }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = stringResource(R.string.AUTH_TITLE), style = MaterialTheme.typography.headlineSmall)
        Text(text = stringResource(R.string.AUTH_PHONE_HINT))
        // The field shows the raw text while the view model gets a trimmed copy: "  +123 " stays
        // on screen as typed but is sent as "+123".
        OutlinedTextField(
            value = phone,
            onValueChange = {
                phone = it
                viewModel.uiEvents.value = AuthenticationUiEvent.PhoneNumber(it.trim())
            },
            label = { Text(stringResource(R.string.AUTH_PHONE_LABEL)) },
            placeholder = { Text(stringResource(R.string.AUTH_PHONE_PLACEHOLDER)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth().testTag(PHONE_FIELD_TAG)
        )
        // Enabled only when the text has something besides whitespace, so a field of blanks alone
        // cannot be sent.
        Button(
            onClick = { viewModel.uiEvents.value = AuthenticationUiEvent.Authenticate() },
            enabled = phone.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.AUTH_CONTINUE))
        }
        TextButton(
            onClick = { viewModel.uiEvents.value = AuthenticationUiEvent.LoginWithoutRegistration() },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.AUTH_WITHOUT_REGISTRATION))
        }
    }
}

/**
 * Test tag that lets UI tests find the phone field.
 */
const val PHONE_FIELD_TAG = "phone_number"
