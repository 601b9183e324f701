/*
 * Shows the code step for whichever sign screen hosts it. The prompt depends on how the code was
 * delivered. The field keeps only digits, at most digitNumber of them, and hands each change to
 * onCodeChange. The view model's canRequestCode decides between a send button and the resend
 * timer. The field shows the caller's code, so the text changes only when the caller feeds the
 * filtered value back in.
 */
package ua.com.wl.presentation.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow

import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum

/**
 * The code step that sign in and sign up share: what the code is, its field, and asking for a new
 * code once the resend timer has run out.
 */
@Composable
fun SignCodeBlock(
    viewModel: BaseSignFragmentVM,
    verificationType: VerificationTypeEnum,
    digitNumber: Int,
    code: String,
    onCodeChange: (String) -> Unit,
) {
    // Starts as true while the LiveData holds no value yet, so the send button shows before the
    // view model has set anything.
    val canRequestCode by viewModel.canRequestCode.collectAsLiveState(true)
    val timerText by viewModel.timerText.collectAsLiveState("")

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = when (verificationType) {
                // Because the when is used as an expression, it must cover every constant of the
                // enum, so a new verification type needs its own text here.
                VerificationTypeEnum.CALL_LAST_NUMBER -> stringResource(R.string.AUTH_CODE_BY_CALL, digitNumber)
                VerificationTypeEnum.SMS -> stringResource(R.string.AUTH_CODE_BY_SMS, digitNumber)
            }
        )
        // Typed or pasted text is cut down to digits and then to digitNumber of them: with
        // digitNumber 4, "12a345" becomes "1234".
        OutlinedTextField(
            value = code,
            onValueChange = { value -> onCodeChange(value.filter { it.isDigit() }.take(digitNumber)) },
            label = { Text(stringResource(R.string.AUTH_CODE_LABEL)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().testTag(CODE_FIELD_TAG)
        )
        // While the resend timer runs, its text takes the place of the send button.
        if (canRequestCode) {
            TextButton(onClick = { viewModel.requestCode() }) {
                Text(stringResource(R.string.AUTH_SEND_CODE))
            }
        } else {
            Text(text = stringResource(R.string.AUTH_RESEND_TIMER, timerText))
        }
    }
}

/**
 * The value of a LiveData as Compose state, kept up to date while the composable is shown.
 */
@Composable
fun <T> LiveData<T>.collectAsLiveState(initial: T) =
    remember(this) { asFlow() }.collectAsState(value ?: initial)

const val CODE_FIELD_TAG = "code"
