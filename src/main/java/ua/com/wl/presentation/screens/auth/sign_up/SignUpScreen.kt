/*
 * Reads the code, number, city, name and invite code from the view model and writes user edits
 * back. Code, name and e-mail go as SignUpUiEvent values, while the invite code goes straight into
 * its LiveData. The city is chosen on the selector screen, which is opened with the current id and
 * hands the City back under "city" on this screen's entry. The sign-up button is enabled once the
 * code is complete and a city is set; it calls cardsStatus for loyalty-card businesses and signUp
 * otherwise.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum
import ua.com.wl.presentation.screens.auth.SignCodeBlock
import ua.com.wl.presentation.screens.auth.collectAsLiveState

/**
 * Sign up of a new number: the code sent to it, the city, a name (and, where the settings ask for
 * it, an e-mail) and an optional invite code.
 * Where the business signs up by loyalty card, the cards of the number are checked first.
 */
@Composable
fun SignUpScreen(viewModel: SignUpFragmentVM, navController: NavController?) {
    val code by viewModel.smsCode.collectAsLiveState("")
    val phone by viewModel.phoneNumber.collectAsLiveState("")
    // Starts at 0, the value that means no city, which keeps the sign-up button off.
    val cityId by viewModel.cityId.collectAsLiveState(0)
    // cityName is a StateFlow, so it is collected directly rather than through the LiveData
    // helper.
    val cityName by viewModel.cityName.collectAsState()
    val name by viewModel.name.collectAsLiveState("")
    val inviteCode by viewModel.inviteCode.collectAsLiveState(null)

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        IconButton(onClick = { navController?.popBackStack() }) { SignUpScreenBackIcon() }
        Text(text = stringResource(R.string.SIGN_UP_TITLE), style = MaterialTheme.typography.headlineSmall)
        Text(text = phone)
        SignCodeBlock(
            viewModel = viewModel,
            verificationType = viewModel.verificationType,
            digitNumber = viewModel.digitNumber,
            code = code,
            onCodeChange = { viewModel.uiEvents.value = SignUpUiEvent.SmsCode(it) }
        )
        // Passes 0 when no city is set, so the selector marks none as chosen.
        OutlinedButton(
            onClick = {
                navController?.navigate(
                    SignUpFragmentDirections.actionSignUpFragmentToAuthCitySelectorFragment(cityId ?: 0)
                )
            },
            modifier = Modifier.fillMaxWidth().testTag(CITY_FIELD_TAG)
        ) {
            // Until a city has a name, the button asks the user to choose one.
            Text(cityName.ifEmpty { stringResource(R.string.SIGN_UP_CHOOSE_CITY) })
        }
        OutlinedTextField(
            value = name ?: "",
            onValueChange = { viewModel.uiEvents.value = SignUpUiEvent.Name(it) },
            label = { Text(stringResource(R.string.SIGN_UP_NAME)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag(NAME_FIELD_TAG)
        )
        // The same setting also decides whether the e-mail is sent with the profile after a
        // loyalty-card sign-up.
        if (viewModel.configurator.getBoolean("DLP_AUTH_SHOW_EMAIL_FIELD", false)) {
            val email by viewModel.email.collectAsLiveState(null)
            OutlinedTextField(
                value = email ?: "",
                onValueChange = { viewModel.uiEvents.value = SignUpUiEvent.Email(it) },
                label = { Text(stringResource(R.string.SIGN_UP_EMAIL)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The invite code is trimmed, and a blank one is stored as null, written to the view model
        // without an event: " AB12 " is kept as "AB12" and "  " as null.
        OutlinedTextField(
            value = inviteCode ?: "",
            onValueChange = { viewModel.inviteCode.value = it.trim().ifEmpty { null } },
            label = { Text(stringResource(R.string.SIGN_UP_INVITE_CODE)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag(INVITE_CODE_FIELD_TAG)
        )
        // Enabled only with a full code and a city: with 4 digits, code "1234" and cityId 0, the
        // button stays off.
        Button(
            onClick = {
                if (viewModel.registrationWay == RegistrationWayEnum.LOYALTY_CARD) {
                    viewModel.cardsStatus()
                } else {
                    viewModel.signUp()
                }
            },
            enabled = code.length == viewModel.digitNumber && cityId != null && cityId != 0,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.SIGN_UP))
        }
    }
}

/**
 * Test tags that let UI tests find the city button, the name field and the invite code field.
 */
const val CITY_FIELD_TAG = "city"
const val NAME_FIELD_TAG = "name"
const val INVITE_CODE_FIELD_TAG = "invite_code"
