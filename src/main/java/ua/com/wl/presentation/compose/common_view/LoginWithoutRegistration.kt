/*
 * Centres a title, a message and a log-in button on the screen, all three texts from string
 * resources; only the button reacts, by calling onLogIn.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R

/**
 * What a guest sees in place of a screen that needs an account: [onLogIn] leads to signing in.
 */
@Composable
fun LoginWithoutRegistration(onLogIn: () -> Unit) {
    // Fills the screen inside 24dp padding. spacedBy with CenterVertically keeps 16dp gaps and
    // centres the whole group vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.LOGIN_WITHOUT_REGISTRATION_TITLE), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.LOGIN_WITHOUT_REGISTRATION_MESSAGE))
        // onLogIn is passed straight through as the click handler, with no state of its own.
        Button(onClick = onLogIn) { Text(stringResource(R.string.LOG_IN)) }
    }
}
