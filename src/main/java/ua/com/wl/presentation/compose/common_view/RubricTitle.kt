/*
 * Draws a section heading: an icon followed by bold text, both taken from resource ids and centred
 * vertically in one row.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.textStyle

/** A section title: its icon and its text. */
@Composable
fun RubricTitle(modifier: Modifier, @DrawableRes iconId: Int, @StringRes textId: Int) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so accessibility services read only the text next
        // to it.
        Icon(painterResource(iconId), null)
        // The 8 dp start padding separates the text from the icon; textStyle gives 16 sp in the
        // primary text colour, here in bold.
        Text(stringResource(textId), Modifier.padding(start = 8.dp), style = textStyle(FontWeight.Bold))
    }
}
