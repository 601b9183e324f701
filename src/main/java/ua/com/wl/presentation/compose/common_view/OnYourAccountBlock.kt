/*
 * Shows the consumer's bonus balance under a small caption, stacked in a column padded 16 dp on
 * every side.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile

/** What the consumer has on the account: the bonuses. */
@Composable
fun OnYourAccountBlock(modifier: Modifier, profile: Profile, preferences: AppPreferences) {
    Column(modifier.padding(16.dp)) {
        Text(stringResource(R.string.ON_YOUR_ACCOUNT), style = MaterialTheme.typography.bodySmall)
        // A missing balance shows as 0.0. The number enters the string through Double.toString, so
        // 12.5 reads "12.5" and 10 reads "10.0", with no rounding or locale formatting.
        Text(stringResource(R.string.SOCIAL_PROJECT_BONUSES, (profile.bonusBalance ?: 0.0).toString()), style = MaterialTheme.typography.titleLarge)
    }
}
