package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.utils.formatNumber
import ua.com.wl.utils.removeDotZeros

/**
 * The consumer's bonus balance, above a list of what changed it.
 */
@Composable
fun OnYourAccountBlock(modifier: Modifier, profile: Profile, preferences: AppPreferences) {
    Card(modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = stringResource(R.string.ON_YOUR_ACCOUNT, removeDotZeros(formatNumber(2, (profile.bonusBalance ?: 0.0).toString()))),
            style = title(FontWeight.Bold),
            modifier = Modifier.padding(16.dp),
        )
    }
}
