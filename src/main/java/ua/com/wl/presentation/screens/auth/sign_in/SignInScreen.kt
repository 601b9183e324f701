/*
 * Shows the number and the shared code block for sign in, sending each code edit as an SmsCode
 * event. The sign-in button calls signIn only once the code is complete. The code and number come
 * from the view model's LiveData and are empty until they hold a value.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.auth.SignCodeBlock
import ua.com.wl.presentation.screens.auth.collectAsLiveState
import ua.com.wl.presentation.screens.auth.sign_up.SignUpScreenBackIcon

/**
 * Sign in of a registered number: the code that was sent to it, then the sign-in itself.
 */
@Composable
fun SignInScreen(viewModel: SignInFragmentVM, navController: NavController) {
    val code by viewModel.smsCode.collectAsLiveState("")
    val phone by viewModel.phoneNumber.collectAsLiveState("")

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Back pops this screen off the navigation stack.
        IconButton(onClick = { navController.popBackStack() }) { SignUpScreenBackIcon() }
        Text(text = stringResource(R.string.SIGN_IN_TITLE), style = MaterialTheme.typography.headlineSmall)
        Text(text = phone)
        // SignCodeBlock has already kept only digits, at most digitNumber of them, before the
        // event is sent.
        SignCodeBlock(
            viewModel = viewModel,
            verificationType = viewModel.verificationType,
            digitNumber = viewModel.digitNumber,
            code = code,
            onCodeChange = { viewModel.uiEvents.value = SignInUiEvent.SmsCode(it) }
        )
        // Because the code never exceeds digitNumber, equal length means the code is complete:
        // with 4 digits, "123" leaves the button off and "1234" turns it on.
        Button(
            onClick = { viewModel.signIn() },
            enabled = code.length == viewModel.digitNumber,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.SIGN_IN))
        }
    }
}
